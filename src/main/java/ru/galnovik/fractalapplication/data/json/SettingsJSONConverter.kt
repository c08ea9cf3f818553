package ru.galnovik.fractalapplication.data.json

import org.json.JSONArray
import org.json.JSONObject

/**
 * Log tag for the settings converter.
 */
const val TAG = "SettingsJSONConverter"

class SettingsJSONConverter : ISettingsJSONConverter {

    override fun pack(preferences: Map<String, Any>): String {
        return doPackSettings(preferences)
    }

    override fun unpack(preferences: String): Map<String, Any> {
        return  doUnpackSettings(preferences)
    }

    /**
     * Each entry becomes its own one-key object, e.g. {a=1, b=x} packs to [{"a":1},{"b":"x"}].
     */
    private fun doPackSettings(preferences: Map<String, Any>): String {
        val jsonArray = JSONArray()

        for (p in preferences.entries) {
            val j = JSONObject()
            j.put(p.key, p.value)
            jsonArray.put(j)
        }

        return jsonArray.toString()
    }



    /**
     * Values come back as JSON gives them (a packed true as true, a number as a Number); a later
     * duplicate key overwrites an earlier one.
     */
    private fun doUnpackSettings(settingsString: String): Map<String, Any> {
        val settings = mutableMapOf<String, Any>()
        val jsonArray = JSONArray(settingsString)

        for (i in 0 until jsonArray.length()) {
            // Throws if an element is not an object, and the JSONArray constructor throws on text
            // that is not an array.
            val jsonObject = jsonArray.getJSONObject(i)

            for (name in jsonObject.keys()) {
                val value = jsonObject.get(name)

                settings[name] = value
            }
        }

        return settings
    }
}
