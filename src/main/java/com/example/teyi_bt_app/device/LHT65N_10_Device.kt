/*
 * Builds an upload command from two scaled random values, a humidity packed with a 4-bit flag by
 * createSensorData, a fixed byte and BaseDevice's timestamp hex.
 */
package com.example.teyi_bt_app.device

import android.util.Log

/**
 * LHT65N_10设备类
 * 负责生成LHT65N_10上传数据
 */
class LHT65N_10_Device : BaseDevice() {


    /**
     * Puts the flag in the top 4 bits and the value times ten, truncated toward zero, in the low
     * 12 bits, returned big-endian; input outside either range makes require throw
     * IllegalArgumentException.
     */
    fun createSensorData(flagBit: Int, decimalValue: Double): ByteArray {
        // 验证标志位范围（0-15）
        require(flagBit in 0..15) { "标志位必须是0-15的整数" }

        // 验证数值范围（0.0-409.5，保留一位小数）
        val scaledValue = (decimalValue * 10).toInt()
        require(scaledValue in 0..4095) { "数值必须在0.0-409.5之间（保留一位小数）" }

        // 组合标志位和数值
        val combined = (flagBit shl 12) or scaledValue

        // 转换为2字节
        return byteArrayOf(
            (combined shr 8).toByte(),
            (combined and 0xFF).toByte()
        )
    }

    override fun getUploadData(): String {
        val val1 = ((0..80).random() * 100).toString(16).padStart(4, '0')
        val val2 = ((0..140).random() * 100).toString(16).padStart(4, '0')
        val humidity = (0..96).random()
        Log.d("LHT65N_10_Device","lll " + System.currentTimeMillis()+ "  temperature  "  + val1 + " exttemperature " + val2  + "   humidity  " + humidity)
        var hz: String = generateTimestampBytes()
        // Example: flag 10 and humidity 55 give 0xA000 or 550 (0x226), which is 0xA226, so the
        // bytes are 0xA2 and 0x26; the largest humidity, 96, scales to 960 and stays in range.
        val dataHex = toHexString(createSensorData(10, humidity.toDouble()))
        val soundLowTag = "0A"
        val data = val1 + val2 + dataHex + soundLowTag + hz

        return "AT+SENDB=01,02,${data.length / 2},${data}"
    }
}
