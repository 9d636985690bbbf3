/*
 * Builds random LDS40-NB readings as a labelled map and as a hex string. The string joins "f",
 * IMEI, "f", IMSI, a fixed header, four zeros, four padded fields and a timestamp part, all drawn
 * independently of the map.
 */
package com.example.teyi_bt_app.NBdevices

class LDS40_NB : BaseNBDevice()
{
    override fun getJsonData(): HashMap<String,Any>
    {
    val map = HashMap<String, Any>()

        map["Model"] = "LDS40-NB"
        map["ds18b20_temperature"] =(-40..80).random()
        map["distance" ] = (0..1000).random() //0-1000
        map["distance_signal_strength"] = (0..10000).random() //0-10000
        map["temperature"] = (-40..80).random() //-40-80
        map["distance_signal_strength"] = (0..10000).random()
        map["temperature"] = (-40..80).random()

      return map
    }

    override fun getHexString(IMEI : String, IMSI : String, battery : String, signal : String): String
    {

        var origin="f"+IMEI+"f"+IMSI+"10820cdf1001"


        origin += "0000"

        // Four-digit fields in order: 0..200, 0..1000, 0..10000 and 40..80; 10000 encodes as
        // "2710", which still fits the width.
        origin += (0..200).random().toString(16).padStart(4, '0')
        origin += (0..1000).random().toString(16).padStart(4, '0')
        origin += (0..10000).random().toString(16).padStart(4, '0')
        origin += (40..80).random().toString(16).padStart(4, '0')


        origin += generateTimestampBytes()


        return   origin
    }

}
