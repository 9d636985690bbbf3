/*
 * Lists nearby Bluetooth LE devices and connects to the one the user taps as an LTS5_FS device. A
 * scan starts only after the requested permissions pass BleManager.scanPermitted and Bluetooth is
 * on. Each result is appended to the adapter as a device and signal strength pair, and the scan
 * callbacks restore the button when scanning stops or fails. Tapping a row cancels the scan and
 * connects through connectCall; once the device is ready, LTS5_FSInfoActivity opens. Leaving the
 * screen cancels scanning and disconnects every device through BleManager.
 */
package com.example.teyi_bt_app.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.example.teyi_bt_app.App
import com.example.teyi_bt_app.adapter.ReyDevicesAdapter
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.example.teyi_bt_app.util.ble.BleManager
import com.example.teyi_bt_app.util.ble.DeviceType
import com.permissionx.guolindev.PermissionX
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityLts5FsactivityBinding

class LTS5_FSActivity : AppCompatActivity() {

    val adapter = ReyDevicesAdapter()
    lateinit var mbinding: ActivityLts5FsactivityBinding
    /**
     * Set to true when a scan starts and cleared by onStop or onScanFailed. While it is true, a
     * button click only resets the label.
     */
    var isScanTag = false
    /**
     * Assigned at the end of onCreate, after initView has registered the item click that uses it.
     * No tap can reach that click before onCreate returns.
     */
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityLts5FsactivityBinding.inflate(LayoutInflater.from(this))
        // initView only touches views held by the binding, so it can run before setContentView
        // attaches the root.
        initView()
        setContentView(mbinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        loadingDialog = LoadingDialog(this, getString(R.string.connecting))

    }

    fun initView() {
        mbinding.backIma.setOnClickListener { finish() }

        mbinding.scanBleBt.setOnClickListener {
            if (!isScanTag) {
                PermissionX.init(this)
                    .permissions(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else "",
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ).request { allGranted, grantedList, deniedList ->
                        if (!BleManager.scanPermitted(this, deniedList)) return@request
                        // The label changes and the button is disabled before scanBluetooth runs,
                        // so a second tap cannot start another scan while this one is running.
                        if (BleManager.isBleEnable()) {
                            mbinding.scanBleBt.setText(getString(R.string.scan_bluetooth_ing))
                            mbinding.scanBleBt.isEnabled = false
                            scanBluetooth()
                            isScanTag = true
                        } else {
                            Toast.makeText(
                                this,
                                getString(R.string.open_ble_tip),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
            } else {
                mbinding.scanBleBt.setText(getString(R.string.scan_bluetooth))
            }
        }

        mbinding.devicesRey.layoutManager = LinearLayoutManager(this)
        adapter.setItemOnClick {
            loadingDialog.show()
            BleManager.cancelScan()
            // The scan is cancelled first, then the UI thread pauses 50 ms before the connection
            // attempt starts.
            Thread.sleep(50)
            BleManager.connect(it.first, connectCall, DeviceType.LTS5_FS)
        }
        mbinding.devicesRey.adapter = adapter

    }


    /**
     * On failure, the loading dialog closes and a toast is shown through the application context.
     * When the device is ready, the info screen opens and then the dialog closes. Connection
     * changes are ignored.
     */
    val connectCall: BleConnectCallback<BleDevice> = object : BleConnectCallback<BleDevice>() {
        override fun onConnectionChanged(device: BleDevice?) {
        }

        override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
            super.onConnectFailed(device, errorCode)
            loadingDialog.dismiss()
            Toast.makeText(
                App.context,
                getString(R.string.diconnect_tip), Toast.LENGTH_LONG
            ).show()
        }

        override fun onReady(device: BleDevice?) {
            super.onReady(device)
            startActivity(Intent(this@LTS5_FSActivity, LTS5_FSInfoActivity::class.java))
            loadingDialog.dismiss()
        }
    }

    fun scanBluetooth() {
        // Clearing the list at the start of each scan drops results left from the previous one.
        adapter.data.clear()
        BleManager.scanDevices(object : BleScanCallback<BleDevice>() {
            override fun onLeScan(device: BleDevice, rssi: Int, scanRecord: ByteArray?) {
                // Every result is appended without checking for an earlier entry for the same
                // device, and the whole list is redrawn each time.
                adapter.data.add(Pair(device, rssi))
                adapter.notifyDataSetChanged()

            }

            override fun onStop() {
                super.onStop()
                // Both end-of-scan paths re-enable the button, clear isScanTag and restore the
                // label, so a new scan can be started.
                mbinding.scanBleBt.isEnabled = true
                isScanTag = false
                mbinding.scanBleBt.setText(getString(R.string.scan_bluetooth))
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                mbinding.scanBleBt.isEnabled = true
                isScanTag = false
                mbinding.scanBleBt.setText(getString(R.string.scan_bluetooth))
            }
        })
    }


    override fun onDestroy() {
        BleManager.cancelScan()
        // Because this activity is not finished when the info screen opens, the disconnect runs
        // only when this screen is later destroyed, and it drops any link made from here.
        BleManager.disconnectAll()
        super.onDestroy()
    }
}
