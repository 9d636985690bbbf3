/*
 * Builds random LMS01-NB humidity and temperature readings, as a map with fixed zero interrupt
 * flags and as a hex string of IMEI, IMSI, a fixed header, four zeros, two fields and a timestamp
 * part.
 */
package com.example.teyi_bt_app.NBdevices

class LMS01_NB : BaseNBDevice()
{
    override fun getJsonData(): HashMap<String,Any>
    {
        val map = HashMap<String, Any>()
        map["Model"] = "LMS01-NB"
        map["interrupt"] = 0
        map["interrupt_level"] = 0
        map["humidity"] = (0..100).random()//0-100%
        map["temperature"] = (-40..80).random()//-40-80

        return map
    }

    override fun getHexString(IMEI : String, IMSI : String, battery : String, signal : String): String
    {

        var origin="f"+IMEI+"f"+IMSI+"07820cce0e01"


        origin += "0000"

        // temperature is drawn first but written after humidity
        val temperature = (0..80).random().toString(16).padStart(4, '0')
        // Humidity field covers 0..100; 100 encodes as "0064".
        origin += (0..100).random().toString(16).padStart(4, '0')
        origin += temperature


        origin += generateTimestampBytes()


        return   origin
    }

}
