/*
 * Runs the scan-and-connect stage of an upgrade. The first scanned device whose name equals the
 * typed IMEI stops the scan, becomes BleManager.currentDevice, gets an UpGradeWork built from the
 * typed password, and is connected. A ready connection hands off to UpgradeOnReady in a coroutine.
 * Missed scans and failed connects retry after one second and share activity.retryCount.
 */
package com.example.teyi_bt_app.view.upgrade

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.example.teyi_bt_app.util.ble.BleManager
import com.lorsaren.device.tool.app.R
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpgradeScanCallback(private val activity: UpgradeActivity) : BleScanCallback<BleDevice>() {
    override fun onLeScan(device: BleDevice?, rssi: Int, scanRecord: ByteArray?) {
        val imei = activity.mbinding.inputImeiEd.text.toString()
        // Devices with a null or different name are ignored, so scanning continues.
        if (device?.bleName != imei) return
        activity.scanDeviceTag = true
        BleManager.cancelScan()
        Thread.sleep(50)
        BleManager.currentDevice = device
        activity.upGradeWork = UpGradeWork(activity.mbinding.inputPwdEd.text.toString())
        BleManager.connect(device!!, object : BleConnectCallback<BleDevice>() {

            override fun onConnectionChanged(device: BleDevice?) {

            }

            override fun onReady(device: BleDevice?) {
                super.onReady(device)

                // The previous job is cancelled before a new one replaces it.
                activity.readJob?.cancel()

                activity.readJob = GlobalScope.launch {
                    UpgradeOnReady(activity, this@UpgradeScanCallback).onReady()
                }

            }

            override fun onConnectFailed(bleDevice: BleDevice?, errorCode: Int) {
                super.onConnectFailed(bleDevice, errorCode)
                // Starting from 0, six failures each retry after one second and the seventh
                // cancels. Scan retries also raise this counter, which leaves fewer connect
                // retries.
                if (activity.retryCount >= 6) {
                    activity.retryCount = 0
                    activity.cancelUpgrade("Link device malfunction")
                } else {
                    activity.retryCount++
                    activity.handler.postDelayed({
                        BleManager.connect(bleDevice!!, this)
                    }, 1000)
                }
            }
        })
    }

    @Throws(IOException::class)
    fun readNBytes(inputStream: InputStream, len: Int): ByteArray {
        val buf = ByteArray(len)
        var i = 0
        while (i < len) {
            val cnt = inputStream.read(buf, i, len - i)
            if (cnt == -1) break
            i += cnt
        }
        // Stops early at end of stream, so len 4 with 3 bytes left returns a 3-byte array.
        return if (i != len) buf.copyOfRange(0, i) else buf
    }

    override fun onStop() {
        super.onStop()
        // Only a scan that ended without a match retries. Starting from 0, the third such stop
        // cancels the upgrade.
        if (!activity.scanDeviceTag) {
            if (activity.retryCount >= 2) {
                activity.retryCount = 0
                activity.cancelUpgrade(
                    activity.getString(R.string.scan_not_device_Tip),
                    2
                ) //取消升级
            } else {
                activity.retryCount++
                activity.handler.postDelayed({
                    activity.startScan()
                }, 1000)
            }
        }
    }

}
