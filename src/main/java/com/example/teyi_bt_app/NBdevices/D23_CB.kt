/*
 * Simulates a D23-CB device reporting three random temperatures of 0 to 80, with interrupt and
 * interrupt level held at 0. getHexString draws three fresh temperatures and pads each to 4 hex
 * digits. It places them after the IMEI, IMSI and a fixed hex block and ends with the base class
 * timestamp.
 */
package com.example.teyi_bt_app.NBdevices

class D23_CB: BaseNBDevice() {
    override fun getJsonData(): HashMap<String, Any> {
        // Both interrupt values are constant 0, so every map reports 0 for them.
        val interruptStatusRandInt = 0
        val interruptLevelRandInt = 0

        val jsonMap: HashMap<String, Any> = hashMapOf(
            "Model" to "D23-CB",
            "temperature1" to (0..80).random(),
            "temperature2" to (0..80).random(),
            "temperature3" to (0..80).random(),
            "interrupt" to interruptStatusRandInt,
            "interrupt_level" to interruptLevelRandInt,
        )

        return jsonMap
    }

    override fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String {
        val powerRandNumber1 = (0..80).random()
        // Padding at the beginning to ensure 4 char length
        val powerRandNumberHex1 = powerRandNumber1.toString(16).padStart(4, '0')

        val powerRandNumber2 = (0..80).random()
        // Padding at the beginning to ensure 4 char length
        val powerRandNumberHex2 = powerRandNumber2.toString(16).padStart(4, '0')

        val powerRandNumber3 = (0..80).random()
        val powerRandNumberHex3 = powerRandNumber3.toString(16).padStart(4, '0')

        val newString =
            "f${IMEI}f${IMSI}03820ca512010000000000${powerRandNumberHex1}" +
                    "${powerRandNumberHex2}${powerRandNumberHex3}${generateTimestampBytes()}"
        return newString
    }
}
