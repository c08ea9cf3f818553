/*
 * Pairs a result with a SUCCESS, ERROR or LOADING status. The factories set error only for ERROR,
 * and data may accompany any status.
 */
package ru.galnovik.fractalapplication.data.utils

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val error: Exception?
) {

    companion object {
        fun <T> success(data: T? = null): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(error: Exception, data: T? = null): Resource<T> = Resource(Status.ERROR, data, error)
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }

    /**
     * updateData treats SUCCESS and ERROR as final and LOADING as ongoing.
     */
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}
