/*
 * Log record; toString joins the construction instant, _class's simple class name (undefined-class
 * if none), the type, such as a LogEventType string, and the message.
 */
package ru.galnovik.fractalapplication.data.logs

import org.joda.time.Instant

data class LogEvent(
    val _class: Any,
    val type: String,
    val msg: String
) {
    private val timestamp: String = Instant.now().toString()

    override fun toString(): String =
        "[${timestamp}] ${_class::class.simpleName ?: "undefined-class"} ${type} ${msg}"

    object LogEventType {
        val ACTION: String = "action"
        val ERROR: String = "error"
        val STATE: String = "state"
        val DATA: String = "data"
    }
}
