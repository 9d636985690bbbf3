/*
 * Builds one random MDS120-NB distance reading, as a map with zero interrupt flags and as a hex
 * string of IMEI, IMSI, a fixed header, four zeros, one field and a timestamp part.
 */
package com.example.teyi_bt_app.NBdevices

class  MDS120_NB: BaseNBDevice()
{
    override fun getJsonData(): HashMap<String,Any>
    {
        val map = HashMap<String, Any>()
        map["Model"] = "MDS120-NB"
        map["interrupt"] = 0
        map["interrupt_level"] = 0
        map["distance"] = (0..1000).random()//0-1000

        return map
    }

    override fun getHexString(IMEI : String, IMSI : String, battery : String, signal : String): String
    {

        var origin="f"+IMEI+"f"+IMSI+"0d820cdb0e01"


        origin += "0000"

        // A value of 1000 encodes as "03e8".
        origin += (0..1000).random().toString(16).padStart(4, '0')


        origin += generateTimestampBytes()


        return   origin
    }



}
