/*
 * Error with a support-needed flag and an ErrorCodes code, DEFAULT unless given.
 */
package ru.galnovik.fractalapplication.data.exceptions

class BasicError(
    title: String,
    details: String = "",
    val thisNeedSupport: Boolean = false,
    val errorCode: Int = ErrorCodes.DEFAULT,
) : GeneralError(title, details) {

}
