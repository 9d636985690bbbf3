package com.example.teyi_bt_app.NBdevices

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

abstract class BaseNBDevice {
    // Parent method (shared): current local time as 4 big-endian bytes in upper-case hex
    fun generateTimestampBytes(): String {
        // Local wall-clock time is read as if it were UTC, so the value is local time in epoch
        // seconds, not true UTC; toInt keeps the low 32 bits.
        val timestamp = LocalDateTime.now(ZoneId.systemDefault()).toEpochSecond(ZoneOffset.UTC).toInt()
        // Most significant byte first, so 0x01020304 becomes bytes 01 02 03 04.
        val bytesArray = byteArrayOf((timestamp shr 24).toByte(), (timestamp shr 16).toByte(), (timestamp shr 8).toByte(), timestamp.toByte())
        // Masking with 0xFF stops negative bytes from printing as "-7f"; padding keeps every byte
        // two characters, giving an 8-character result.
        return bytesArray.joinToString("") { it.toInt().and(0xFF).toString(16).uppercase().padStart(2, '0') }
    }

    // Abstract methods (must override)
    abstract fun getJsonData(): HashMap<String, Any>
    /**
     * Only IMEI and IMSI are placed in the output; battery and signal are accepted but unused by
     * every implementation shown.
     */
    abstract fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String
}
