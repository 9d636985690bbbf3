/*
 * Reacts to the outcome of a BLE write of the byte array given at construction, logging it in hex
 * to logcat and to PriceBleManager's file log when one is set.
 */
package com.example.teyi_bt_app.util.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log

import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import cn.com.heaton.blelibrary.ble.utils.ByteUtils

class WriteBytesCallback(private val data: ByteArray) : BleWriteCallback<BleDevice>() {
    override fun onWriteSuccess(
        device: BleDevice?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        // The shared PriceBleManager flag is reset on both success and failure, so it is cleared
        // whichever way this write ends.
        PriceBleManager.messageTag = false
        Log.d(PriceBleManager.TAG, "onWriteSuccess data ${ByteUtils.toHexString(data)}")
        PriceBleManager.fileLog?.writeFile("Send: ${ByteUtils.toHexString(data).trim()}")
    }

    override fun onWriteFailed(device: BleDevice?, failedCode: Int) {
        super.onWriteFailed(device, failedCode)
        PriceBleManager.messageTag = false
        Log.w(PriceBleManager.TAG, "onWriteFailed $failedCode")
    }
}
