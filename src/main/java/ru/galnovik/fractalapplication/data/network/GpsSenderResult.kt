package ru.galnovik.fractalapplication.data.network

/**
 * Outcome of one GpsPointsSender.send call.
 */
enum class GpsSenderResult {
    Success,
    AuthFailed,
    /**
     * Also returned when the server answers 404.
     */
    TrackerNotRegister,
    NetworkError,
    Error
}
