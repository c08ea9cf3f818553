/*
 * Groups success and error entries for punches; each list defaults to a new empty list.
 */
package ru.galnovik.fractalapplication.data.network.responses

data class AddPunchServerResponse(
    var success: List<UploadPunchSuccess> = arrayListOf(),
    var errors: List<UploadPunchError> = arrayListOf()
)
