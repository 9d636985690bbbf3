/*
 * Simulates a DDS04-CB device with one temperature of 0 to 80 and four distances of 0 to 10000,
 * with the interrupt fields fixed at 0. getHexString carries only four freshly drawn distances,
 * not the temperature or the JSON draws. Each is 4 hex digits, placed after the IMEI, IMSI and a
 * fixed hex block and followed by the timestamp.
 */
package com.example.teyi_bt_app.NBdevices

class DDS04_CB: BaseNBDevice() {
    override fun getJsonData(): HashMap<String, Any> {
        val interruptStatusRandInt = 0
        val interruptLevelRandInt = 0

        val jsonMap: HashMap<String, Any> = hashMapOf(
            "Model" to "DDS04-CB",
            "ds18b20_temperature" to (0..80).random(),
            "distance1" to (0..10000).random(),
            "distance2" to (0..10000).random(),
            "distance3" to (0..10000).random(),
            "distance4" to (0..10000).random(),
            "interrupt" to interruptStatusRandInt,
            "interrupt_level" to interruptLevelRandInt,
        )

        return jsonMap
    }

    override fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String {
        val powerRandNumber1 = (0..10000).random()
        // Padding at the beginning to ensure 4 char length
        val powerRandNumberHex1 = powerRandNumber1.toString(16).padStart(4, '0')

        val powerRandNumber2 = (0..10000).random()
        // Padding at the beginning to ensure 4 char length
        val powerRandNumberHex2 = powerRandNumber2.toString(16).padStart(4, '0')

        val powerRandNumber3 = (0..10000).random()
        val powerRandNumberHex3 = powerRandNumber3.toString(16).padStart(4, '0')

        val powerRandNumber4 = (0..10000).random()
        val powerRandNumberHex4 = powerRandNumber4.toString(16).padStart(4, '0')

        // After the IMSI come 20 fixed hex characters, 16 characters of distances and 8 timestamp
        // characters, 44 in all.
        val newString =
            "f${IMEI}f${IMSI}0c820cce0e0100000000${powerRandNumberHex1}" +
                    "${powerRandNumberHex2}${powerRandNumberHex3}${powerRandNumberHex4}${generateTimestampBytes()}"
        return newString
    }
}
