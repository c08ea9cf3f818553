/*
 * Integer error codes for BasicError.errorCode; DEFAULT is zero.
 */
package ru.galnovik.fractalapplication.data.exceptions

object ErrorCodes {
    const val DEFAULT = 0
    const val NO_ACCESS = 403
}
