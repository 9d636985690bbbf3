/*
 * Shows a connected BLE device's settings as a grid of command buttons, and handles its password
 * login over text lines. Incoming lines reach messageCall, which is registered with BleManager in
 * onCreate and removed in onDestroy. It answers password replies and retries the config request
 * after errors. All other lines are buffered in dataBuild until a line containing "OK" hands the
 * text to parseData, which fills the adapter. A login is started by sending a password line and
 * then "AT+CFG": from onCreate or onReady when a password is saved, or from the send button with a
 * typed one. isPause is set in onPause and cleared in onResume; it holds back retries and saving
 * while the screen is in the background, and onResume requests the config again after a pause.
 */
package com.example.teyi_bt_app.view.DeviceInfo

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice

import com.example.teyi_bt_app.adapter.ReyCmdAdapter
import com.example.teyi_bt_app.dialog.CancelDialog
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.example.teyi_bt_app.util.SPUtil
import com.example.teyi_bt_app.util.ble.BleManager
import com.example.teyi_bt_app.view.BaseActivity
import com.example.teyi_bt_app.view.LinkDeviceActivity
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityDeviceInfoBinding

class DeviceInfoActivity : BaseActivity() {
    lateinit var mbinding: ActivityDeviceInfoBinding
    private val TAG = "DeviceInfoActivity"
    var isPause = false
    /**
     * Lines are appended as received with no separator added, so parseData can split them only on
     * the line breaks the incoming text already carries.
     */
    val dataBuild = StringBuilder()
    lateinit var loadingDialog: LoadingDialog
    val adapter = ReyCmdAdapter()
    // Radio status lines are ignored; config lines are collected until "OK" and then parsed.
    val messageCall: (String) -> Unit = {
        if (it.contains("TX on freq") || it.contains("RX on freq") || it.contains("rxTimeout") || it.contains(
                "txDone"
            )
        ) {
            Log.w(TAG, "not invil data")
        } else if (it.contains("Incorrect")) {
            // A saved password is resent once after a pause on "Incorrect", while the screen is in
            // the foreground; the literal "null" is treated as no password.
            if (devicePw.length > 0 && devicePw != "null") {
                if (isPause) {

                } else {
                    // Waits 2500 ms on the calling thread before resending the saved password.
                    Thread.sleep(2500)
                    BleManager.writeData("${devicePw}\n")
                    // A second refusal is counted and shown below, like a typed password's.
                    devicePw = ""
                }

            } else {


                // Counts refusals of typed passwords or of a saved password already resent once;
                // only "Correct" resets it.
                pswErrorCount += 1


                // The toast shows only for the first and second refusals: at counts 1 and 2 it
                // shows, and from 3 on the count grows silently.
                if (pswErrorCount < 3)
                    mbinding.titleTv.post { Toast.makeText(this, "Incorrect Password", Toast.LENGTH_SHORT).show() }
            }


        } else if (it.contains("Correct")) {
            pswErrorCount = 0
            mbinding.titleTv.post { Toast.makeText(this, "Password Correct", Toast.LENGTH_SHORT).show() }
            if (isPause) {

            } else {

                // The saved password is stored again unless one was typed since, and then the typed
                // one is; the key is the device name plus "PWD", which reads "nullPWD" when no
                // device is set.
                if (devicePw.length > 0) {
                    SPUtil.putString(
                        "${BleManager.currentDevice?.bleName}${SPUtil.PWD}",
                        "${devicePw}"
                    )

                } else {
                    if (mbinding.pwdEd.text.toString().trim().length > 0) {
                        SPUtil.putString(
                            "${BleManager.currentDevice?.bleName}${SPUtil.PWD}",
                            mbinding.pwdEd.text.toString()
                        )
                    }
                }



                // After a correct login the full configuration is requested, and its reply is
                // gathered by the final branch.
                BleManager.writeData("AT+CFG\n")
            }

        } else if (it.contains("AT_ERROR")) {
            // A config error is retried after 2500 ms only in the foreground; while paused,
            // onResume sends the request instead.
            if (isPause) {

            } else {
                Thread.sleep(2500)
                BleManager.writeData("AT+CFG\n")
            }

        } else {
            dataBuild.append(it)
            // Any line containing "OK" ends a reply, so everything buffered up to and including
            // that line is parsed as one block.
            if (it.contains("OK")) {
                Log.d(TAG, "data append success start flash")

                parseData(dataBuild.toString())

                dataBuild.clear()
            } else {
                Log.d(TAG, "append data")
            }
        }
    }
    var pswErrorCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        loadingDialog = LoadingDialog(this , getString(R.string.connecting))
        mbinding = ActivityDeviceInfoBinding.inflate(layoutInflater)
        initView()
        setContentView(mbinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        BleManager.addMessageCall(messageCall)

        // The saved password is read under the device name plus SPUtil.PWD, the same key that is
        // written on "Correct".
        devicePw = SPUtil.getString("${BleManager.currentDevice?.bleName}${SPUtil.PWD}")
        Log.d(TAG, "devicePw  ${devicePw}")
        if (devicePw.length > 0) {

            mbinding.pwdEd.setText(devicePw)
            // After 1500 ms the password is written, then 20 ms later "AT+CFG"; a correct password
            // also triggers another "AT+CFG" from the "Correct" branch.
            Handler().postDelayed(Runnable {
                BleManager.writeData("${devicePw}\n")
                Thread.sleep(20)
                BleManager.writeData("AT+CFG\n")
            }, 1500)
        }
    }


