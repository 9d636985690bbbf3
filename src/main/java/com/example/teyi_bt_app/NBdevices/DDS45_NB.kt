/*
 * Simulates a DDS45-NB device with one random distance of 0 to 1000 and interrupt fields fixed at
 * 0. getHexString draws a separate distance and writes it after the IMEI, IMSI and a fixed hex
 * block, followed by the timestamp.
 */
package com.example.teyi_bt_app.NBdevices

class DDS45_NB: BaseNBDevice() {
    override fun getJsonData(): HashMap<String, Any> {
        val interruptStatusRandInt = 0
        val interruptLevelRandInt = 0

        val jsonMap: HashMap<String, Any> = hashMapOf(
            "Model" to "DDS45-NB",
            "distance" to (0..1000).random(),
            "interrupt" to interruptStatusRandInt,
            "interrupt_level" to interruptLevelRandInt,
        )

        return jsonMap
    }

    override fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String {
        val powerRandNumber = (0..1000).random()
        // Padding at the beginning to ensure 4 char length
        val powerRandNumberHex = powerRandNumber.toString(16).padStart(4, '0')

        val newString = "f${IMEI}f${IMSI}0b820cd611010000${powerRandNumberHex}${generateTimestampBytes()}"
        return newString
    }
}
