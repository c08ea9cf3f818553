/*
 * The two labels of the tracking button, chosen by TrackingButtonStatePolicy.
 */
package ru.galnovik.fractalapplication.app.services

enum class TrackingButtonState {
    START,
    STOP
}
