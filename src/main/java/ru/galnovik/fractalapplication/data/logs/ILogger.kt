/*
 * Sink that accepts one log message string per write call.
 */
package ru.galnovik.fractalapplication.data.logs

interface ILogger {
    fun write(msg: String)
}
