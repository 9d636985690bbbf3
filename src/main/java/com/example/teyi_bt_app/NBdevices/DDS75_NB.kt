/*
 * Simulates a DDS75-NB device. getJsonData reports a distance from 0 to 2000 with interrupt fields
 * at 0. getHexString draws a separate value from 0 to 1000 and places it after the IMEI, IMSI and
 * a fixed block, before the timestamp.
 */
package com.example.teyi_bt_app.NBdevices

class DDS75_NB: BaseNBDevice() {
    override fun getJsonData(): HashMap<String, Any> {
        val interruptStatusRandInt = 0
        val interruptLevelRandInt = 0

        val jsonMap: HashMap<String, Any> = hashMapOf(
            "Model" to "DDS75-NB",
            "interrupt" to interruptStatusRandInt,
            "interrupt_level" to interruptLevelRandInt,

            "distance" to (0..2000).random(),
        )

        return jsonMap
    }

    override fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String {
        val powerRandNumber = (0..1000).random()
        // Padding at the beginning to ensure 4 char length
        val powerRandNumberHex = powerRandNumber.toString(16).padStart(4, '0')

        val newString = "f${IMEI}f${IMSI}09820ce811010000${powerRandNumberHex}${generateTimestampBytes()}"
        return newString
    }
}
