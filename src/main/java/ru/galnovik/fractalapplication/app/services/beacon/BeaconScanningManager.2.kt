package ru.galnovik.fractalapplication.app.services.beacon

/**
 * Both default delay and default interval are 420000 ms, which is 7 * 60 * 1000.
 */
const val DEFAULT_DELAY = 420000L // 7 min
const val DEFAULT_INTERVAL = 420000L // 7 min
