/*
 * Simulates one sensor upload. Random internal and external temperatures in hundredths of a degree
 * are joined with a 16-bit humidity word carrying flag 11 in its top four bits, the fixed byte
 * "09" and the output of generateTimestampBytes. The hex is wrapped in an AT+SENDB command, and
 * nothing is kept between calls.
 */
package com.example.teyi_bt_app.device

import android.util.Log

class LHT65N_9_Device : BaseDevice() {
    override fun getUploadData(): String {
        // 温度数据 (0-80摄氏度)
        // 格式: 2字节带符号数，单位0.01°C
        val temperature = (0..80).random()
        val temper = temperature*100
        val temphex = temper.toString(16)
        val temperature_hex = temphex.padStart(4,'0')

        // 外部温度数据 (0-140摄氏度)
        // 格式: 2字节带符号数，单位0.01°C
        val exttemperature = (0..140).random()
        val exttemper = exttemperature*100
        val exttemperaturehex = exttemper.toString(16)
        // The external maximum 14000 is hex "36b0", so padding to four digits never truncates.
        val exttemperature_hex = exttemperaturehex.padStart(4,'0')
        // 湿度数据 (0-96%)
        val humidity = (0..96).random()

        // 组合数据包
        val alldata: StringBuilder = StringBuilder()
        //两个温度数据
        alldata.append(exttemperature_hex).append(temperature_hex)
        // 湿度数据标志位 (固定值)
        val humidityCount = 11
        alldata.append(toHexString(createSensorData(humidityCount, humidity.toDouble())))

        alldata.append("09")

        alldata.append(generateTimestampBytes())

        Log.d("LHT65N_9_Device","lll ${System.currentTimeMillis()}  temperature  $temperature_hex exttemperature $exttemperature_hex   humidity  $humidity")
        // The length field is half the hex string's length.
        return "AT+SENDB=01,02,${alldata.length / 2},${alldata}"
    }

    /**
     * Packs a 4-bit flag over a 12-bit value in tenths, big-endian; 96.0 becomes 960, and with
     * flag 11 that gives bytes B3 C0.
     */
    fun createSensorData(flagBit: Int, decimalValue: Double): ByteArray {
        require(flagBit in 0..15) { "标志位必须是0-15的整数" }

        // 数据位必须是0-4095之间的整数 (对应0.0到409.5的十进制值，保留一位小数)
        val dataValue = (decimalValue * 10).toInt()
        // Out-of-range values throw IllegalArgumentException; the random humidity here stays
        // within 0 to 960.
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
