/*
 * Open non-Throwable base holding an error title and details, empty by default.
 */
package ru.galnovik.fractalapplication.data.exceptions

open class GeneralError(
    val title: String,
    val details: String = ""
)
