/*
 * Builds random LDS25-NB sample readings two ways: a labelled map, and a hex string of IMEI, IMSI,
 * fixed header, padded hex fields and timestamp part, each drawn independently per call.
 */
package com.example.teyi_bt_app.NBdevices

class LDS25_NB : BaseNBDevice()
{
 override  fun getJsonData(): HashMap<String,Any>
 {
     val map = HashMap<String, Any>()
     map["Model"] = "LDS25-NB"
     map["distance" ] = (0..1000).random() //0-1000
     map["distance_signal_strength"] = (0..10000).random() //0-10000
     map["lidar_temp"] = (-40..80).random() //-40-80
     return map
 }

    override fun getHexString(IMEI : String, IMSI : String, battery : String, signal : String): String
    {

        var origin="f"+IMEI+"f"+IMSI+"3f640cce1000"



        origin +="00"
        origin += (0..1000).random().toString(16).padStart(4, '0')
        origin += (0..10000).random().toString(16).padStart(4, '0')
        // Only two hex digits here; 80 gives "50", so the field stays two characters wide.
        origin += (40..80).random().toString(16).padStart(2, '0')


        origin += generateTimestampBytes()


        return   origin
    }
}
