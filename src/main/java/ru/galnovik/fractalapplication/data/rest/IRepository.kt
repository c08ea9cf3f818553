/*
 * Wraps suspend network calls so callers get a value instead of an exception: getResult turns a
 * Retrofit Response into a Resource, and getResultTest returns the raw value or null.
 */
package ru.galnovik.fractalapplication.data.rest

import retrofit2.HttpException
import retrofit2.Response

import ru.galnovik.fractalapplication.data.utils.Resource

abstract class IRepository {
    protected suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        try {
            val response = call()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) return Resource.success(body)
            }
            // Reached for a non-2xx status and also for a successful response with a null body, so
            // both become an HttpException error.
            return Resource.error(HttpException(response))
        } catch (e: Exception) {
            return Resource.error(e)
        }
    }
    protected suspend fun <T> getResultTest(call: suspend () -> T):T? {
        try {
            return call()
        } catch (e: Exception) {
            return null
        }
    }
}
