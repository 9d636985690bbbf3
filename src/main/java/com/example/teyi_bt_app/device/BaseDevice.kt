/*
 * Gives device simulators a common shape: each subclass implements getUploadData and may use the
 * hex helpers here to build payload fields.
 */
package com.example.teyi_bt_app.device

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

// 设备基类
abstract class BaseDevice {

    var fport = "02"

    /**
     * Masks each byte with 0xFF so that negative bytes print as two lowercase digits, for example
     * -1 as "ff".
     */
    fun toHexString(bytes: ByteArray): String {
        val hexString = StringBuilder()
        for (byte in bytes) {
            hexString.append(String.format("%02x", byte.toInt() and 0xFF))
        }
        return hexString.toString()
    }


    /**
     * Reads the local wall clock as if it were UTC, truncates the seconds to Int and writes them
     * big-endian as eight uppercase hex digits.
     */
    fun generateTimestampBytes(): String {
        // 获取当前时间戳（秒）
        val timestamp = LocalDateTime.now(ZoneId.systemDefault()).toEpochSecond(ZoneOffset.UTC).toInt()
        // 将时间戳转换为4字节
        val bytes = byteArrayOf(
            (timestamp shr 24).toByte(),
            (timestamp shr 16).toByte(),
            (timestamp shr 8).toByte(),
            timestamp.toByte(),
        )
        return bytes.joinToString(separator = "") {
                byte -> String.format("%02X", byte.toInt() and 0xFF)
        }
    }

    abstract fun getUploadData(): String



}
