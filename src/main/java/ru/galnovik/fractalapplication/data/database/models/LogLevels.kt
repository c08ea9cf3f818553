/*
 * Lists five log severities, declared from FATAL down to DEBUG.
 */
package ru.galnovik.fractalapplication.data.database.models

enum class LogLevels {
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
}
