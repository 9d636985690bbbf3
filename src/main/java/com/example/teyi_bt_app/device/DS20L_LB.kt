/*
 * Builds an upload command that carries a random value and a running counter kept in each
 * instance.
 */
package com.example.teyi_bt_app.device

/**
 * DS20L_LB设备类
 * 负责生成DS20L_LB上传数据
 */
class DS20L_LB : BaseDevice() {


    // 上传计数
    var count: Int = 0;

    override fun getUploadData(): String {
        val p = (30..2000).random().toString(16).padStart(4, '0')
        // The first call sends 0001, because count is only incremented after it has been encoded.
        val c = (count + 1).toString(16).padStart(4, '0')
        val data = "0B4060" + p + "00" + c
        count++
        return "AT+SENDB=01,02,${data.length / 2},${data}"
    }
}
