@file:JvmName("FileManagerKt")

package ru.galnovik.fractalapplication.data.logs

/**
 * Used whenever no filename or an empty one is supplied.
 */
const val DEFAULT_FILENAME = "logs.txt"
