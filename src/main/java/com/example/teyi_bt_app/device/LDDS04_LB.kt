/*
 * Builds an upload command from four independent random values of two bytes each, placed between
 * fixed hex pieces.
 */
package com.example.teyi_bt_app.device

/**
 * LDDS04_LB设备类
 * 负责生成LDDS04_LB上传数据
 */
class LDDS04_LB : BaseDevice() {

    override fun getUploadData(): String {
//        0B4000640064006400640001
        val p0 = (0..100).random().toString(16).padStart(4, '0')
        val p1 = (0..100).random().toString(16).padStart(4, '0')
        val p2 = (0..100).random().toString(16).padStart(4, '0')
        val p3 = (0..100).random().toString(16).padStart(4, '0')
        var data = "0B40$p0$p1$p2$p3" + "01"
        // The payload is 22 hex characters, so the count is 11; the maximum value, 100, encodes as
        // 0064.
        return "AT+SENDB=01,02,${data.length / 2},${data}"
    }
}
