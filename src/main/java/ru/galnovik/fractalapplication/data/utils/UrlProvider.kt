/*
 * Supplies base server URLs, and a JVM system property, when set, overrides each built-in default.
 */
package ru.galnovik.fractalapplication.data.utils

import ru.galnovik.fractalapplication.BuildConfig

class UrlProvider {

    companion object {
        private const val DEV_PROTOCOL = "http://"
        private const val PROD_PROTOCOL = "https://"
        private const val DEV_SERVER = "192.168.31.192:8080/api/mobile/v1/"
        private const val PROD_SERVER = "app-server.example/api/mobile/v1/"
        private const val DEV_API_VERSION = ""
        private const val PROD_API_VERSION = ""

        /**
         * Each address is protocol, host path and API version joined in that order.
         */
        private val devServer get() = DEV_PROTOCOL + DEV_SERVER + DEV_API_VERSION
        private val prodServer get() = PROD_PROTOCOL + PROD_SERVER + PROD_API_VERSION

        /**
         * System.getProperty returns null for an unset property, so the hard-coded default
         * applies.
         */
        val OGPSCenterServerUrl get() = System.getProperty("ogps.serverUrl") ?: "https://o-gps-center.ru/device/"

        /**
         * A set fractal.serverUrl property takes precedence over the choice made from
         * BuildConfig.DEBUG.
         */
        val serverUrl get() = System.getProperty("fractal.serverUrl") ?: if (BuildConfig.DEBUG) prodServer else prodServer
    }
}
