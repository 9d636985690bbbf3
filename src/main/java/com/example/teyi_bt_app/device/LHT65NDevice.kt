/*
 * Builds an upload command from two scaled random values placed between a fixed two-byte prefix
 * and a fixed five-byte tail.
 */
package com.example.teyi_bt_app.device

/**
 * LHT65N设备类
 * 负责生成LHT65N上传数据
 */
class LHT65NDevice : BaseDevice() {

    override fun getUploadData(): String {
        val val1 = ((0..80).random() * 100).toString(16).padStart(4, '0')
        val val2 = ((0..96).random() * 10).toString(16).padStart(4, '0')
        // CBA4 0DC2 00F5 017FFF7FFF
        val data = "CBA4" + val1 + val2 + "017FFF7FFF"
        return "AT+SENDB=01,02,${data.length / 2},${data}"
    }
}
