/*
 * Holds coroutine jobs under string keys; adding under a taken key cancels the old job, and
 * cancelling never removes entries.
 */
package ru.galnovik.fractalapplication.data.coroutines

import kotlinx.coroutines.Job

class CompositeJob {

    private val map = hashMapOf<String, Job>()

    fun add(job: Job, key: String = job.hashCode().toString()): Unit? = map.put(key, job)?.cancel()

    fun cancel(key: String): Unit? = map[key]?.cancel()

    fun cancelAll() {
        map.toList().forEach {
            it.second.cancel()
        }
    }

}
