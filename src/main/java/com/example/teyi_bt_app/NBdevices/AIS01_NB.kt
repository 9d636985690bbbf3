/*
 * Simulates an AIS01-NB device: getJsonData gives a random reading of 0 to 1000, and getHexString
 * frames its own random value between the IMEI/IMSI prefix and the base class timestamp.
 */
package com.example.teyi_bt_app.NBdevices

class AIS01_NB: BaseNBDevice() {
    override fun getJsonData(): HashMap<String, Any> {
        val jsonMap: HashMap<String, Any> = hashMapOf(
            "Reading" to (0..1000).random(),
            "Model" to "AIS01-NB",
        )

        return jsonMap
    }

    override fun getHexString(IMEI: String, IMSI: String, battery: String, signal: String): String {
        val powerRandNumber = (0..1000).random()
        val powerRandNumberHex = powerRandNumber.toString(16)
        // Pads to 16 lowercase hex digits, e.g. 1000 becomes 3e8 and then 00000000000003e8.
        val powerRandNumberHexComplete = powerRandNumberHex.padStart(16, '0')

        val newString = "f${IMEI}f${IMSI}686e0cd4130100${powerRandNumberHexComplete}${generateTimestampBytes()}"

        return newString
    }
}
