/*
 * Configures Bluetooth LE devices from a list, one after another, by sending each one the same set
 * of text commands. A chosen device file fills the list. Start scans until an unconfigured listed
 * device appears, connects to it and sends a password. Replies reach messageCall, which starts
 * configDevice once the password is accepted. That coroutine writes each command, checks the reply
 * through waitResponse, marks the device done and scans again. All callbacks share status (0
 * scanning, 1 connecting or configuring, 2 stopped), message, count, deviceIndex and
 * configDeviceData, and status gates each step.
 */
package com.example.teyi_bt_app.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.example.teyi_bt_app.adapter.ReyConfigDevicesAdapter
import com.example.teyi_bt_app.adapter.ReyMessageAdapter
import com.example.teyi_bt_app.data.ConfigDeviceData
import com.example.teyi_bt_app.util.ble.BleManager
import com.permissionx.guolindev.PermissionX
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityMoreDevicesConfigBinding
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class MoreDevicesConfigActivity : BaseActivity() {
    lateinit var mbinding: ActivityMoreDevicesConfigBinding
    val adapter = ReyConfigDevicesAdapter()
    val messageAd = ReyMessageAdapter()
    /**
     * Request code that onActivityResult matches to recognise the file picker's result.
     */
    val deviceFileCode = 222
    /**
     * Fallback passwords that the Incorrect branch of messageCall sends in turn after the device
     * rejects one.
     */
    val defaultPwd = "5374653"
    val secondPwd = "35683"
    /**
     * Which password the next Incorrect reply sends: 0 sends defaultPwd, 1 sends secondPwd, and 2
     * resends the device's own pwd and wraps back to 0. It is not reset between devices.
     */
    var pwdTag = 0
    /**
     * True right after a password write. While it is true, an ERROR reply starts configuration
     * instead of being stored. configDevice clears it for each command line.
     */
    var inputPwdTag = false
    /**
     * Set true when a device is picked and false after any failed connect. While it is true, every
     * waitResponse call uses a 10 s limit.
     */
    var firstConnect = true
    /**
     * Row of configDeviceData in adapter.data, used to replace that row when the device is
     * finished.
     */
    var deviceIndex = -1
    var status = 2
    /**
     * A Handler built without a Looper posts to the thread that created the activity.
     */
    val handler = Handler()
    var configDeviceData: ConfigDeviceData? = null
    /**
     * Latest reply line from the device. Each new line overwrites it, and it is cleared before
     * each command write. waitResponse reads only this value.
     */
    var message = ""
    val TAG = "MoreDevicesConfigActivity"
    var configJob: Job? = null
    /**
     * Devices configured since the file was loaded. The run ends when count equals
     * adapter.data.size - 1.
     */
    var count = 0

    val connectCall: BleConnectCallback<BleDevice> =
        object : BleConnectCallback<BleDevice>() {
            override fun onConnectionChanged(device: BleDevice?) {

            }

            // Retries the same device after 1 s and cancels any running command job, unless the
            // run was stopped. The sleep blocks the thread that runs the callback.
            override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
                super.onConnectFailed(device, errorCode)
                if (firstConnect) {
                    firstConnect = false
                }
                configJob?.cancel()
                if (status == 2) return
                Thread.sleep(1000)
                BleManager.connect(device!!, this)
            }

            // Once the link is ready, the device's pwd is sent after 2 s and again 5 s later. A
            // Correct, Incorrect or password-stage ERROR reply clears the pending resend.
            override fun onReady(device: BleDevice?) {
                super.onReady(device)
                handler.postDelayed({
                    inputPwdTag = true
                    mbinding.statusTv.text = "Configuring - ${configDeviceData?.name}"
                    BleManager.writeData("${configDeviceData?.pwd}\r\n")
                    handler.postDelayed({
                        inputPwdTag = true
                        BleManager.writeData("${configDeviceData?.pwd}\r\n")
                    }, 5000)
                }, 2000)
            }

        }
    /**
     * Every line from the device is logged in the list. The last line seen is kept in message,
     * which waitResponse polls.
     */
    val messageCall: (String) -> Unit = {
        messageAd.data.add(it)
        mbinding.messageRey.post {
            messageAd.notifyDataSetChanged()
            mbinding.messageRey.scrollToPosition(messageAd.data.size - 1)
        }
        when {
            // contains is case-sensitive here, so a line with "Incorrect" does not match this
            // branch.
            it.contains("Correct") -> {
                // removeCallbacksAndMessages(null) drops every pending post on handler, including
                // the 5 s password resend and any queued scan restart.
                handler.removeCallbacksAndMessages(null)
                configDevice()
            }

            it.contains("Incorrect") -> {
                handler.removeCallbacksAndMessages(null)
                mbinding.titleTv.post {
                    inputPwdTag = true
                    // Example: the first Incorrect after onReady moves pwdTag from 0 to 1 and
                    // sends defaultPwd. The next sends secondPwd, and the third sends the device
                    // pwd again.
                    if (pwdTag == 0) {
                        pwdTag = 1
                        BleManager.writeData("$defaultPwd\r\n")
                    } else if (pwdTag == 1) {
                        pwdTag = 2
                        BleManager.writeData("$secondPwd\r\n")
                    } else {
                        pwdTag = 0
                        BleManager.writeData("${configDeviceData?.pwd}\r\n")
                    }
                    Toast.makeText(this, "Incorrect Password", Toast.LENGTH_LONG).show()

                }

            }

            it.contains("AT_ERROR") || it.contains("ERROR") -> {
                // During the password stage an ERROR reply starts configDevice. Later it is stored
                // in message, so a wait for OK fails and the command is resent after the timeout.
                if (inputPwdTag) {
                    handler.removeCallbacksAndMessages(null)
                    configDevice()
                } else {
                    message = it
                    mbinding.titleTv.post {
                        Toast.makeText(this, "false command", Toast.LENGTH_LONG).show()
                    }

                }
            }

            it.contains("OK", true) -> {
                message = it
            }

            else -> {
                message = it
            }
        }
    }
    val scanCall: BleScanCallback<BleDevice> = object : BleScanCallback<BleDevice>() {
        // Walks every row. The first unconfigured row whose name matches the scanned name while
        // status is 0 claims the device. Setting status to 1 then blocks later rows and later scan
        // results.
        override fun onLeScan(device: BleDevice, rssi: Int, scanRecord: ByteArray?) {
            for (data in adapter.data) {
                if (data.name == device.bleName && !data.status) {
                    if (status == 0) {
                        BleManager.cancelScan()
                        firstConnect = true
                        configDeviceData = data
                        deviceIndex = adapter.data.indexOf(data)
                        mbinding.statusTv.text = "Connecting - ${device.bleName}"
                        if (status == 0) {
                            status = 1
                            BleManager.connect(device, connectCall)
                        }
                    }
                }
            }
        }

        // When a scan ends while still in the scanning state and devices remain, a new scan starts
        // 500 ms later. This repeats until a device is claimed or the run stops.
        override fun onStop() {
            super.onStop()
            if (status == 0 && count < adapter.data.size - 1) {
                handler.postDelayed(
                    {
                        startScan()
                    },
                    500
                )
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // Failure code 2020 triggers no rescan; any other failure is handled the same way as
            // onStop.
            if (errorCode == 2020) {
            } else {
                if (status == 0 && count < adapter.data.size - 1) {
                    handler.postDelayed(
                        {
                            startScan()
                        },
                        500
                    )
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityMoreDevicesConfigBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mbinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Registered here and removed in onDestroy, so replies reach this activity only while it
        // exists.
        BleManager.addMessageCall(messageCall)
    }

    private fun initView() {
        mbinding.backIma.setOnClickListener {
            finish()
        }
        mbinding.messageRey.layoutManager = LinearLayoutManager(this)
        mbinding.messageRey.adapter = messageAd
        mbinding.devicesRey.layoutManager = LinearLayoutManager(this)
        mbinding.devicesRey.adapter = adapter


        mbinding.selectDeviceFileBt.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("*/*")
            startActivityForResult(intent, deviceFileCode)
        }
        // Start toggles the run. In status 2 it begins a run; otherwise it stops scanning, cancels
        // the command job and disconnects.
        mbinding.startBt.setOnClickListener {
            if (status == 2) {
                // A run needs non-blank command text in inputEdTv.
                if (mbinding.inputEdTv.text.toString().trim().isNotEmpty()) {
                    PermissionX.init(this)
                        .permissions(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else "",
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                        .request { allGranted, grantedList, deniedList ->
                            if (!BleManager.scanPermitted(this, deniedList)) return@request
                            // Starts only while count is below adapter.data.size - 1, the same
                            // total that progressTv shows.
                            if (count < adapter.data.size - 1) {
                                status = 0
                                mbinding.statusTv.text = "Scaning"
                                mbinding.startBt.text = getString(R.string.stop)
                                // With Bluetooth off, status is still 0 and the button shows stop,
                                // so no scan runs and the next press stops the run.
                                if (BleManager.isBleEnable()) {
                                    startScan()
                                } else {
                                    Toast.makeText(this,getString(R.string.open_ble_tip), Toast.LENGTH_LONG).show()
                                }
                            } else {
                                Toast.makeText(this,getString(R.string.No_device_needs_to_be_configured), Toast.LENGTH_LONG).show()
                            }
                        }
                } else {
                    Toast.makeText(this,getString(R.string.please_input_cmd), Toast.LENGTH_LONG).show()
                }
            } else {
                // Setting status to 2 first makes onConnectFailed return instead of reconnecting.
                status = 2
                mbinding.statusTv.text = "Stop"
                mbinding.startBt.text = getString(R.string.start)
                BleManager.cancelScan()
                configJob?.cancel()
                BleManager.disconnectAll()
            }
        }
    }

    /**
     * Sends each non-blank line of the command box in order and retries a line until its reply
     * check passes, then marks the device configured. Any earlier job is cancelled first, so a
     * second Correct or ERROR reply leaves only one job running.
     */
    private fun configDevice() {
        val data = mbinding.inputEdTv.text.toString().trim()
        configJob?.cancel()
        configJob = lifecycleScope.launch {
            data.lines().forEach {
                if (it.trim().isNotEmpty()) {
                    var isAdd = true
                    // Cleared so that ERROR replies during commands are stored in message instead
                    // of restarting configDevice.
                    inputPwdTag = false
                    // Repeat the command until the device answers as expected
                    while (true) {
                        isAdd = true
                        // Splits on "=". For "AT+X=5", list[0] is "AT+X" and list[1] is "5".
                        val list = it.split("=")
                        // A QBAND line needs OK within 1 s, then a reply to the "name?" query
                        // within 15 s. Either timeout resends the whole line.
                        if (it.contains("QBAND")) {
                            // Cleared so that a reply left over from an earlier command cannot
                            // satisfy the wait.
                            message = ""
                            BleManager.writeData("$it\n")
                            messageAd.data.add(it)
                            mbinding.messageRey.post {
                                messageAd.notifyDataSetChanged()
                                mbinding.messageRey.scrollToPosition(messageAd.data.size - 1)
                            }
                            isAdd = false
                            when (waitResponse("OK", 1000L)) {
                                0 -> {
                                    BleManager.writeData("${list[0]}?\n")
                                    messageAd.data.add("${list[0]}?\n")
                                    mbinding.messageRey.post {
                                        messageAd.notifyDataSetChanged()
                                        mbinding.messageRey.scrollToPosition(messageAd.data.size - 1)
                                    }
                                    // Drops the first two characters of the value after "=" and
                                    // waits for the rest. For example, "X=ab123" waits for "123".
                                    // A QBAND line with no "=" or a shorter value waits for nothing.
                                    val returnData = list.getOrElse(1) { "" }.drop(2)
                                    Log.d(TAG, "returnData = $returnData")
                                    when (waitResponse(returnData, 15000L)) {
                                        0 -> {
                                            break
                                        }

                                        1 -> {
                                            continue
                                        }
                                    }
                                }

                                1 -> {
                                    continue
                                }
                            }
                        } else if (it.contains("SLEEP")) {
                            message = ""
                            BleManager.writeData("$it\n")
                            messageAd.data.add(it)
                            waitResponse("OK")
                            delay(5000)
                            break
                        } else {
                            message = ""
                            BleManager.writeData("$it\n")
                            messageAd.data.add(it)
                            // After OK, the value is read back with "name=?" and waited for.
                            // "AT+X=5" passes once a reply line contains "5", ignoring case. Any
                            // timeout falls through, and the while loop resends the command.
                            when (waitResponse("OK")) {
                                0 -> {
                                    // A command without "=" has no value to read back.
                                    if (list.size < 2) break
                                    messageAd.data.add("${list[0]}=?\n")
                                    BleManager.writeData("${list[0]}=?\n")
                                    when (waitResponse(list[1])) {
                                        0 -> {
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only after a timed-out round in the general branch. It refreshes
                        // the list before the command is resent.
                        if (isAdd) {
                            mbinding.messageRey.post {
                                messageAd.notifyDataSetChanged()
                                mbinding.messageRey.scrollToPosition(messageAd.data.size - 1)
                            }
                        }
                    }
                    mbinding.messageRey.post {
                        messageAd.notifyDataSetChanged()
                        mbinding.messageRey.scrollToPosition(messageAd.data.size - 1)
                    }
                }

            }
            // Runs on the UI thread after all lines pass. Example: with 4 rows the total is 3, so
            // after the third device progress shows 3/3 and the run finishes.
            mbinding.devicesRey.post {
                count += 1
                configDeviceData?.status = true
                // Writes the updated object back into its row so the list shows it as configured.
                adapter.data[deviceIndex] = configDeviceData!!
                adapter.notifyItemChanged(deviceIndex)
                BleManager.disconnectAll()
                mbinding.progressTv.text = "$count/${adapter.data.size - 1}"
                if (count == adapter.data.size - 1) {
                    status = 2
                    mbinding.statusTv.text = "Finish"
                    mbinding.startBt.text = getString(R.string.start)
                } else {
                    status = 0
                    mbinding.statusTv.text = "Scaning"
                    // Scans for the next unconfigured device. onLeScan skips rows whose status is
                    // true.
                    startScan()
                }
            }
        }
    }
    /**
     * Polls message every millisecond. Returns 0 once the latest line contains expectedResponse,
     * ignoring case, and 1 after the time limit. While firstConnect is true, the limit is 10 s
     * whatever time says.
     */
    suspend fun waitResponse(expectedResponse: String, time: Long = 5000L): Int {
        return try {
            withTimeout(if (firstConnect) 10000L else time) {
                while (!message.contains(expectedResponse, true)) {
                    delay(1L)
                }
                0
            }
        } catch (e: TimeoutCancellationException) {
            Log.w(TAG, "withTimeout  Exception ")
            1
        }
    }


    private fun startScan() {
        BleManager.scanDevices(scanCall)
    }

    /**
     * Shows the picked file's display name, then builds one row from fields 1 and 2 of each
     * comma-separated line. A line with fewer than three fields, or a missing Uri, throws and
     * lands in the catch. Example: a 4-line file shows progress 0/3.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == deviceFileCode && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    var cursor = contentResolver.query(data.data!!, null, null, null, null)
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            mbinding.deviceFileTv.text =
                                cursor.getString(cursor.getColumnIndex("_display_name")).toString()
                            cursor.close()
                        }
                    }
                    val inputStream = contentResolver.openInputStream(data.data!!)
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    // Loading a new file replaces the whole list and starts its count from 0.
                    adapter.data.clear()
                    count = 0
                    while (true) {
                        val line = reader.readLine() ?: break
                        val list = line.split(",")
                        // Index 0 of each line is not used.
                        adapter.data.add(ConfigDeviceData(list[1], list[2]))
                    }
                    inputStream?.close()
                    reader.close()
                    mbinding.devicesRey.post {
                        adapter.notifyDataSetChanged()
                        mbinding.progressTv.text = "$count/${adapter.data.size - 1}"
                    }
                }catch (e:Exception){
                    mbinding.deviceFileTv.text = ""
                    e.printStackTrace()
                    Toast.makeText(this,"Select the correct device file",Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Setting status to 2 before disconnecting keeps onConnectFailed from reconnecting during
        // teardown.
        status = 2
        BleManager.removeMessageCall(messageCall)
        BleManager.cancelScan()
        BleManager.disconnectAll()
    }
}
