/*
 * Lets the user pick a configuration file, scan for BLE devices, connect to a tapped device and
 * then open JsonDeviceConfigActivity with the file's URI. The file picker's result arrives in
 * onActivityResult, which stores the URI, name and size. A scan button asks for permissions
 * through PermissionX, then runs a BleManager scan whose callback fills the adapter. A device tap
 * is refused until a file is chosen; otherwise it stops the scan and connects through connectCall,
 * whose onReady opens the next screen. isScanTag and the button state are set when a scan starts
 * and reset by the scan callback's stop and failure handlers.
 */
package com.example.teyi_bt_app.view

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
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
import com.permissionx.guolindev.PermissionX
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityMoreScanBinding

import java.io.IOException

class MoreScanActivity : AppCompatActivity() {

    /**
     * Request code that onActivityResult checks to recognise the file picker's result.
     */
    val selectFileCode = 111
    /**
     * Stays null until a file is picked, and device taps are refused while it is null.
     */
    private var fileUri: Uri? = null
    var fileName = ""
    var fileSize = 0

    lateinit var mbind: ActivityMoreScanBinding

    /**
     * True from a permitted scan start until onStop or onScanFailed, so a tap during a scan does
     * not start another scan.
     */
    var isScanTag = false
    val adapter = ReyDevicesAdapter()
    val TAG = "MoreScanActivity"

    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Inflated before initView because initView attaches listeners to the binding's views.
        mbind = ActivityMoreScanBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mbind.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Shown when a connection starts and dismissed by connectCall on failure or when the
        // device is ready.
        loadingDialog = LoadingDialog(this, getString(R.string.connecting))
    }

    private fun initView() {
        mbind.backIma.setOnClickListener {
            finish()
        }
        mbind.selectFileBt.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*" // 所有文件
            startActivityForResult(intent, selectFileCode)

        }
        mbind.devicesRey.layoutManager = LinearLayoutManager(this)
        // Each item is a pair of device and RSSI, so it.first is the BleDevice to connect to.
        adapter.setItemOnClick {
            if (fileUri == null) {
                Toast.makeText(this, "Please select the configuration file first.", Toast.LENGTH_LONG).show()
            } else {
                loadingDialog.show()
                // Scanning is stopped, and the thread pauses for 50 ms before connect is issued.
                BleManager.cancelScan()
                Thread.sleep(50)
                BleManager.connect(
                    it.first,
                    connectCall
                )
            }
        }
        mbind.devicesRey.adapter = adapter
        mbind.scanBleBt.setOnClickListener {
            if (!isScanTag) {
                PermissionX.init(this)
                    .permissions(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) android.Manifest.permission.ACCESS_BACKGROUND_LOCATION else "",
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.BLUETOOTH,
                        android.Manifest.permission.BLUETOOTH_SCAN,
                        android.Manifest.permission.BLUETOOTH_CONNECT
                    ).request { allGranted, grantedList, deniedList ->
                        if (!BleManager.scanPermitted(this, deniedList)) return@request
                        if (BleManager.isBleEnable()) {
                            mbind.scanBleBt.text = getString(R.string.scan_bluetooth_ing)
                            // Disabled while scanning; only the scan callback's onStop or
                            // onScanFailed enables it again.
                            mbind.scanBleBt.isEnabled = false
                            scanBluetooth()
                            isScanTag = true
                        } else {
                            Toast.makeText(this, getString(R.string.open_ble_tip), Toast.LENGTH_LONG)
                                .show()
                        }
                    }
            } else {
                mbind.scanBleBt.text = getString(R.string.scan_bluetooth)

            }
        }
    }


    fun scanBluetooth() {
        // Empties the earlier results so each scan starts from an empty list.
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        BleManager.scanDevices(object : BleScanCallback<BleDevice>() {
            override fun onLeScan(device: BleDevice, rssi: Int, scanRecord: ByteArray?) {
                // Every report is appended without de-duplication here.
                adapter.data.add(Pair(device, rssi))
                adapter.notifyDataSetChanged()
            }

            // Restores the idle button text and state so a new scan can be started.
            override fun onStop() {
                super.onStop()
                mbind.scanBleBt.isEnabled = true
                isScanTag = false
                mbind.scanBleBt.text = getString(R.string.scan_bluetooth)
            }

            // Failure resets the same state as a normal stop, so the button is never left
            // disabled.
            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                mbind.scanBleBt.isEnabled = true
                isScanTag = false
                mbind.scanBleBt.text = getString(R.string.scan_bluetooth)
            }

        })
    }

    /**
     * One callback object is shared by every connection started from the list.
     */
    val connectCall = object : BleConnectCallback<BleDevice>() {
        override fun onConnectionChanged(device: BleDevice?) {
        }

        override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
            super.onConnectFailed(device, errorCode)
            loadingDialog.dismiss()
            Toast.makeText(App.context, getString(R.string.diconnect_tip), Toast.LENGTH_LONG)
                .show()
        }

        override fun onReady(device: BleDevice?) {
            super.onReady(device)

            // Opens the configuration screen only once the device reports ready, not on the raw
            // connection change.
            val intent = Intent(this@MoreScanActivity, JsonDeviceConfigActivity::class.java)
            // The URI is passed as its string form; fileName and fileSize are not passed on.
            intent.putExtra("uri", "$fileUri")
            startActivity(intent)
            loadingDialog.dismiss()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a different request code leaves the current file unchanged.
        if (requestCode == selectFileCode && resultCode == RESULT_OK) {
            // intent可能为空，为空时不做处理
            data?.let {
                fileUri = it.data
                Log.d(TAG, "uri = $fileUri ")
                try {
                    // Queries the provider for the picked document's display name and size
                    // columns.
                    val cursor = contentResolver.query(fileUri!!, null, null, null, null)
                    // If the cursor is null or empty, fileName and fileSize keep their earlier
                    // values, which start as "" and 0.
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        fileSize = cursor.getInt(cursor.getColumnIndex(OpenableColumns.SIZE))
                        cursor.close()
                    }
                    mbind.fileTv.text = fileName

                    Log.d(TAG, "file name : $fileName,  file size  $fileSize   }")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
