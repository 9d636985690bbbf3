/*
 * Builds an upload command from three random temperatures in tenths, each written as 16-bit two's
 * complement hex (-40 gives "fe70"). The message is "0B40", the first code, a fixed "000001", then
 * the second and third codes, eleven bytes in all.
 */
package com.example.teyi_bt_app.device

import android.util.Log

class D20_LB : BaseDevice() {

    override fun getUploadData(): String {
        val temperature: Int = (-40..80).random()
        Log.d("D20_LB", "tem $temperature")
        val temperatureCode = if (temperature < 0) {
            (65536 + temperature * 10).toString(16).padStart(4, '0')
        } else {
            (temperature * 10).toString(16).padStart(4, '0')
        }
        // Each reading is drawn independently, so the three values are unrelated to one another.
        val temperature2: Int = (-40..80).random()
        val temperatureCode2 = if (temperature2 < 0) {
            (65536 + temperature2 * 10).toString(16).padStart(4, '0')
        } else {
            (temperature2 * 10).toString(16).padStart(4, '0')
        }
        val temperature3: Int = (-40..80).random()
        val temperatureCode3 = if (temperature3 < 0) {
            (65536 + temperature3 * 10).toString(16).padStart(4, '0')
        } else {
            (temperature3 * 10).toString(16).padStart(4, '0')
        }
        val messageBytes: String = "0B40"+ temperatureCode+"000001"+temperatureCode2+temperatureCode3
        return "AT+SENDB=01,02," + (messageBytes.length / 2) + "," + messageBytes
    }
}
