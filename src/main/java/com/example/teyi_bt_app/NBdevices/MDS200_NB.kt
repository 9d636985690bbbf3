/*
 * Builds two random MDS200-NB distance readings as a map with zero interrupt flags. It also builds
 * a hex string of IMEI, IMSI, a fixed header, four zeros, two fields and a timestamp part, drawn
 * independently.
 */
package com.example.teyi_bt_app.NBdevices

class MDS200_NB: BaseNBDevice()
 {
     override fun getJsonData(): HashMap<String, Any>
     {
         val map = HashMap<String, Any>()
         map["Model"] = "MDS200-NB"
         map["interrupt"] = 0
         map["interrupt_level"] = 0
         map["distance1"] = (0..1000).random()
         map["distance2"] = (0..1000).random()

         return map
     }

     override fun getHexString(IMEI : String, IMSI : String, battery : String, signal : String): String
     {

         var origin="f"+IMEI+"f"+IMSI+"0e820cc91101"


         origin += "0000"

         // Both distance fields are drawn from 0..1000 and padded to four digits, so 5 becomes
         // "0005".
         origin += (0..1000).random().toString(16).padStart(4, '0')
         origin += (0..1000).random().toString(16).padStart(4, '0')


         origin += generateTimestampBytes()


         return   origin
     }

}
