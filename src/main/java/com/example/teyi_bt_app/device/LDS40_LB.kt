/*
 * Builds an upload command whose payload matches LDS12_LB and LDS25_LB: a temperature in tenths,
 * two random two-byte readings, a zero byte, a battery byte and a fixed last byte.
 */
package com.example.teyi_bt_app.device

import android.util.Log

/**
 * LDS40_LB设备类
 * 负责生成LDS40_LB上传数据
 */
class LDS40_LB : BaseDevice() {

    override fun getUploadData(): String {
//        0B4000 fa 13a6 0a89 001e 01
        val temperature = (0..80).random()
        Log.d("LDS40_LB", "tem " + temperature)
        var temperatureHex = ""
        // 负数按16位补码编码
        if (temperature < 0) {
            temperatureHex = (temperature * 10 + 65536).toString(16).padStart(4, '0')
        } else {
            // With the range 0..80, the hex value is at most 0320.
            temperatureHex = (temperature * 10).toString(16).padStart(4, '0')
        }
        var strength = (0..1200).random().toString(16).padStart(4, '0')
        var eleg = (0..0xffff).random().toString(16).padStart(4, '0')
        var battery = (0..100).random().toString(16).padStart(2, '0')

        // The sample above splits along these fields, and the total is 11 bytes.
        val data = "0B40" + temperatureHex + strength + eleg +"00"+ battery + "01"
        return "AT+SENDB=01,02,${data.length / 2},${data}"

    }
}
