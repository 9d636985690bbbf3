/*
 * Builds an upload command from one random temperature in hundredths, written as 16-bit two's
 * complement hex (-40 gives "f060"). It sits between the "0304" header and a fixed "58C3" tail,
 * six bytes in all.
 */
package com.example.teyi_bt_app.device

import android.util.Log

class BH01_LB : BaseDevice() {

    override fun getUploadData(): String {
        val temperature: Int = (-40..80).random()
        Log.d("BH01_LB", "tem $temperature")
        val temperatureCode = if (temperature < 0) {
            (65536 + temperature * 100).toString(16).padStart(4, '0')
        } else {
            (temperature * 100).toString(16).padStart(4, '0')
        }
        val messageBytes: String = "0304" + temperatureCode + "58C3"
        return "AT+SENDB=01,02," + (messageBytes.length / 2) + "," + messageBytes
    }
}
