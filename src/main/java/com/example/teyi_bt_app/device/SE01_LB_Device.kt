/*
 * Simulates an upload framed as an AT+SENDB command. Its payload holds a signed temperature in
 * hundredths, a second reading in hundredths, the same temperature word again, a random 16-bit
 * count and a trailing zero byte.
 */
package com.example.teyi_bt_app.device

import android.util.Log

class SE01_LB_Device:BaseDevice() {
    override fun getUploadData(): String {
        //(03)(E7)(08)(6A)(BF)(02)(22)(35)(00)(C8)(00)(06)(58)(40)
        // SN XX XX XX XX        Temp 2字节有符号          TH传感器温度
        //IDT：时间戳
        // 温度生成范围 -40-80摄氏度
        val temperature = (-40..80).random()
        Log.d("SE01_LB_Device", "tem ${temperature}")
        val temphex1 = if(temperature<0){
            // Encodes as 16-bit two's complement: -40 gives -4000, plus 0x10000 is 61536, hex
            // "f060"; a positive 80 gives 8000, "1f40".
            val rbig = 0x10000+((temperature)*100)
            val temphex = rbig.toString(16)
            temphex.padStart(4,'0')
        }else{
            val temphex = (temperature*100).toString(16)
            temphex.padStart(4,'0')
        }
        // 生成温度传感器数据
        val exttemperature = (0..100).random()
        val exttemp = exttemperature*100
        val exttemphex = exttemp.toString(16)
        val exttemphex_1 = exttemphex.padStart(4,'0')

        //生成一个 范围为0~20000的 计数
        val count = (0..20000).random()
        val counthex = count.toString(16)
        val counthex_1 = counthex.padStart(4,'0')
        val alldata: StringBuilder = StringBuilder()
        //混合
        alldata.append("0B")
        alldata.append("40")
        //温度传感器温度
        alldata.append(temphex1)
        //输入传感器特殊百分比0-100%
        alldata.append(exttemphex_1)
        //TH传感器温度
        alldata.append(temphex1)
        alldata.append(counthex_1)
        alldata.append("00")
        // The payload is 1+1+2+2+2+2+1 = 11 bytes, so the length field is 11.
        return "AT+SENDB=01,02,${alldata.length / 2},${alldata}"
    }
}
