/*
 * Companion holds one SettingsJSONConverter, created on the first getInstance call and returned by
 * every later call.
 */
package ru.galnovik.fractalapplication.data.json

abstract class AbstractJsonConverter : ISettingsJSONConverter {
    companion object {
        private var instance: ISettingsJSONConverter? = null

        fun getInstance(): ISettingsJSONConverter {
            if (instance == null) {
                instance = SettingsJSONConverter()
            }

            return instance!!
        }
    }
}
