/*
 * Simulates a CPL03-NB device with fixed mode and alarm flags and two random counts of 0 to 500.
 * getJsonData and getHexString each draw their own random numbers, independent of each other. The
 * hex string is 'f', IMEI, 'f', IMSI, a fixed hex block, two 6-digit values and the 4-byte
 * timestamp from the base class.
 */
package com.example.teyi_bt_app.NBdevices

class CPL03_NB: BaseNBDevice() {
    override fun getJsonData(): HashMap<String, Any> {
        // Fixed indicator values
        val randWorkMode = 1
        val randCountMode = 1
        val randTdcSendFlag = 1
        val randTriggerMode = 1
        val randAlarm = 0

        val jsonMap: HashMap<String, Any> = hashMapOf(
            "Model" to "CPL03-NB",
            "work mode" to randWorkMode,
            "count_mode" to randCountMode,
            "tdc send flag" to randTdcSendFlag,
            "trigger mode" to randTriggerMode,
            "alarm" to randAlarm,
            // Random numbers between 0-500
            "count time" to (0..500).random(),
            "door duration" to (0..500).random(),
        )

        return jsonMap
    }

    override fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String {
        // 500 is 1f4 in hex, padded to 0001f4; the largest value fits in the 6 digits, so both
        // fields always have the same width.
        val powerRandNumber1 = (0..500).random()
        // Padding at the beginning to ensure 6 char length
        val powerRandNumberHex1 = powerRandNumber1.toString(16).padStart(6, '0')

        val powerRandNumber2 = (0..500).random()
        val powerRandNumberHex2 = powerRandNumber2.toString(16).padStart(6, '0')
        val newString = "f${IMEI}f${IMSI}13820c9b0f11${powerRandNumberHex1}${powerRandNumberHex2}${generateTimestampBytes()}"
        return newString
    }

}
