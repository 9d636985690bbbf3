/*
 * Builds an upload command from four random values in 0..100, each unscaled and written as four
 * hex digits (100 gives "0064"). They sit after the "0B40" header and before a trailing "01",
 * eleven bytes in all.
 */
package com.example.teyi_bt_app.device

class DDS04_LB : BaseDevice() {

    override fun getUploadData(): String {
        val moisturePercent: Int = (0..100).random()
        val moisturePercentCode = moisturePercent.toString(16).padStart(4, '0')

        val moistureTemperature: Int = (0..100).random()
        val moistureTemperatureCode = moistureTemperature.toString(16).padStart(4, '0')

        val temperature: Int = (0..100).random()
        val temperatureCode = temperature.toString(16).padStart(4, '0')

        val iclevel: Int = (0..100).random()
        val iclevelCode = iclevel.toString(16).padStart(4, '0')
        
        val messageBytes: String = "0B40" + moisturePercentCode + moistureTemperatureCode + temperatureCode + iclevelCode + "01"
        return "AT+SENDB=01,02," + (messageBytes.length / 2) + "," + messageBytes
         
    }
}
