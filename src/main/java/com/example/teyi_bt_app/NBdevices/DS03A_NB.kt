/*
 * Simulates a DS03A-NB device with two sets of readings. Each set has a fixed level status of 1
 * and alarm of 0, plus a random open count of 1 to 50 and a last open time of 1 to 200.
 * getHexString draws only one new count and one new time, as 6 hex digits each, after the IMEI,
 * IMSI and a fixed block, then adds the timestamp.
 */
package com.example.teyi_bt_app.NBdevices

class DS03A_NB: BaseNBDevice() {
    override fun getJsonData(): HashMap<String, Any> {
        val levelStatusRand = 1
        // Hardcoded RAND value
        val alarmStatusRand = 0

        val jsonMap: HashMap<String, Any> = hashMapOf(
            "Model" to "DS03A-NB",
            "level status" to levelStatusRand,
            "alarm status" to alarmStatusRand,
            "door open num" to (1..50).random(),
            "last open time" to (1..200).random(),

            // Second reading values
            "level status2" to levelStatusRand,
            "alarm status2" to alarmStatusRand,
            "door open num2" to (1..50).random(),
            "last open time2" to (1..200).random(),
        )

        return jsonMap
    }

    override fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String {
        // The range starts at 1, so this field runs from 000001 to 000032; the time field tops out
        // at c8, written as 0000c8.
        val secondWLevelIntHex = (1..50).random().toString(16).padStart(6, '0')
        val thirdWLevelIntHex = (1..200).random().toString(16).padStart(6, '0')

        val newString =
            "f${IMEI}f${IMSI}12820ca30f010100${secondWLevelIntHex}${thirdWLevelIntHex}${generateTimestampBytes()}"
        return newString
    }
}
