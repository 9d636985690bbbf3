/*
 * Builds an upload command that carries one random three-byte value.
 */
package com.example.teyi_bt_app.device

/**
 * LCC01_Lb设备类
 * 负责生成LCC01_Lb上传数据
 */
class LCC01_Lb : BaseDevice() {

    override fun getUploadData(): String {
//        0B4001 002C84 0001
        val p = (0..100000).random().toString(16).padStart(6, '0')
        val data = "0B4001" + p  + "0001"
        // The payload is 16 hex characters, so the count field is 8.
        return "AT+SENDB=01,02,${data.length / 2},${data}"
    }
}
