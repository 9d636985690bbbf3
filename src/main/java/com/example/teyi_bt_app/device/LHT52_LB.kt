/*
 * Builds an upload command from two independently drawn signed temperatures in tenths with a
 * scaled random value between them, followed by a fixed byte and BaseDevice's timestamp hex; there
 * are no fixed leading bytes.
 */
package com.example.teyi_bt_app.device

import android.util.Log

/**
 * LHT52_LB设备类
 * 负责生成LHT52_LB上传数据
 */
class LHT52_LB : BaseDevice() {

    override fun getUploadData(): String {
        val temperature = (-20..80).random()
        Log.d("LHT52_LB", "tem " + temperature)
        var temperatureHex = ""
        // 负数按16位补码编码
        if (temperature < 0) {
            temperatureHex = (temperature * 10 + 65536).toString(16).padStart(4, '0')
        } else {
            temperatureHex = (temperature * 10).toString(16).padStart(4, '0')
        }

        // The value is a multiple of 100 up to 10000, which is at most 2710 in hex, so four digits
        // are always enough.
        val avg = ((0..100).random() * 100).toString(16).padStart(4, '0')
        val temperature2 = (-20..80).random()
        Log.d("LHT52_LB", "tem " + temperature2)
        var temperatureHex2 = ""
        // 负数按16位补码编码
        if (temperature2 < 0) {
            // Example: -5 encodes as -50 + 65536 = 65486, which is ffce.
            temperatureHex2 = (temperature2 * 10 + 65536).toString(16).padStart(4, '0')
        } else {
            temperatureHex2 = (temperature2 * 10).toString(16).padStart(4, '0')
        }
        val data = temperatureHex + avg +temperatureHex2 +"01"+ generateTimestampBytes()
        return "AT+SENDB=01,02,${data.length / 2},${data}"
    }
}
