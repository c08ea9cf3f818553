/*
 * Maps a thrown exception to a GeneralError whose messages come from string resources, turning
 * network, HTTP and other failures into user-facing errors. Timeouts and unknown hosts share the
 * no-connection message, each handled HTTP status picks its own texts, and anything else falls
 * back to the generic unknown error. Every resource lookup goes through a helper that substitutes
 * the unknown-error string when a lookup throws. Each error is logged before it is mapped.
 */
package ru.galnovik.fractalapplication.app.handlers

import android.content.res.Resources
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.jvm.JvmStatic
import retrofit2.HttpException
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.exceptions.BasicError
import ru.galnovik.fractalapplication.data.exceptions.ErrorCodes
import ru.galnovik.fractalapplication.data.exceptions.GeneralError

class DefaultExceptionHandler {

    companion object {

        @JvmStatic
        fun handleError(resources: Resources, error: Throwable): GeneralError {
            simpleLog(error.toString())
            return when (error) {
                is SocketTimeoutException ->  {
                    GeneralError(getStringOrDefault(resources, R.string.error_no_internet_connection))
                }
                is HttpException -> {
                    // Codes 404 and 401 give a title-only GeneralError. Codes 403, 422 and 500,
                    // and any other code, give a BasicError with a description. Its boolean
                    // argument is false only for 403, and only 403 passes ErrorCodes.NO_ACCESS.
                    when (error.code()) {
                        404 -> GeneralError(getStringOrDefault(resources, R.string.error_http_404))
                        401 -> GeneralError(getStringOrDefault(resources, R.string.error_http_401))
                        403 -> BasicError(getStringOrDefault(resources, R.string.error_http_403), getStringOrDefault(resources, R.string.error_http_403_description), false, ErrorCodes.NO_ACCESS)
                        422 -> BasicError(getStringOrDefault(resources, R.string.error_http_422), getStringOrDefault(resources, R.string.error_http_422_description), true)
                        500 -> BasicError(getStringOrDefault(resources, R.string.error_http_500), getStringOrDefault(resources, R.string.error_http_500_description), true)
                        else -> { BasicError(getStringOrDefault(resources, R.string.error_unknown), getStringOrDefault(resources, R.string.error_unknown_description), true) }
                    }
                }
                is UnknownHostException -> {
                    GeneralError(getStringOrDefault(resources, R.string.error_no_internet_connection))
                }
                else -> {
                    BasicError(getStringOrDefault(resources, R.string.error_unknown), getStringOrDefault(resources, R.string.error_unknown_description), true)
                }
            }
        }

        /**
         * If the requested id fails, this retries with R.string.error_unknown; if that second
         * lookup also throws, the exception escapes both this method and handleError.
         */
        private fun getStringOrDefault(resources: Resources, id: Int): String {
            return try {
                resources.getString(id)
            } catch (notFound: Resources.NotFoundException) {
                resources.getString(R.string.error_unknown)
            } catch (exception: Exception) {
                resources.getString(R.string.error_unknown)
            }
        }

    }

}
