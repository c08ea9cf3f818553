/*
 * Wraps a list of time strings, which is empty by default.
 */
package ru.galnovik.fractalapplication.data.database.models

data class Times(
    var times: List<String> = mutableListOf()
)
