/*
 * Simulates an LDS12-NB device with interrupt fields at 0 and random temperatures, distance and
 * signal strength. getHexString draws four fresh values, pads each to 4 hex digits and places them
 * after the IMEI, IMSI and a fixed block. The timestamp follows.
 */
package com.example.teyi_bt_app.NBdevices

class LDS12_NB: BaseNBDevice() {
    override fun getJsonData(): HashMap<String, Any> {

        // Hardcoded indicator values
        val interruptStatusRandInt = 0
        val interruptLevelRandInt = 0

        val jsonMap: HashMap<String, Any> = hashMapOf(
            "Model" to "LDS12-NB",
            "interrupt" to interruptStatusRandInt,
            "interrupt_level" to interruptLevelRandInt,
            "ds18b20_temperature" to (0..200).random(),
            "distance" to (0..1000).random(),
            "distance_signal_strength" to (0..10000).random(),
            "temperature" to (-40..80).random(),
        )

        return jsonMap
    }

    override fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String {
        // 200 is c8 in hex, padded to 00c8, and 1000 gives 03e8.
        val secondWLevelIntHex = (0..200).random().toString(16).padStart(4, '0')
        val thirdWLevelIntHex = (0..1000).random().toString(16).padStart(4, '0')
        // range between 0000-2710
        val fourWLevelIntHex = (0..10000).random().toString(16).padStart(4, '0')
        // Because the range starts at 40, the field runs from 0028 to 0050; a negative Int would
        // make toString(16) emit a leading minus sign and break the fixed width.
        val fiveWLevelIntHex  = (40..80).random().toString(16).padStart(4, '0')

        val newString =
            "f${IMEI}f${IMSI}0f820cd811010000${secondWLevelIntHex}" +
                    "${thirdWLevelIntHex}${fourWLevelIntHex}${fiveWLevelIntHex}${generateTimestampBytes()}"

        return newString
    }
}
