/*
 * Pairs a local punch id with a status and message; AddPunchServerResponse lists these under
 * success.
 */
package ru.galnovik.fractalapplication.data.network.responses

data class UploadPunchSuccess(
    var localPunchId: String,
    var status: String,
    var message: String
)
