/*
 * Builds an upload command that carries two random three-byte values.
 */
package com.example.teyi_bt_app.device

/**
 * LDS02_LB设备类
 * 负责生成LDS02_LB上传数据
 */
class LDS02_LB : BaseDevice() {

    override fun getUploadData(): String {
        val p0 = (0..10000).random().toString(16).padStart(6, '0')
        val p = (0..100).random().toString(16).padStart(6, '0')
        val data = "0B8801" + p0 + p + "00"
        // The second field is 10 here rather than 02, and the payload is 10 bytes.
        return "AT+SENDB=01,10,${data.length / 2},${data}"

    }
}
