/*
 * Builds an upload command from two random three-byte values followed by the timestamp hex from
 * BaseDevice.
 */
package com.example.teyi_bt_app.device

/**
 * LDS03A_LB设备类
 * 负责生成LDS03A_LB上传数据
 */
class LDS03A_LB : BaseDevice() {

    override fun getUploadData(): String {
        val p0 = (0..10000).random().toString(16).padStart(6, '0')
        val p1 = (0..10000).random().toString(16).padStart(6, '0')

//        05001496010396010400
//        001496
//        010396
//        010400

        val data = "05" + p0 + p1.padStart(6, '0') + generateTimestampBytes()
        // The count includes the timestamp's hex characters, halved.
        return "AT+SENDB=01,02,${data.length / 2},${data}"
    }
}
