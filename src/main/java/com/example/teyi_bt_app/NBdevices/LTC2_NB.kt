/*
 * Builds random two-channel LTC2-NB temperature readings as a labelled map and as a hex string.
 * The string appends four zeros, two padded fields and a timestamp part after IMEI, IMSI and a
 * fixed header.
 */
package com.example.teyi_bt_app.NBdevices

class LTC2_NB: BaseNBDevice()
{

override fun getJsonData(): HashMap<String,Any>
{
    val map = HashMap<String, Any>()
    map["Model"] = "LTC2-NB"
    map["temp_alarm"] = "NN"
    map["channel1_temp"] = (0..80).random()
    map["channel2_temp"] = (-40..80).random()
    return map
}

    override fun getHexString(IMEI : String, IMSI : String, battery : String, signal : String): String
    {

        var origin="f"+IMEI+"f"+IMSI+"3d640dce1500"



        origin += "0000"

        // Each channel field is drawn from 0..80; 80 encodes as "0050".
        origin += (0..80).random().toString(16).padStart(4, '0')
        origin += (0..80).random().toString(16).padStart(4, '0')



        origin += generateTimestampBytes()


        return   origin
    }

}
