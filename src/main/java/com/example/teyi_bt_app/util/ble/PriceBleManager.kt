package com.example.teyi_bt_app.util.ble

import cn.com.heaton.blelibrary.ble.Ble
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.example.teyi_bt_app.util.CMDFileLog

/**
 * The BLE link to an e-paper price tag; each write reports through WriteBytesCallback or
 * WriteStringCallback.
 */
object PriceBleManager {
    const val TAG = "PriceBleManager"

    private val ble: Ble<BleDevice> = Ble.getInstance()

    /**
     * True from a byte write until its write callback comes, so the next piece waits for it.
     */
    @Volatile
    var messageTag = false

    var fileLog: CMDFileLog? = null

    private var currentDevice: BleDevice? = null

    fun isBleEnable() = ble.isBleEnable

    fun scanDevices(callback: BleScanCallback<BleDevice>) {
        ble.startScan(callback)
    }

    fun cancelScan() {
        ble.stopScan()
    }

    fun connect(device: BleDevice, callback: BleConnectCallback<BleDevice>) {
        currentDevice = device
        // One CMDFileLog lasts across connections, and each connect starts a new file named after
        // the tag.
        if (fileLog == null)
            fileLog = CMDFileLog(device.bleName)
        else
            fileLog?.createNewFile(device.bleName)
        ble.connect(device, callback)
    }

    fun disconnectAll() {
        ble.disconnectAll()
    }

    fun writeData(data: ByteArray) {
        // This is set before the write starts, so the wait in PriceTagUtil cannot miss a callback
        // that comes at once.
        messageTag = true
        ble.write(currentDevice, data, WriteBytesCallback(data))
    }

    fun writeData(data: String) {
        // String writes leave messageTag untouched, so nothing waits on them.
        ble.write(currentDevice, data.toByteArray(), WriteStringCallback(data))
    }
}
