/*
 * Handles the result of a BLE write of the string given at construction: on success it logs the
 * text to logcat and, trimmed, to PriceBleManager's file log if one is set; on failure it logs
 * only the failure code. Unlike the byte-array callback, it leaves messageTag untouched.
 */
package com.example.teyi_bt_app.util.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log

import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice

class WriteStringCallback(private val data: String) : BleWriteCallback<BleDevice>() {
    override fun onWriteSuccess(
        device: BleDevice?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        Log.d(PriceBleManager.TAG, "onWriteSuccess $data")
        PriceBleManager.fileLog?.writeFile("Send: ${data.trim()}")
    }

    override fun onWriteFailed(device: BleDevice?, failedCode: Int) {
        super.onWriteFailed(device, failedCode)
        Log.w(PriceBleManager.TAG, "onWriteFailed $failedCode")
    }
}
