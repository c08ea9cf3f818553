/*
 * Turns a settings map into a string and back again.
 */
package ru.galnovik.fractalapplication.data.json

interface ISettingsJSONConverter {
    fun pack(preferences: Map<String, Any>): String
    fun unpack(preferences: String): Map<String, Any>
}
