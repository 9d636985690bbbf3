/*
 * Runs a firmware upgrade screen. The user picks an upgrade file and can also pick a
 * comma-separated device list whose second and third columns fill the IMEI and password inputs. A
 * BLE scan then starts once PermissionX has been asked for location and Bluetooth permissions.
 * Incoming BLE text goes through messageCall, which keeps it in the shared message field only when
 * it holds the current work's UUID or a password error, and the suspend wait functions poll that
 * field until it matches or they time out. The loading dialog, handler, readJob and BLE
 * connections are torn down together by cancelUpgrade, by dismissing the dialog and by onDestroy.
 */
package com.example.teyi_bt_app.view.upgrade

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice

import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.example.teyi_bt_app.util.ble.BleManager
import com.example.teyi_bt_app.util.file.FileUtil
import com.permissionx.guolindev.PermissionX
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityUpgradeBinding

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * 设备升级
 */
class UpgradeActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before initView, because every listener set there reaches its views
     * through this binding.
     */
    lateinit var mbinding: ActivityUpgradeBinding

    /**
     * Request code for the upgrade file pick; onActivityResult tells the two pickers apart only by
     * these codes, so they must differ.
     */
    val selectFileCode = 111

    val deviceFileCode = 222

    /**
     * Null means no accepted upgrade file, and startScan refuses to scan then; it is reset to null
     * whenever FileUtil rejects the chosen file.
     */
    var fileUri: Uri? = null

    /**
     * Stays -1 until a content cursor reports the picked file's size.
     */
    var fileSize = -1

    var fileName = ""

    var dialog: LoadingDialog? = null

    /**
     * Latest BLE text that passed the messageCall filter; the wait functions only read it, and it
     * is replaced but never cleared here, so a wait matches against whatever text arrived last.
     */
    var message = ""

    val TAG = "UpgradeActivity"

    /**
     * Created with no looper argument while the activity is built, so it posts to the creating
     * thread; every teardown path removes all of its callbacks.
     */
    val handler = Handler()

    /**
     * Reset to false at the start of every scan in startScan.
     */
    var scanDeviceTag = false

    var upGradeWork: UpGradeWork? = null

    var readJob: Job? = null

    var retryCount = 0

    /**
     * Parallel to devicePWDArray: index i in both comes from the same CSV line, and the spinner
     * position indexes both.
     */
    val deviceIMEIArray = ArrayList<String>()

    val devicePWDArray = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityUpgradeBinding.inflate(LayoutInflater.from(this))
        dialog = LoadingDialog(this, "Uploading...")
        initView()
        // Registered here and removed in onDestroy, so BLE text reaches message only while this
        // activity is alive.
        BleManager.addMessageCall(messageCall)
        setContentView(mbinding.root)
        // Edge-to-edge drawing puts content behind the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    /**
     * 取消设备的升级操作
     */
    fun cancelUpgrade(errorTip: String = "", showType: Int = 1) {
        // A Looper is prepared when the caller's thread has none, because the Toast and dialog
        // shown below need one.
        val looper = Looper.myLooper()
        if (looper == null) {
            Looper.prepare()
        }
        // Scanning stops, links drop, the polling job is cancelled and pending handler work is
        // removed before the dialog closes; the dialog's dismiss listener then repeats the same
        // cleanup.
        BleManager.cancelScan()
        BleManager.disconnectAll()
        readJob?.cancel()
        handler.removeCallbacksAndMessages(null)
        dialog?.dismiss()
        // showType 1 gives a Toast and any other value a ConfirmDialog; an empty errorTip falls
        // back to the default interruption text.
        if (showType == 1) {
            Toast.makeText(
                this,
                if (errorTip.isEmpty()) "Upgrade is interrupted. Please upgrade again" else errorTip,
                Toast.LENGTH_LONG
            ).show()
        } else {
            ConfirmDialog(
                this,
                if (errorTip.isEmpty()) "Upgrade is interrupted. Please upgrade again" else errorTip
            ).show()
        }
    }

    /**
     * Returns 0 only when message holds expectedResponse and also "01020000". It returns 1 when
     * the response lacks that code or when 5000 ms pass with no match, for example a reply
     * containing expectedResponse but "01020001" gives 1.
     */
    suspend fun waitVersion(expectedResponse: String): Int {
        var errorTag = 1
        try {
            withTimeout(5000L) {
                while (true) {
                    if (message.contains(expectedResponse)) {
                        errorTag = if (message.contains("01020000")) 0 else 1
                        break
                    }
                    // The 1 ms suspension lets withTimeout cancel the loop and lets messageCall
                    // update message between checks.
                    delay(1L)
                }
            }
        } catch (e: TimeoutCancellationException) {
            Log.w(TAG, "withTimeout  Exception ")
        }
        return errorTag
    }

    /**
     * Returns 0 on the expected response, -1 on "password error" and 1 after 3500 ms; the expected
     * response is checked first, so text holding both gives 0.
     */
    suspend fun waitSync(expectedResponse: String): Int {
        var errorTag = 1
        try {
            withTimeout(3500L) {
                while (true) {
                    if (message.contains(expectedResponse)) {
                        errorTag = 0
                        break
                    }
                    if (message.contains("password error")) {
                        errorTag = -1
                        break
                    }
                    delay(1L)
                }
            }
        } catch (e: TimeoutCancellationException) {
            Log.w(TAG, "withTimeout  Exception ")
        }
        return errorTag
    }

    /**
     * 在5秒内等待预期响应的协程函数
     */
    suspend fun waitSerialResponseTimeoutFiveSec(expectedResponse: String): Boolean {
        // The timeout is caught and logged, so callers get false instead of an exception.
        var tag = false
        try {
            withTimeout(5000L) {
                while (true) {
                    if (message.contains(expectedResponse)) {
                        tag = true
                        break
                    }
                    delay(1L)
                }
            }
        } catch (e: TimeoutCancellationException) {
            Log.w(TAG, "withTimeout  Exception ")
        }
        return tag
    }


    private fun initView() {
        //返回按钮
        mbinding.backIma.setOnClickListener {
            finish()
        }
        //选择文件
        mbinding.selectFileBt.setOnClickListener {
            // Any MIME type may be picked; the content is only judged later by
            // FileUtil.checkUpgradeFile in onActivityResult.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("*/*");
            startActivityForResult(intent, selectFileCode)
        }
        //选择导入设备还是文件
        mbinding.selectDeviceFileBt.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("*/*");
            startActivityForResult(intent, deviceFileCode)
        }
        //开始扫描升级
        mbinding.startBt.setOnClickListener {
            // Background location is requested only on Android 10 and above; the result goes to
            // BlePermissionCallback.
            PermissionX.init(this)
                .permissions(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else "",
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )
                .request(BlePermissionCallback(this))
        }

        // Whatever closes the loading dialog, whether the user or cancelUpgrade, also ends
        // scanning, connections, pending handler work and the read job.
        dialog?.setOnDismissListener {
            Log.d(TAG, "setOnDismissListener ========")
            BleManager.cancelScan()
            BleManager.disconnectAll()
            handler.removeCallbacksAndMessages(null)
            readJob?.cancel()
        }
        mbinding.selectImeiSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // 在选项被选中时更新TextView
                    if (position == 0) return
                    // Position 0 returns early, so the first CSV line's IMEI and password are
                    // never copied into the inputs.
                    mbinding.inputImeiEd.setText(deviceIMEIArray[position])
                    mbinding.inputPwdEd.setText(devicePWDArray[position])
                    Log.d(TAG, "freqKey  = $position")
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        //跳转到文档
        mbinding.wikiTv.setOnClickListener {
            val uri =
                Uri.parse("https://wiki.vendor.example/xwiki/bin/view/Main/BLE_Firmware_Update_NB_Sensors_BC660K-GL/")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }


    /**
     * Text containing neither the current work's UUID nor "password error" is dropped; upGradeWork
     * must be set before any BLE text arrives.
     */
    val messageCall: ((String) -> Unit) = {
        if (it.contains(upGradeWork!!.UUID) || it.contains("password error")) {
            message = it
        }
    }

    //开始扫描升级
    internal fun startScan() {
        // Checks run in order: file first, then a non-blank IMEI, and only then are the dialog and
        // scan started.
        if (fileUri == null) {
            Toast.makeText(
                this,
                getString(R.string.Select_the_upgrade_file_first),
                Toast.LENGTH_SHORT
            ).show()
        } else if (mbinding.inputImeiEd.text.toString().trim().isEmpty()) {
            Toast.makeText(
                this,
                getString(R.string.Please_enter_the_upgraded_IMEI),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Cleared before each scan so a flag from an earlier attempt does not carry over; scan
            // results go to scanDevicesCall.
            scanDeviceTag = false
            dialog?.show()
            dialog?.updateContent("Scaning...")
            BleManager.scanDevices(scanDevicesCall)
        }
    }

    /**
     * 扫描设备的回调
     */
    val scanDevicesCall: BleScanCallback<BleDevice> = UpgradeScanCallback(this)

    @SuppressLint("SetTextI18n")
    @Deprecated("Deprecated in Java")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择升级文件
        if (requestCode == selectFileCode && resultCode == Activity.RESULT_OK && data != null) {
            fileUri = data.data
            Log.d(TAG, "uri = $fileUri ")
            try {
                //解析文件名
                val cursor: Cursor? = contentResolver.query(fileUri!!, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    // The display name and size are read from the first cursor row; fileName and
                    // fileSize keep their old values if the query gives no row.
                    val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    fileName = cursor.getString(nameIndex)
                    fileSize = cursor.getInt(sizeIndex)
                    cursor.close()
                }
                // The check runs in lifecycleScope, so the log line below runs before it finishes,
                // and the file name appears only after a successful check.
                lifecycleScope.launch {
                    FileUtil.checkUpgradeFile(
                        this@UpgradeActivity,
                        fileUri!!
                    ).onSuccess {
                        if (it.first) {
                            mbinding.fileTv.text = fileName
                        } else {
                            Toast.makeText(
                                this@UpgradeActivity,
                                it.second,
                                Toast.LENGTH_LONG
                            ).show()
                            // Clearing the Uri makes startScan refuse until a valid file is
                            // picked.
                            fileUri = null
                            mbinding.fileTv.text = ""
                        }
                    }.onFailure {
                        Toast.makeText(
                            this@UpgradeActivity,
                            it.message,
                            Toast.LENGTH_LONG
                        ).show()
                        fileUri = null
                        mbinding.fileTv.text = ""
                    }
                }
                Log.d(TAG, "file name : $fileName,  file size  $fileSize   }")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else if (requestCode == deviceFileCode && resultCode == Activity.RESULT_OK && data != null) {
            try {
                //显示文件名
                val cursor: Cursor? = contentResolver.query(data.data!!, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    mbinding.deviceFileTv.text = "${cursor.getString(nameIndex)}"
                    cursor.close()
                }
                //读取设备IMEI和MAC
                //解析csv文件
                val inputStream = contentResolver.openInputStream(data.data!!)
                val reader = BufferedReader(InputStreamReader(inputStream))
                var line: String?
                val regex = "," // 逗号分隔符
                // Both lists are cleared first so a newly picked file replaces the old device list
                // rather than adding to it.
                deviceIMEIArray.clear()
                devicePWDArray.clear()
                while (reader.readLine().also { line = it } != null) {
                    // For a line "a,860000000000001,pw1" the IMEI is the second field and the
                    // password the third; a line with fewer than three fields throws, which the
                    // catch below handles.
                    val fields = line?.split(regex)
                    if (fields != null) {
                        deviceIMEIArray.add(fields[1])
                        devicePWDArray.add(fields[2])
                    }
                }
                inputStream?.close()
                reader.close()
                // The adapter is backed by deviceIMEIArray, so spinner positions match the indexes
                // in both lists.
                mbinding.selectImeiSpinner.adapter = ArrayAdapter<String>(
                    this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                    deviceIMEIArray
                )
            } catch (e: Exception) {
                // Any failure while reading or parsing clears the shown device file name and asks
                // for a correct file; entries added before the failure stay in the lists.
                mbinding.deviceFileTv.text = ""
                e.printStackTrace()
                Toast.makeText(
                    this,
                    "Select the correct device file",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        readJob?.cancel()
        BleManager.disconnectAll()
        handler.removeCallbacksAndMessages(null)
        // Unregistering here stops BleManager from calling into this destroyed activity.
        BleManager.removeMessageCall(messageCall)
    }
}
