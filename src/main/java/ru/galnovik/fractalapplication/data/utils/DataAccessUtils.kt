/*
 * Wraps suspend calls in LiveData built with liveData, emitting loading first and then the call's
 * success or error. The updateData helpers pipe such a LiveData into an event holder.
 */
package ru.galnovik.fractalapplication.data.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.hadilq.liveevent.LiveEvent

import ru.galnovik.fractalapplication.data.concurency.SingleLiveEvent

fun <T> performGetOperation(networkCall: suspend () -> Resource<T>): LiveData<Resource<T>> =
        liveData {
            emit(Resource.loading())
            val response = networkCall.invoke()
            // Any other status returned by networkCall, such as LOADING, emits nothing more, so
            // observers stay at loading.
            if (response.status == Resource.Status.SUCCESS) {
                emit(Resource.success(response.data))
            } else if (response.status == Resource.Status.ERROR) {
                // An ERROR result must carry a non-null error, or the !! throws inside the
                // liveData block.
                emit(Resource.error(response.error!!))
            }
        }

fun <T> performGetOperationTest(networkCall: suspend () -> T): LiveData<T> =
        liveData {
            val response = networkCall.invoke()
            emit(response)
        }


fun <T> performGetOperation(networkCall: suspend () -> Resource<T>, successCall: suspend () -> Unit): LiveData<Resource<T>> =
        liveData {
            emit(Resource.loading())
            val response = networkCall.invoke()
            if (response.status == Resource.Status.SUCCESS) {
                emit(Resource.success(response.data))
                // Runs only on SUCCESS, after the success value has been emitted.
                successCall.invoke()
            } else if (response.status == Resource.Status.ERROR) {
                emit(Resource.error(response.error!!))
            }
        }


fun <T> LiveEvent<Resource<T>>.updateData(source: LiveData<Resource<T>>) {
    addSource(source) { resource ->
        if (resource?.status == Resource.Status.SUCCESS || resource?.status == Resource.Status.ERROR) {
            // The source is detached once it reaches SUCCESS or ERROR, so later values from it are
            // ignored; the terminal value is still forwarded by the next line.
            removeSource(source)
        }
        this.value = resource
    }
}


/**
 * The extension and this function compile to the same JVM signature, so the explicit JvmName
 * avoids a clash.
 */
@JvmName("updateDataOf")
fun <T> updateData(target: LiveEvent<Resource<T>>, source: LiveData<Resource<T>>) = target.updateData(source)


/**
 * Unlike the LiveEvent version, this never removes source, so values after SUCCESS or ERROR keep
 * being forwarded.
 */
fun <T> SingleLiveEvent<Resource<T>>.updateData(
        source: LiveData<Resource<T>>) {

    // Forwards each value of source while this has an active observer.
    addSource(source) { result ->
        this.value = result
    }

}
