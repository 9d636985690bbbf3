/*
 * Simulates one upload from random temperature, humidity, CO2 and TVOC values. Each value is
 * scaled and written as four hex digits after the "0B40" header, and a flag byte from generateByte
 * follows them. The result is wrapped in an AT+SENDB command whose length field is the byte count,
 * 11 here.
 */
package com.example.teyi_bt_app.device

import android.util.Log

class AQS02_LB : BaseDevice() {

    override fun getUploadData(): String {
        val temperature: Int = (-20..80).random()
        Log.d("AQS02_LB", "tem $temperature")
        // Negatives become 16-bit two's complement, so -20 gives 65336, written "ff38".
        val temperatureCode = if (temperature < 0) {
            (65536 + temperature * 10).toString(16).padStart(4, '0')
        } else {
            (temperature * 10).toString(16).padStart(4, '0')
        }

        val humidity: Int = (0..10).random()
        val humidityCode = (humidity * 100).toString(16).padStart(4, '0')
        val CO2= (0..2000).random()
        val CO2Code = (CO2 * 10).toString(16).padStart(4, '0')
        val TVOC= (0..1000).random()
        val TVOCCode = TVOC.toString(16).padStart(4, '0')
        // All four flags set gives 15, appended as the hex byte "0f".
        val status_lge =toHexString(byteArrayOf(generateByte(true,true,true,true)))
        val messageBytes: String =
            "0B40" + temperatureCode + humidityCode + CO2Code + TVOCCode + status_lge
        return "AT+SENDB=01,02," + (messageBytes.length / 2) + "," + messageBytes
    }

     /**
      * Packs the flags into the low four bits, the first flag as 8 down to the last as 1; true,
      * false, true, false gives 10.
      */
     fun generateByte(templFlag:Boolean, temphFlag:Boolean, colFlag:Boolean, cohFlag:Boolean):Byte {
        var result:Byte = 0
        if (templFlag) {
            result = (result.toInt() or 8).toByte()
        }
        if (temphFlag) {
            result = (result.toInt() or 4).toByte()
        }
        if (colFlag) {
            result = (result.toInt() or 2).toByte()
        }
        if (cohFlag) {
            result = (result.toInt() or 1).toByte()
        }
        return result
    }
}
