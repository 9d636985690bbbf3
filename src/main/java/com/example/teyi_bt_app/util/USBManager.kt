/*
 * Opens a USB serial port through usb-serial-for-android, then moves bytes in and out of it and
 * logs the traffic to a CMDFileLog. openPort picks the first driver found. If permission is
 * already granted, it opens port 0 at the given baud with 8 data bits, 1 stop bit and no parity;
 * otherwise it requests permission, and usbReceiver, registered in init, finishes the open when
 * the grant arrives. Both paths report the outcome through openCall. openTag gates writeData and
 * readData; it is set after an open and cleared on detach.
 */
package com.example.teyi_bt_app.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import cn.com.heaton.blelibrary.ble.utils.ByteUtils
import com.example.teyi_bt_app.App
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber

object USBManager {
    /**
     * Set to the first port of the first driver whenever a port is opened; null until then.
     */
    var port: UsbSerialPort? = null

    private var logFile: CMDFileLog? = null

    fun getLogFile(): CMDFileLog? {
        return logFile
    }

    fun setLogFile(log: CMDFileLog?) {
        logFile = log
    }

    /**
     * Assigned in openPort only when permission is missing, so reading it before then throws.
     */
    private lateinit var mPermissionIntent: PendingIntent
    val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"

    private lateinit var usbDeviceCon: UsbDeviceConnection

    /**
     * manages USB devices
     */
    private val usbManager = App.context.getSystemService(Context.USB_SERVICE) as UsbManager


    private var usbEndpointIn: UsbEndpoint? = null
    private var usbEndpointOut: UsbEndpoint? = null

    /**
     * True once a port has been opened and configured; cleared by the detach broadcast, and while
     * false writeData and readData do nothing.
     */
    var openTag: Boolean = false

    /**
     * Result callback from the latest openPort call: 0 after the port opens, -1 when no driver
     * exists, the intent carries no device, or permission was denied. It is kept here because the
     * permission path answers later from usbReceiver.
     */
    private var openCall: ((Int) -> Unit)? = null
    fun getOpenCall() = openCall
    fun setOpenCall(c: ((Int) -> Unit)?) {
        openCall = c
    }

    private val messageCalls: ArrayList<((String) -> Unit)> = arrayListOf()
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_USB_PERMISSION == action) {
                synchronized(this) {
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            Log.d(TAG,"usbReceiver  device != null")
                            val prober = UsbSerialProber.getDefaultProber()
                            val drivers = prober.findAllDrivers(usbManager)
                            if (drivers.isEmpty()){
                                openCall?.invoke(-1)
                                return
                            }
                            // The port opened here is the first driver's first port, at the baud
                            // that openPort stored before requesting permission.
                            val driver = drivers[0]
                            val  usbConn = usbManager.openDevice(driver.device)
                            port = driver.ports[0]
                            port?.open(usbConn)
                            port?.setParameters(baud, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)
                            openTag = true
                            openCall?.invoke(0)
                        } else {
                            openCall?.invoke(-1)
                        }
                    } else {
                        openCall?.invoke(-1)
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                // 執行USB remove
                openTag = false
                Log.d(TAG,"USB remove")
            }
        }
    }

    init {
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // Registered once, when the object is first accessed; the permission intent names this
        // package, so it still reaches a non-exported receiver.
        App.context.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Used by usbReceiver; openPort overwrites it with its baudRate argument before probing.
     */
    private var baud = 921600

    private fun getDevices(): HashMap<String, UsbDevice> {
        return usbManager.deviceList
    }

    private const val TAG = "USBManager"
    /**
     * Each call starts a fresh USB log: a new CMDFileLog the first time, createNewFile on later
     * calls. The baud and callback are stored before probing so that usbReceiver can use them if
     * permission has to be requested.
     */
    fun openPort(call: ((Int) -> Unit), baudRate: Int) {

        if (logFile == null)
            logFile = CMDFileLog("USB")
        else
            logFile?.createNewFile("USB")
        baud = baudRate
        openCall = call

        val prober = UsbSerialProber.getDefaultProber()

        val drivers = prober.findAllDrivers(usbManager)
        Log.d(TAG,"availableDrivers ${drivers.size}")
        if (drivers.isEmpty()){
            call.invoke(-1)
            return
        }

        // When several adapters are attached, only the first driver and, below, its first port are
        // used.
        val driver = drivers[0]
        // open connection and config bridge
        if (usbManager.hasPermission(driver.device)){
            Log.d(TAG,"usbManager.hasPermission true")
            val  usbConn = usbManager.openDevice(driver.device)
            port = driver.ports[0]
            port?.open(usbConn)
            port?.setParameters(baudRate, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)
            openTag = true
            call.invoke(0)
        } else {
            Log.d(TAG,"usbManager.hasPermission false ")
            // the result arrives in usbReceiver, which opens the port
            // The intent stays mutable: the system adds the device and the grant to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mPermissionIntent = PendingIntent.getBroadcast(App.context, 0,
                    Intent(ACTION_USB_PERMISSION).setPackage(App.context.packageName), PendingIntent.FLAG_MUTABLE
                )
            } else {
                mPermissionIntent = PendingIntent.getBroadcast(App.context, 0,
                    Intent(ACTION_USB_PERMISSION).setPackage(App.context.packageName), 0)
            }
            usbManager.requestPermission(driver.device, mPermissionIntent)
        }
    }

    fun writeData(data: ByteArray) {
        if (openTag) {
            // Writes with a 500 ms timeout; the bytes are logged after write returns.
            port?.write(data, data.size, 500)
            Log.d(TAG,"writeData  " + ByteUtils.toString(data))
            logFile?.writeFile("writeData  " + ByteUtils.toString(data))
        }
    }

    fun readData(): ByteArray {
        if (openTag) {
            // Takes up to 256 bytes per call; read waits up to 400 ms and returns the count
            // received, so a count of 5 yields a 5-byte array and 0 an empty one.
            val readBuffer = ByteArray(256)
            val code = port?.read(readBuffer, 400)
            code?.let {
                Log.d(TAG,"readData code " + it + " " + ByteUtils.toString(readBuffer))
                val received = cutByteArray(readBuffer, 0, it)
                if (received.size > 0) {
                    logFile?.writeFile("receive " + ByteUtils.toString(received))
                }
                return received
            }
            // Reached only when port is null.
            return byteArrayOf()
        }
        return byteArrayOf()
    }

    /**
     * Copies length bytes from startIndex into a new array. A null array or a negative argument
     * throws IllegalArgumentException, and a range past the end makes System.arraycopy throw
     * IndexOutOfBoundsException.
     */
    fun cutByteArray(originalArray: ByteArray?, startIndex: Int, length: Int): ByteArray {
        if (originalArray == null || startIndex < 0 || length < 0) {
            throw IllegalArgumentException("Invalid start index or length for cutting.")
        }

        val cutArray = ByteArray(length)
        System.arraycopy(originalArray, startIndex, cutArray, 0, length)
        return cutArray
    }
}
