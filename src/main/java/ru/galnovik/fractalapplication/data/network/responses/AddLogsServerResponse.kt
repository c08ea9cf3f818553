/*
 * Holds a log id and a status string as mutable properties.
 */
package ru.galnovik.fractalapplication.data.network.responses

data class AddLogsServerResponse(
    var logId: String,
    var status: String
)
