/*
 * Builds the same payload layout as LDS12_LB: a temperature in tenths, a reading up to 1200, a
 * full 16-bit random value, a zero byte and a battery value from 0 to 100.
 */
package com.example.teyi_bt_app.device

import android.util.Log

/**
 * LDS25_LB设备类
 * 负责生成LDS25_LB上传数据
 */
class LDS25_LB : BaseDevice() {

    /**
     * temperature never goes below 0, so only the non-negative branch runs.
     */
    override fun getUploadData(): String {
        val temperature = (0..80).random()
        Log.d("LDS25_LB", "tem " + temperature)
        var temperatureHex = ""
        // 负数按16位补码编码
        if (temperature < 0) {
            temperatureHex = (temperature * 10 + 65536).toString(16).padStart(4, '0')
        } else {
            // Example: 80 becomes 800, which is written 0320.
            temperatureHex = (temperature * 10).toString(16).padStart(4, '0')
        }
        var strength = (0..1200).random().toString(16).padStart(4, '0')
        var eleg = (0..0xffff).random().toString(16).padStart(4, '0')
        var battery = (0..100).random().toString(16).padStart(2, '0')

        val data = "0B40" + temperatureHex + strength + eleg +"00"+ battery + "01"
        // The 22 hex characters give a count of 11.
        return "AT+SENDB=01,02,${data.length / 2},${data}"

    }
}
