/*
 * Builds an upload command from a random distance in 30..4500 written as four hex digits (4500
 * gives "1194"). A fixed "00" byte, a temperature in tenths as two's complement hex (-20 gives
 * "ff38") and a trailing "01" follow "0B40", eight bytes in all.
 */
package com.example.teyi_bt_app.device

import android.util.Log

class DDS45_LB : BaseDevice() {

    override fun getUploadData(): String {
        val distance: Int = (30..4500).random()
        val distanceCode = distance.toString(16).padStart(4, '0')

        val extDistanceCode = "00"
        val temperature: Int = (-20..80).random()
        Log.d("DDS45_LB", "tem $temperature")
        val temperatureCode = if (temperature < 0) {
            (65536 + temperature * 10).toString(16).padStart(4, '0')
        } else {
            (temperature * 10).toString(16).padStart(4, '0')
        }


        val messageBytes: String =
            "0B40" + distanceCode + extDistanceCode + temperatureCode + "01"
        return "AT+SENDB=01,02," + (messageBytes.length / 2) + "," + messageBytes
    }
}
