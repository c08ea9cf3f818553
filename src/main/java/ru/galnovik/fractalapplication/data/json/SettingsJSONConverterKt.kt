@file:JvmName("SettingsJSONConverterKt")

package ru.galnovik.fractalapplication.data.json

/**
 * Log tag for the settings converter.
 */
const val TAG = "SettingsJSONConverter"
