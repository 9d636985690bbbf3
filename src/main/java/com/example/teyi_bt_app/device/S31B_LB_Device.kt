/*
 * Simulates an upload whose payload is two fixed bytes, a timestamp, a zero byte, a temperature
 * and a second reading, sent as an AT+SENDB command. The temperature is in tenths of a degree as a
 * 16-bit two's-complement word, and the second reading is in hundredths.
 */
package com.example.teyi_bt_app.device

import android.util.Log

class S31B_LB_Device : BaseDevice() {
    override fun getUploadData(): String {
        //(03)(E7)(08)(6A)(BF)(02)(22)(35)(00)(C8)(00)(06)(58)(40)
        // SN XX XX XX XX        Temp 2字节有符号          TH传感器温度
        //IDT：时间戳
        // 温度生成范围 -20-80摄氏度
        val temperature = (-20..80).random()
        Log.d("S31B_LB_Device", "tem ${temperature}")
        val temphex1 = if(temperature<0){
            // Negative readings are encoded by adding 0x10000: -15 gives -150, then 65386, hex
            // "ff6a".
            val rbig = 0x10000+((temperature)*10)
            val temphex = rbig.toString(16)
            temphex.padStart(4,'0')
        }else{
            // For positive readings, 80 gives 800, hex "0320".
            val temphex = (temperature*10).toString(16)
            temphex.padStart(4,'0')
        }
        // 生成温度传感器数据
        val exttemperature = (0..100).random()
        // The maximum 100 gives 10000, hex "2710", which fits four digits.
        val exttemp = exttemperature*100
        val exttemphex = exttemp.toString(16)
        val exttemphex_1 = exttemphex.padStart(4,'0')

        val alldata: StringBuilder = StringBuilder()
        //混合
        alldata.append("0B")
        alldata.append("40")
        //时间戳
        alldata.append(generateTimestampBytes())
        alldata.append("00")
        //温度传感器温度
        alldata.append(temphex1)
        //输入传感器特殊百分比0-100%
        alldata.append(exttemphex_1)
        return "AT+SENDB=01,02,${alldata.length / 2},${alldata}"
    }
}
