/*
 * Home screen that scans for BLE devices, lists them with signal strength, and connects to the one
 * the user taps. When the connection is ready, it opens the device info screen. A spinner opens
 * one of several feature screens, and a dialog picks an upgrade screen. The scan button, the
 * isScanTag flag and the adapter's list are shared between the permission callback and the scan
 * callbacks. The loading dialog is shared between item taps and connectCall.
 */
package com.example.teyi_bt_app.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import com.example.teyi_bt_app.dialog.SelectDeviceDialog
import com.example.teyi_bt_app.util.ble.BleManager
import com.example.teyi_bt_app.view.DeviceInfo.DeviceInfoActivity
import com.example.teyi_bt_app.view.upgrade.LA66UpgradeActivity
import com.example.teyi_bt_app.view.upgrade.LBUpgradeActivity
import com.example.teyi_bt_app.view.upgrade.UpgradeActivity
import com.permissionx.guolindev.PermissionX
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before initView runs; using it earlier throws because it is lateinit.
     */
    lateinit var mBinding: ActivityMainBinding

    //是否正在扫描
    var isScanTag = false

    /**
     * Holds Pair(device, rssi) rows. The list is cleared when a scan starts and appended to by
     * onLeScan.
     */
    val adapter = ReyDevicesAdapter()

    /**
     * Created at the end of onCreate, after initView. The listeners that show it only fire on user
     * taps, which happen after onCreate returns.
     */
    lateinit var loadingDialog: LoadingDialog

    //功能类型列表
    var typeList: ArrayList<String> = arrayListOf(
        "Log File",
        "Multi-device Config",
        "Simulation Sensor Uplink by LA66",
        "Simulate the uplink of the NB",
        "Multi-device Config Json","Price Tag","DMT01 Config","LTS5-FS","Gateway Setting")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mBinding=ActivityMainBinding.inflate(LayoutInflater.from(this))
        // initView only attaches adapters and listeners to views the binding already holds, so it
        // can run before setContentView.
        initView()
        setContentView(mBinding.root)
        // With edge-to-edge drawing, the root view is padded by the system bar sizes. Returning
        // insets passes them on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        loadingDialog= LoadingDialog(this,getString(R.string.connecting))
    }


    private fun initView() {
        mBinding.scanBleBt.setOnClickListener {
            // Below Android Q, the background-location entry in the list is an empty string.
            // BleManager.scanPermitted then decides from the denied list whether to go on.
            if (!isScanTag) {
                PermissionX.init(this)
                    .permissions(
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else "",
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    .request { allGranted, grantedList, deniedList ->
                        if (!BleManager.scanPermitted(this, deniedList)) return@request
                        if (BleManager.isBleEnable() ) {
                            mBinding.scanBleBt.setText(getString(R.string.scan_bluetooth_ing))
                            // The button stays disabled and isScanTag stays true until onStop or
                            // onScanFailed resets both.
                            mBinding.scanBleBt.isEnabled = false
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
            }else{
                // This branch only restores the label. It neither stops the scan nor clears
                // isScanTag.
                mBinding.scanBleBt.setText(getString(R.string.scan_bluetooth))
            }
        }
        mBinding.devicesRey.layoutManager=LinearLayoutManager(this)
        // it.first is the BleDevice of the tapped row. The scan is cancelled, then the calling
        // thread sleeps 50 ms before connecting, and the result arrives in connectCall.
        adapter.setItemOnClick {
            loadingDialog.show()
            BleManager.cancelScan()
            Thread.sleep(50)
            BleManager.connect(it.first,connectCall)
        }
        mBinding.devicesRey.adapter = adapter
        // Entries appear in typeList order, and the positions in onItemSelected map to them by
        // index. For example, position 5 is "Price Tag", which opens PriceTagActivity.
        mBinding.selectTypeSpinner.adapter=ArrayAdapter<String>(this,androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,typeList)
        // Spinner reports its initial selection of position 0 once the adapter is set. This flag
        // swallows that first call, so "Log File" does not open on launch.
        var firstTypeTag=true
        mBinding.selectTypeSpinner.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (firstTypeTag){
                    firstTypeTag=false
                    return
                }
                // Each branch opens its screen and then cancels any running scan. Picking the item
                // that is already selected does not fire onItemSelected again.
                when(position){
                    0->{
                        startActivity(Intent(this@MainActivity,LogFileActivity::class.java))
                        BleManager.cancelScan()
                    }
                    1->{
                        startActivity(Intent(this@MainActivity, MoreDevicesConfigActivity::class.java))
                        BleManager.cancelScan()
                    }
                    2->{
                        startActivity(Intent(this@MainActivity, LA66LinkActivity::class.java))
                        BleManager.cancelScan()
                    }
                    3->{
                        startActivity(Intent(this@MainActivity, SimulationNBActivity::class.java))
                        BleManager.cancelScan()
                    }
                    4->{
                        startActivity(Intent(this@MainActivity, MoreScanActivity::class.java))
                        BleManager.cancelScan()
                    }
                    5->{
                        startActivity(Intent(this@MainActivity, PriceTagActivity::class.java))
                        BleManager.cancelScan()
                    }
                    6->{
                        startActivity(Intent(this@MainActivity, DMT01ScanActivity::class.java))
                        BleManager.cancelScan()
                    }
                    7->{
                        startActivity(Intent(this@MainActivity, LTS5_FSActivity::class.java))
                        BleManager.cancelScan()
                    }
                    8->{
                        startActivity(Intent(this@MainActivity, ScanSSHActivity::class.java))
                        BleManager.cancelScan()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        mBinding.folderIma.setOnClickListener {
            // Tapping the folder image opens the spinner's dropdown as if the spinner itself were
            // clicked.
            mBinding.selectTypeSpinner.performClick()
        }

        mBinding.upgradeLay.setOnClickListener {
            val dialog = SelectDeviceDialog(this)
            // The dialog passes an index: 0 opens UpgradeActivity, 1 opens LBUpgradeActivity, and
            // any other value opens LA66UpgradeActivity.
            dialog.selectCall = {
                when(it){
                    0->{
                        startActivity(Intent(this,UpgradeActivity::class.java))
                    }
                    1->{
                        startActivity(Intent(this,LBUpgradeActivity::class.java))
                    }
                    else->{
                        startActivity(Intent(this,LA66UpgradeActivity::class.java))
                    }
                }
            }
            dialog.show()
        }
    }

    // 扫描设备
    fun scanBluetooth() {
        // Rows from the previous scan are dropped before the new scan starts.
        adapter.data.clear()
        BleManager.scanDevices(object : BleScanCallback<BleDevice>() {
            override fun onLeScan(device: BleDevice, rssi: Int, scanRecord: ByteArray?) {
                // Every callback appends a row and redraws the whole list. Nothing here checks for
                // a device that is already listed, so a device reported twice shows twice.
                adapter.data.add(Pair(device, rssi))
                adapter.notifyDataSetChanged()
            }

            // Scan end restores the button label, re-enables it and clears isScanTag so the next
            // tap starts a new scan.
            override fun onStop() {
                super.onStop()
                mBinding.scanBleBt.isEnabled = true
                isScanTag = false
                mBinding.scanBleBt.setText(getString(R.string.scan_bluetooth))
            }

            // A failed scan resets the button and flag the same way as a normal stop, whatever the
            // error code.
            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                mBinding.scanBleBt.isEnabled = true
                isScanTag = false
                mBinding.scanBleBt.setText(getString(R.string.scan_bluetooth))
            }
        })
    }

    /**
     * Shared by every item tap. Each outcome ends by dismissing the loading dialog shown in the
     * item click.
     */
    val connectCall = object : BleConnectCallback<BleDevice>() {
        override fun onConnectionChanged(device: BleDevice?) {

        }

        override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
            super.onConnectFailed(device, errorCode)
            loadingDialog.dismiss()
            // The toast uses the application context rather than this activity.
            Toast.makeText(App.context, getString(R.string.diconnect_tip), Toast.LENGTH_LONG).show()
        }

        override fun onReady(device: BleDevice?) {
            super.onReady(device)
            // The intent carries no device, and the dialog is dismissed after the new screen is
            // started.
            startActivity(Intent(this@MainActivity, DeviceInfoActivity::class.java))
            loadingDialog.dismiss()
        }
    }
}
