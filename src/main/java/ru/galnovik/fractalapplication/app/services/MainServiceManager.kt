package ru.galnovik.fractalapplication.app.services

/**
 * Request code for matching the GPS permission result; must stay distinct from other request
 * codes.
 */
const val REQUEST_PERMISSIONS_GPS = 332

private const val REQUEST_BLUETOOTH= 333
