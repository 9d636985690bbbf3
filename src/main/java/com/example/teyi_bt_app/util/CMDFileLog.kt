package com.example.teyi_bt_app.util

import com.example.teyi_bt_app.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A log of the commands sent and the answers received, one line each with its time, in the app's
 * log folder (getExternalFilesDir("log")), which LogFileActivity lists.
 */
class CMDFileLog(name: String) {
    private var file: File = newFile(name)

    /**
     * Later lines go to a new file named after name.
     */
    fun createNewFile(name: String) {
        file = newFile(name)
    }

    /**
     * Synchronized so lines written from different threads do not interleave in the file.
     */
    @Synchronized
    fun writeFile(line: String) {
        file.appendText("${SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())} $line\n")
    }

    private fun newFile(name: String): File {
        val dir = App.context.getExternalFilesDir("log")
        dir?.mkdirs()
        // The stamp goes down to milliseconds, so two connections to the same name get separate
        // files.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        return File(dir, "${name}_$stamp.txt").apply { createNewFile() }
    }
}
