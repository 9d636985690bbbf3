package com.example.teyi_bt_app.util.ble

import android.Manifest
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.Toast
import cn.com.heaton.blelibrary.ble.Ble
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import cn.com.heaton.blelibrary.ble.utils.ByteUtils
import com.example.teyi_bt_app.util.CMDFileLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one BLE link of the app to a sensor node: scan, connect, write, and the node's notifications
 * handed on to every registered message call.
 */
object BleManager {
    const val TAG = "BleManager"

    private val ble: Ble<BleDevice> = Ble.getInstance()

    /**
     * The node connected last; it stays set after a failed reconnect so the screens can retry.
     */
    var currentDevice: BleDevice? = null

    /**
     * True while the link to currentDevice is up.
     */
    var connectTag = false

    /**
     * Installed by the screen on top; a link that drops later is reported to it.
     */
    var mConnectCall: BleConnectCallback<BleDevice>? = null

    /**
     * What was sent to and received from the nodes, one file per connection.
     */
    var fileLog: CMDFileLog? = null

    /**
     * This is set on every connect, and format uses it for both sent and received data.
     */
    private var deviceType = DeviceType.DefaultDevice

    /**
     * Copy-on-write lets calls be added or removed while a notification is being handed on,
     * without a ConcurrentModificationException.
     */
    private val messageCalls = CopyOnWriteArrayList<(String) -> Unit>()

    fun isBleEnable() = ble.isBleEnable

    /**
     * Whether a permission request left a scan what it needs: location, and from Android 12 on the
     * Bluetooth scan and connect permissions; background location may be refused. When it did
     * not, the user is told so.
     */
    fun scanPermitted(context: Context, deniedList: List<String>): Boolean {
        val needed = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // Only from Android 12 on are the Bluetooth scan and connect permissions counted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            needed += listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        }
        // Example: a deniedList holding only ACCESS_BACKGROUND_LOCATION still permits the scan.
        val permitted = deniedList.none { it in needed }
        if (!permitted) {
            Toast.makeText(context, "Please allow the location and Bluetooth permissions", Toast.LENGTH_LONG).show()
        }
        return permitted
    }

    fun scanDevices(callback: BleScanCallback<BleDevice>) {
        ble.startScan(callback)
    }

    fun cancelScan() {
        ble.stopScan()
    }

    fun connect(device: BleDevice, callback: BleConnectCallback<BleDevice>) {
        // DefaultDevice means this node's notifications are handed on as text.
        connect(device, callback, DeviceType.DefaultDevice)
    }

    /**
     * The type decides how notifications are handed on: LTS5_FS nodes answer in bytes, which go
     * on as a hex list such as "[01, 0A]"; all others answer in text.
     */
    fun connect(device: BleDevice, callback: BleConnectCallback<BleDevice>, type: DeviceType) {
        currentDevice = device
        deviceType = type
        // One CMDFileLog lasts across connections, and each connect starts a new file named after
        // the device.
        if (fileLog == null)
            fileLog = CMDFileLog(device.bleName)
        else
            fileLog?.createNewFile(device.bleName)
        ble.connect(device, object : BleConnectCallback<BleDevice>() {
            override fun onConnectionChanged(device: BleDevice?) {
                // This is read before connectTag changes, so a drop from a live link can be told
                // apart from a failed attempt.
                val wasConnected = connectTag
                connectTag = ble.isConnected(device)
                callback.onConnectionChanged(device)
                // Only a link that goes down by itself is reported; disconnectAll reports nothing.
                if (wasConnected && !connectTag) {
                    fileLog?.writeFile("link lost")
                    // The screen on top learns of the dropped link through CONNECT_FAILED.
                    mConnectCall?.onConnectFailed(device, Ble.CONNECT_FAILED)
                }
            }

            override fun onReady(device: BleDevice?) {
                super.onReady(device)
                // Notifications are turned on before the caller hears the link is ready, so
                // answers to its first command can reach the message calls.
                ble.enableNotify(device, true, notifyCallback)
                fileLog?.writeFile("connected ${device?.bleName} ${device?.bleAddress}")
                callback.onReady(device)
            }

            override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
                super.onConnectFailed(device, errorCode)
                connectTag = false
                fileLog?.writeFile("connect failed $errorCode")
                callback.onConnectFailed(device, errorCode)
            }
        })
    }

    fun disconnectAll() {
        ble.disconnectAll()
        // This is cleared at once, so the later connection change finds wasConnected false and
        // reports no lost link.
        connectTag = false
    }

    fun writeData(data: String) {
        writeData(data.toByteArray())
    }

    fun writeData(data: ByteArray) {
        // With no node connected yet, the data is dropped silently.
        val device = currentDevice ?: return
        ble.write(device, data, object : BleWriteCallback<BleDevice>() {
            override fun onWriteSuccess(device: BleDevice?, characteristic: BluetoothGattCharacteristic?) {
                // Only successful writes reach the file log. A failed one goes to Logcat only.
                fileLog?.writeFile("Send: ${format(data).trim()}")
            }

            override fun onWriteFailed(device: BleDevice?, failedCode: Int) {
                super.onWriteFailed(device, failedCode)
                Log.w(TAG, "onWriteFailed $failedCode")
            }
        })
    }

    fun addMessageCall(call: (String) -> Unit) {
        messageCalls.add(call)
    }

    fun removeMessageCall(call: (String) -> Unit) {
        messageCalls.remove(call)
    }

    private val notifyCallback = object : BleNotifyCallback<BleDevice>() {
        override fun onChanged(device: BleDevice?, characteristic: BluetoothGattCharacteristic?) {
            // A notification without a value is ignored.
            val message = format(characteristic?.value ?: return)
            fileLog?.writeFile("Receive: ${message.trim()}")
            messageCalls.forEach { it.invoke(message) }
        }
    }

    /**
     * Example: bytes 0x01 0x0A become "[01, 0A]" for LTS5_FS. Other types go through
     * ByteUtils.toString.
     */
    private fun format(data: ByteArray): String =
        if (deviceType == DeviceType.LTS5_FS) data.joinToString(", ", "[", "]") { "%02X".format(it) }
        else ByteUtils.toString(data)
}
