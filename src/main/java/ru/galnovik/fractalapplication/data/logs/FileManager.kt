/*
 * Appends timestamped, tab-separated lines to a file under baseDirPath, with static helpers for
 * listing log directories. A write with no open writer creates the file if absent, opens an
 * appending writer, sets isCanWritten and calls write again; later writes each launch an IO
 * coroutine that formats the current time, writes one line and flushes. close clears the flag, so
 * the next write reopens the file.
 */
package ru.galnovik.fractalapplication.data.logs

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import org.joda.time.Instant
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime

const val DEFAULT_FILENAME = "logs.txt"

class FileManager(
    var baseDirPath: String,
    var filename: String = DEFAULT_FILENAME
) : ILogger {
    private var file: File? = null
    private var isCanWritten: Boolean = false
    private var outputStreamWriter: OutputStreamWriter? = null

    private val separator = "	"
    private val newline = "\n"
    private var currentFileCounter: Int = -1

    private var coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun write(msg: String) {
        doWrite(msg)
    }

    @Throws(IOException::class)
    fun close() {
        outputStreamWriter?.close()
        isCanWritten = false
    }

    private fun doWrite(msg: String) {
        if (isCanWritten) {
            // The line is written off the caller's thread, so write returns before it reaches the
            // file.
            coroutineScope.launch {
                val timestamp =
                    convertMillisToTime(
                        millis = Instant(System.currentTimeMillis()).millis,
                        pattern = "yyyy.MM.dd HH:mm:ss.SSSS",
                        TimeZone.getDefault()
                    )

                outputStreamWriter?.write(
                    timestamp + separator + msg + newline
                )

                outputStreamWriter?.flush()
            }
        } else {
            // Writer not opened yet: create the file, open it in append mode and retry
            file = File(baseDirPath, filename).also {
                if (!it.exists()) {
                    it.createNewFile()
                }
            }

            file?.let {
                simpleLog(
                    if (file != null && file!!.absolutePath != null) file!!.absolutePath else "empty path"
                )

                // true selects append mode, so earlier file contents are kept.
                val fos = FileOutputStream(it, true)
                outputStreamWriter = OutputStreamWriter(fos)
                isCanWritten = true
                // The flag is now set, so this re-entry takes the coroutine branch and recurses no
                // further.
                write(msg)
            }
        }
    }

    companion object {
        /**
         * Builds a new FileManager on every call; an empty filename falls back to
         * DEFAULT_FILENAME.
         */
        @JvmStatic
        fun getInstance(
            baseDirPath: String,
            filename: String = DEFAULT_FILENAME
        ): FileManager =
            FileManager(
                baseDirPath = baseDirPath,
                filename = (if (filename == "") {
                    println("Filename is empty. Setting default")
                    DEFAULT_FILENAME
                } else {
                    filename
                })
            )

        @JvmStatic
        fun getFilePaths(rootPath: String): Array<String> {
            // list() yields null when rootPath is not a readable directory, and the !! then throws
            // NullPointerException.
            val localPaths = File(rootPath).list()!!
            val fullPaths = mutableListOf<String>()

            localPaths.forEach { fullPaths.add("$rootPath/$it") }

            return fullPaths.toTypedArray()
        }

        /**
         * Always points at DEFAULT_FILENAME under rootPath, whatever filename an instance uses.
         */
        @JvmStatic
        fun getLogFile(rootPath: String): File = File("$rootPath/$DEFAULT_FILENAME")

        @JvmStatic
        fun getFiles(rootPath: String): Array<File> {
            val files = File(rootPath).listFiles()

            // A null listing from a missing or unreadable directory and an empty one both become
            // an empty array.
            if (files.isNullOrEmpty()) {
                return emptyArray()
            }

            return files
        }
    }
}