    /**
     * The saved password in use. It is emptied when a typed password is sent or after one
     * automatic resend, and that decides which value is stored on "Correct".
     */
    var devicePw = ""
    private fun initView() {

        mbinding.titleTv.setText(BleManager.currentDevice?.bleName)
        mbinding.backIma.setOnClickListener { finish() }
        mbinding.sendBt.setOnClickListener {
            if (mbinding.pwdEd.text.toString().trim().length > 0) {

                // With no connection, the retry dialog opens instead of writing the password.
                if (!BleManager.connectTag) {

                    showDisConnectDialog()
                    return@setOnClickListener
                }
                // A typed password takes over from the saved one: it is the one saved on "Correct".
                devicePw = ""
                BleManager.writeData("${mbinding.pwdEd.text.toString().trim()}\n")

            } else Toast.makeText(this, "${getString(R.string.Cannot_send_blank)}", Toast.LENGTH_SHORT).show()
        }

        // Commands are laid out three per row.
        mbinding.cmdRey.layoutManager = GridLayoutManager(this, 3)
        mbinding.cmdRey.adapter = adapter
        adapter.setItemOnClick {
            var intent = Intent(this, LinkDeviceActivity::class.java)
            // For example, cmd "AT+X" with value "5" gives the extra "AT+X=5".
            intent.putExtra("cmd", "${it.cmd}=${it.value}")
            startActivity(intent)

        }

        mbinding.goDialogBoxBt.setOnClickListener {
            var intent = Intent(this, LinkDeviceActivity::class.java)
            startActivity(intent)
        }

        // Confirming the dialog reconnects through connectCall; currentDevice is dereferenced with
        // !!, so it must still be set when the user confirms.
        dialog = CancelDialog(this, getString(R.string.diconnect_tip), getString(R.string.cancel), getString(R.string.retry_connect))
        dialog?.confirmCall = {
            loadingDialog.show()
            BleManager.connect(BleManager.currentDevice!!, connectCall)
        }
    }

    override fun onResume() {
        super.onResume()
        // On return from a pause, the config is requested again, since retries were held back
        // while the screen was paused.
        if (isPause) {

            BleManager.writeData("AT+CFG\n")
        }
        isPause = false
        // connectCall is installed on each resume so that connection events reach this screen's
        // handlers.
        BleManager.mConnectCall = connectCall

        if (BleManager.connectTag) {
            mbinding.statusTv.setText("connected")
        } else {
            mbinding.statusTv.setText("disconnect")
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    val connectCall = object : BleConnectCallback<BleDevice>() {
        override fun onConnectionChanged(device: BleDevice?) {

        }

        override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
            super.onConnectFailed(device, errorCode)
            Log.d("TAG", "onConnectFailed")
            loadingDialog.dismiss()
            showDisConnectDialog()


        }

        // After a reconnect, a saved password login is repeated just as in onCreate; with no saved
        // password, the user must send one.
        override fun onReady(device: BleDevice?) {
            super.onReady(device)
            loadingDialog.dismiss()
            mbinding.statusTv.setText("connected")

            if (devicePw.length > 0) {

                Handler().postDelayed(Runnable {
                    BleManager.writeData("${devicePw}\n")
                    Thread.sleep(20)
                    BleManager.writeData("AT+CFG\n")
                }, 1500)
            }
        }
    }
    var dialog: CancelDialog? = null

    private fun showDisConnectDialog() {
        dialog?.show()
        mbinding.statusTv.setText("disconnect")
    }


    private fun parseData(dataInfo: String) {


        var listData = ArrayList<DeviceCMDData>()

        var infoList = dataInfo.lines()
        // Replies of ten lines or fewer are only logged, and the grid keeps its old entries; an
        // 11-line reply is parsed.
        if (infoList.size > 10) {
            infoList.forEach {
                // Only lines containing "AT+" that also split into two parts on "=" become
                // entries.
                if (it.contains("AT+")) {

                    // Only the first "=" splits, so "AT+X=a=b" gives value "a=b".
                    var list = it.split("=", limit = 2)
                    if (list.size >= 2) {
                        listData.add(
                            DeviceCMDData(
                                list[0],
                                list[1]
                            )
                        )
                    }
                }
            }
            adapter.data.clear()
            adapter.data.addAll(listData)
            // The refresh is posted to the view so that it runs on the main thread.
            mbinding.cmdRey.post {
                adapter.notifyDataSetChanged()
            }
        } else {
            Log.d(TAG, "parseData size  ${infoList.size}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener and drops the connection and the current device, so a later
        // screen starts with no device set.
        BleManager.removeMessageCall(messageCall)
        BleManager.disconnectAll()
        BleManager.currentDevice = null

    }

}
