/*
 * Pairs a local punch id with a message; AddPunchServerResponse lists these under errors.
 */
package ru.galnovik.fractalapplication.data.network.responses

data class UploadPunchError(
    var localPunchId: String,
    var message: String
)
