/*
 * Builds an upload command from a temperature in tenths, two more random readings and a one-byte
 * battery value, all written as fixed-width lowercase hex.
 */
package com.example.teyi_bt_app.device

import android.util.Log

/**
 * LDS12_LB设备类
 * 负责生成LDS12_LB上传数据
 */
class LDS12_LB : BaseDevice() {

    override fun getUploadData(): String {
        val temperature = (0..80).random()
        Log.d("LDS12_LB", "tem " + temperature)
        var temperatureHex = ""
        // 负数按16位补码编码
        if (temperature < 0) {
            temperatureHex = (temperature * 10 + 65536).toString(16).padStart(4, '0')
        } else {
            // Example: 25 becomes 250, which is written 00fa.
            temperatureHex = (temperature * 10).toString(16).padStart(4, '0')
        }
        var strength = (0..1200).random().toString(16).padStart(4, '0')
        var eleg = (0..0xffff).random().toString(16).padStart(4, '0')
        var battery = (0..100).random().toString(16).padStart(2, '0')

        // Widths of 4+4+4+4+2+2+2 give 22 hex characters, so the count is 11; the maximum reading,
        // 1200, fits as 04b0.
        val data = "0B40" + temperatureHex + strength + eleg +"00"+ battery + "01"
        return "AT+SENDB=01,02,${data.length / 2},${data}"

    }
}
