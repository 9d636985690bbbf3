/*
 * Produces a randomized AT+SENDB command in which a random value and a signed temperature in
 * tenths sit between fixed hex pieces.
 */
package com.example.teyi_bt_app.device

import android.util.Log

/**
 * DDS75_LB设备类
 * 负责生成DDS75_LB上传数据
 *
 */
class DDS75_LB : BaseDevice() {

    override fun getUploadData(): String {
//        os0D40008400E601717218012B860001
        var p = (30..4500).random().toString(16).padStart(4, '0')
        val temperature = (-20..80).random()
        Log.d("DDS75_LB", "tem " + temperature)
        var temperatureHex = ""
        // 负数按16位补码编码
        if (temperature < 0) {
            // Example: -20 gives -200 + 65536 = 65336, which is ff38; 80 gives 800, which is 0320.
            temperatureHex = (temperature * 10 + 65536).toString(16).padStart(4, '0')
        } else {
            temperatureHex = (temperature * 10).toString(16).padStart(4, '0')
        }
        val data = "0B40" + p + "00" + temperatureHex + "01"
        // The payload is 16 hex characters, so the count field is 8 bytes.
        return "AT+SENDB=01,02,${data.length / 2},${data}"
    }
}
