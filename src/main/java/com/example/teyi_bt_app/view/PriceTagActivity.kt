/*
 * Lets the user pick an image, find a BLE price tag and send the image to it. A tag can be found
 * by tapping it in a scanned list or by scanning a QR code that holds its exact name. The bitmap
 * from the image picker is kept in a shared field, and both ways of connecting refuse to start
 * while it is null. Scanning goes through PriceBleManager: with no name the callback fills the
 * adapter list, and with a name it connects to the first exact match. Both ways share connectCall,
 * whose onReady sends the bitmap through PriceTagUtil on the IO dispatcher while the loading
 * dialog is shown.
 */
package com.example.teyi_bt_app.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.example.teyi_bt_app.App
import com.example.teyi_bt_app.adapter.ReyPriceTagAdapter
import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.example.teyi_bt_app.util.PriceTagUtil
import com.example.teyi_bt_app.util.UriToBitmapConverter
import com.example.teyi_bt_app.util.ble.BleManager
import com.example.teyi_bt_app.util.ble.PriceBleManager
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityPriceTagBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PriceTagActivity : AppCompatActivity() {
    lateinit var mBinding:ActivityPriceTagBinding
    /**
     * Request code for the image picker; onActivityResult checks it against scanQrCode (111) to
     * tell the two results apart.
     */
    val deviceFileCode = 222
    /**
     * True while a scan started from the scan button is running; the scan callbacks set it back to
     * false on stop or failure, so the next tap can scan again.
     */
    var isScanTag = false
    /**
     * Holds Pair(device, rssi) items added by scanBluetooth; tapping an item connects to
     * pair.first.
     */
    val adapter = ReyPriceTagAdapter()
    /**
     * Decoded picker image; null until a pick succeeds.
     */
    var bitmap: Bitmap?=null
    val scanQrCode = 111
    var typeList=ArrayList<String>()
    val priceTagUtil=PriceTagUtil()
    init {
        typeList.add("Log File")
    }
    /**
     * Created in onCreate and reused for the connecting, configuring and finding states by
     * changing its text.
     */
    lateinit var loadingDialog:LoadingDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        loadingDialog=LoadingDialog(this,getString(R.string.connecting))
        // The binding is inflated before initView so the listeners are attached before
        // setContentView shows the views.
        mBinding = ActivityPriceTagBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mBinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        mBinding.scanBleBt.setOnClickListener {
            // A scan starts only when none is running; during a scan the button is disabled, and
            // this branch just restores its label.
            if (!isScanTag){
                PermissionX.init(this)
                    .permissions(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else "",
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    .request(object : RequestCallback {
                        @SuppressLint("SetTextI18n")
                        override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                            // Scanning needs the permissions and Bluetooth switched on.
                            if (!BleManager.scanPermitted(this@PriceTagActivity, deniedList)) return
                            // Once permitted, the button is disabled and relabelled until the scan
                            // callback's onStop or onScanFailed enables it again.
                            if (PriceBleManager.isBleEnable()){
                                mBinding.scanBleBt.text = getString(R.string.scan_bluetooth_ing)
                                mBinding.scanBleBt.isEnabled=false
                                scanBluetooth()
                                isScanTag=true
                            }else{
                                Toast.makeText(
                                    this@PriceTagActivity,
                                    getString(R.string.open_ble_tip),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    })
            }else{
                mBinding.scanBleBt.text=getString(R.string.scan_bluetooth)
            }
        }
        mBinding.devicesRey.layoutManager = LinearLayoutManager(this)
        // With no image, a tap only shows a toast; otherwise the scan is cancelled before
        // connecting, with a short pause between the two calls.
        adapter.itemOnClick = {
            it.let { pair ->
                if (bitmap==null){
                    Toast.makeText(this,"Please select a picture first.",Toast.LENGTH_LONG).show()
                }else{
                    loadingDialog.show()
                    PriceBleManager.cancelScan()
                    Thread.sleep(10)
                    pair.first.let {device->
                        PriceBleManager.connect(device,connectCall)
                    }
                }
            }
        }
        mBinding.devicesRey.adapter = adapter
        mBinding.backIma.setOnClickListener {
            this@PriceTagActivity.finish()
        }
        mBinding.selectFileBt.setOnClickListener {
            //跳转选择相册
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }
            // The picked image comes back in onActivityResult under deviceFileCode.
            startActivityForResult(intent, deviceFileCode)
        }
        mBinding.scanIma.setOnClickListener {
            if (bitmap==null){
                Toast.makeText(this,"Please select a picture first.",Toast.LENGTH_LONG).show()
            }else{
                // The QR result comes back as the SCAN_RESULT extra under scanQrCode; an image
                // must be chosen first so the later send has something to send.
                startActivityForResult(Intent(this, QrScanActivity::class.java), scanQrCode)
            }
        }
    }
    /**
     * Shared by the list tap and the QR match; it keeps the loading dialog open from the connect
     * until a failure or until sending ends.
     */
    val connectCall=@SuppressLint("SetTextI18n")
    object : BleConnectCallback<BleDevice>() {
        override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
            super.onConnectFailed(device, errorCode)
            // A failed connect closes the dialog so the user can pick a device again.
            loadingDialog.dismiss()
            Toast.makeText(App.context,getString(R.string.diconnect_tip),Toast.LENGTH_LONG).show()
        }
        override fun onReady(device: BleDevice?) {
            super.onReady(device)
            lifecycleScope.launch {
                withContext(Dispatchers.Main){
                    loadingDialog.dismiss()
                    // The dialog is dismissed and shown again so it reappears with the new text.
                    loadingDialog.updateContent("Configurationing...")
                    loadingDialog.show()
                }
                withContext(Dispatchers.IO){
                    delay(250)
                    // Takes the two characters at index 3 and 4 of the name as the type; for a
                    // name "WL-12X" this gives "12".
                    val typeSub= device?.bleName.toString().substring(3,5)
                    Log.d("TAG", "Ble type  = $typeSub")
                    // Runs on IO so the send does not block the main thread; the dialog closes
                    // only after this returns.
                    priceTagUtil.send(bitmap, typeSub,1)
                }
                withContext(Dispatchers.Main){
                    loadingDialog.dismiss()
                }
            }
        }

        override fun onConnectionChanged(device: BleDevice?) {
        }

    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles a successful pick that has data; a cancelled picker leaves the current
        // bitmap in place.
        if (requestCode == deviceFileCode && resultCode == Activity.RESULT_OK && data != null) {
            // 获取选择的文件的 URI
            try {
                val cursor = this.contentResolver.query(data.data!!, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.close()
                }
                // If this or the query above throws, the catch shows a toast and bitmap keeps its
                // earlier value.
                bitmap=UriToBitmapConverter.getBitmapFromUri(this,data.data!!)
                mBinding.upgradeIma.setImageBitmap(bitmap)
                // If decoding gave null, these labels read "null", because toString on a null Int
                // gives that text.
                mBinding.imageWTv.text=bitmap?.width.toString()
                mBinding.imageHTv.text=bitmap?.height.toString()
            }catch (e:Exception){
                e.printStackTrace()
                Toast.makeText(this,"Select the correct device file",Toast.LENGTH_LONG).show()
            }
        }else if (requestCode == scanQrCode && resultCode == Activity.RESULT_OK&&data!=null){
            // The QR text is used as the exact BLE name to look for; the dialog is posted so it
            // shows from the view's message queue.
            scanBluetooth(data.getStringExtra("SCAN_RESULT").toString())
            mBinding.scanBleBt.post {
                loadingDialog.show()
                loadingDialog.updateContent("finding device...")
            }
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun scanBluetooth(bleName:String="",){
        // The list is cleared on every scan, including a QR search, so devices from earlier scans
        // do not stay shown.
        adapter.data.clear()
        // Set to 1 once the named device is found, so onStop and onScanFailed then skip the
        // not-found error.
        var connectTag=0
            PriceBleManager.scanDevices(object : BleScanCallback<BleDevice>() {
                /**
                 * 蓝牙设备扫描回调。
                 * @param device - 扫描到的设备
                 * @param rssi   - 设备强度，值越大，表示设备越近（信号越好），负值
                 * @param scanRecord - 扫描到设备的二进制数据
                 */
                override fun onLeScan(device: BleDevice, rssi: Int, scanRecord: ByteArray?) {
                    // With no name, each callback for a device whose name starts with "WL" adds
                    // one list entry and refreshes the adapter.
                    if (bleName.isEmpty()){
                        if (device.bleName.startsWith("WL")){
                            adapter.data.add(Pair(device,rssi))
                            adapter.notifyDataSetChanged()
                        }
                    }else{
                        // With a name, only an exact match counts; the scan is cancelled before
                        // connecting, as in the list tap.
                        if (bleName==device.bleName){
                            Log.d("TAG", "ble find")
                            connectTag=1
                            PriceBleManager.cancelScan()
                            Thread.sleep(10)
                            PriceBleManager.connect(device,connectCall)
                            mBinding.scanIma.post {
                                loadingDialog.updateContent(getString(R.string.connecting))
                            }
                        }
                    }
                }
                override fun onScanFailed(errorCode: Int) {
                    super.onScanFailed(errorCode)
                    // A failed scan puts the button back into its idle state so the user can
                    // retry.
                    mBinding.scanBleBt.isEnabled=true
                    isScanTag=false
                    mBinding.scanBleBt.text=getString(R.string.scan_bluetooth)

                    // Only a QR search that found nothing reports an error; a plain scan ends
                    // without a message.
                    if (bleName.isNotEmpty()&&connectTag==0){
                        loadingDialog.dismiss()
                        showErrorDialog("After checking the information on the QR code and ensuring that the equipment is operating normally, scan again.")
                    }
                }
                override fun onStop() {
                    super.onStop()
                    // A normal end of the scan resets the button the same way a failure does.
                    mBinding.scanBleBt.isEnabled=true
                    isScanTag=false
                    mBinding.scanBleBt.text=getString(R.string.scan_bluetooth)
                    // Same check as in onScanFailed, so a QR search shows the error once its scan
                    // ends with no match.
                    if (bleName.isNotEmpty()&&connectTag==0){
                        loadingDialog.dismiss()
                        showErrorDialog("After checking the information on the QR code and ensuring that the equipment is operating normally, scan again.")
                    }
                }
            })
    }
    fun showErrorDialog(content: String) {
        ConfirmDialog(this, content).show()
    }
    override fun onDestroy() {
        // Stops any scan and drops every connection before the screen is destroyed.
        PriceBleManager.cancelScan()
        PriceBleManager.disconnectAll()
        super.onDestroy()
    }
}
