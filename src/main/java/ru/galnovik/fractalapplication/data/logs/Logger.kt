/*
 * Companion keeps one FileManager as the shared ILogger, built on the first getInstance call;
 * later calls ignore their rootPath and filename.
 */
package ru.galnovik.fractalapplication.data.logs

import kotlin.jvm.JvmStatic

abstract class Logger {
    companion object {
        private var instance: ILogger? = null

        @JvmStatic
        fun getInstance(rootPath: String, filename: String = DEFAULT_FILENAME): ILogger {
            if (instance == null) {
                instance = FileManager(rootPath, filename)
            }

            return instance!!
        }
    }
}
