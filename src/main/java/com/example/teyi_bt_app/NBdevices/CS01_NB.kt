/*
 * Simulates a CS01-NB device with a fixed alarm string and four current channels, each a random
 * whole number from 0 to 30. getHexString draws its own four values, unrelated to the ones in
 * getJsonData. It appends them after the IMEI, IMSI and a fixed hex block, then adds the base
 * class timestamp.
 */
package com.example.teyi_bt_app.NBdevices

class CS01_NB: BaseNBDevice() {
    override fun getJsonData(): HashMap<String, Any> {
        val jsonMap: HashMap<String, Any> = hashMapOf(
            "Model" to "CS01-NB",
            "current_alarm" to "NNNN",
            "current_chan1" to (0..30).random(),
            "current_chan2" to (0..30).random(),
            "current_chan3" to (0..30).random(),
            "current_chan4" to (0..30).random(),
        )

        return jsonMap
    }

    override fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String {
        val powerRandNumber1 = (0..30).random()
        // 30 becomes 1e and pads to 00001e, so each channel takes exactly 6 hex digits.
        val powerRandNumberHex1 = powerRandNumber1.toString(16).padStart(6, '0')

        val powerRandNumber2 = (0..30).random()
        val powerRandNumberHex2 = powerRandNumber2.toString(16).padStart(6, '0')

        val powerRandNumber3 = (0..30).random()
        val powerRandNumberHex3 = powerRandNumber3.toString(16).padStart(6, '0')

        val powerRandNumber4 = (0..30).random()
        val powerRandNumberHex4 = powerRandNumber4.toString(16).padStart(6, '0')

        // The channel digits are lowercase, while the timestamp from generateTimestampBytes is
        // upper case.
        val newString =
            "f${IMEI}f${IMSI}186e0cc918000000${powerRandNumberHex1}" +
                    "${powerRandNumberHex2}${powerRandNumberHex3}${powerRandNumberHex4}${generateTimestampBytes()}"

        return newString
    }
}
