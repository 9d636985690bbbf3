/*
 * Simulates one sensor upload. Random internal and external temperatures, in hundredths of a
 * degree as four hex digits, are joined with a flagged 16-bit humidity word, the fixed ext byte
 * and a four-byte call counter. The result is wrapped in an AT+SENDB command. count is the only
 * state kept between calls, so each packet carries the next counter value.
 */
package com.example.teyi_bt_app.device

import android.util.Log

class LHT65N_8_Device : BaseDevice() {
    /**
     * Incremented before the packet is built, so the first packet carries 1 and each later call
     * one more.
     */
    var count=0
    val ext = "08"
    override fun getUploadData(): String {
        count++
        // 温度数据 (0-80摄氏度)
        // 格式: 2字节带符号数，单位0.01°C
        val temperature = (0..80).random()
        // For example 25 gives 2500, hex "9c4", padded to "09c4"; the largest value 8000 is
        // "1f40", so four digits always suffice.
        val temper = temperature*100
        val temphex = temper.toString(16)
        val temperature_hex = temphex.padStart(4,'0')

        // 外部温度数据 (0-140摄氏度)
        // 格式: 2字节带符号数，单位0.01°C
        val exttemperature = (0..140).random()
        val exttemper = exttemperature*100
        val exttemperaturehex = exttemper.toString(16)
        val exttemperature_hex = exttemperaturehex.padStart(4,'0')
        // 湿度数据 (0-96%)
        val humidity = (0..96).random()

        // 组合数据包
        val alldata: StringBuilder = StringBuilder()
        //两个温度数据
        alldata.append(exttemperature_hex).append(temperature_hex)
        // 湿度数据标志位 (固定值)
        val humidityCount = 11
        // With flag 11 and humidity 55 the word is (11 shl 12) or 550 = 0xB226, written as bytes
        // B2 26.
        alldata.append(toHexString(createSensorData(humidityCount, humidity.toDouble())))

        alldata.append(ext)

        alldata.append(createCount())

        Log.d("LHT65N_8_Device","lll ${System.currentTimeMillis()}  temperature  $temperature_hex exttemperature $exttemperature_hex   humidity  $humidity")
        // The third field is half the hex string's length, taken as the payload byte count.
        return "AT+SENDB=01,02,${alldata.length / 2},${alldata}"
    }

    /**
     * Writes count as four big-endian bytes in uppercase hex, for example 300 gives "0000012C".
     */
    fun createCount() :String{
        val bytes = byteArrayOf(
            (count shr 24).toByte(),
            (count shr 16).toByte(),
            (count shr 8).toByte(),
            (count).toByte()
        )
        return bytes.joinToString("") { "%02X".format(it.toInt() and 0xFF) }
    }

    fun createSensorData(flagBit: Int, decimalValue: Double): ByteArray {
        require(flagBit in 0..15) { "标志位必须是0-15的整数" }

        // 数据位必须是0-4095之间的整数 (对应0.0到409.5的十进制值，保留一位小数)
        val dataValue = (decimalValue * 10).toInt()
        // Values below zero or above 409.5 throw IllegalArgumentException; toInt truncates, so
        // 55.67 becomes 556.
        require(dataValue in 0..4095) { "数值必须在0.0-409.5之间（保留一位小数）" }

        // 组合标志位和数据位为16位数（最高4位为标志位，低12位为数据）
        val combined = (flagBit shl 12) or dataValue

        // 转换为2字节数组 (大端序)
        return byteArrayOf(
            (combined shr 8).toByte(), // 高位字节
            (combined and 0xFF).toByte() // 低位字节
        )
    }
}
