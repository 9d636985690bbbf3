/*
 * Builds random S31x-NB temperature and humidity readings as a labelled map and as a hex string.
 * The string holds IMEI, IMSI, a fixed header, padded fields and a timestamp part.
 */
package com.example.teyi_bt_app.NBdevices

class S31x_NB :BaseNBDevice()
{
    override fun getJsonData(): HashMap<String,Any>
    {
    val map = HashMap<String, Any>()
        map["temperature"] = (0..80).random()
        map["humidity"] = (0..100).random()
        map["Model"] = "S31x-NB"
    return map
    }

    override fun getHexString(IMEI : String, IMSI : String, battery : String, signal : String): String
    {
        var origin=  "f"+IMEI+"f"+IMSI+"00820cae1101"


        // Unlike the other layouts, one 0..80 field precedes the ten zero characters and two more
        // follow them.
        origin  +=(0..80).random().toString(16).padStart(4, '0')
        origin+="0000000000"
        origin  +=(0..80).random().toString(16).padStart(4, '0')
        origin  +=(0..80).random().toString(16).padStart(4, '0')
        origin+=generateTimestampBytes()


        return   origin
    }

}
