/*
 * Scans the local network and reaches the hosts it finds over SSH, either to list gateway versions
 * or to run an automatic fix with live progress. Both buttons call NetworkScanner.scanNetwork,
 * then pass its discoveredIps and the credentials from the user, password and port fields to one
 * shared IcertaintySSHClient. The version path scans and queries on the IO dispatcher, then
 * switches to Main to refill the list and its count header. The fix path opens a
 * GatewayAutoFixDialog first and hands autoFix the callback, which forwards progress, log lines
 * and device updates to that dialog.
 */
package com.example.teyi_bt_app.view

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
import com.example.teyi_bt_app.adapter.ReyGatewayInfoAdapter
import com.example.teyi_bt_app.data.GatewayInfoData
import com.example.teyi_bt_app.dialog.GatewayAutoFixDialog
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.example.teyi_bt_app.util.IcertaintySSHClient
import com.example.teyi_bt_app.util.NetworkScanner
import com.example.teyi_bt_app.util.SSHClient
import com.google.gson.Gson
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityScanSshactivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanSSHActivity : AppCompatActivity() {
    lateinit var mbind: ActivityScanSshactivityBinding
    val sshClient = IcertaintySSHClient()
    val TAG = "ScanSSHActivity"
    var loadingDialog : LoadingDialog? = null
    /**
     * Starts empty; the two taps clear and refill its data list in place instead of making a new
     * adapter.
     */
    val adapter : ReyGatewayInfoAdapter = ReyGatewayInfoAdapter(arrayListOf())
    /**
     * Replaced on every fix tap, so the callback always writes to the newest dialog and drops
     * updates while it is still null.
     */
    var dialog :GatewayAutoFixDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // initView runs before setContentView, but it only touches the binding, which already
        // holds the inflated views.
        mbind = ActivityScanSshactivityBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mbind.root)
        // Pads the root view by the system bar insets, since edge-to-edge drawing would otherwise
        // put content under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }
    private fun initView() {
        loadingDialog = LoadingDialog(this)
        mbind.backIma.setOnClickListener {
            finish()
        }
        mbind.fixBt.setOnClickListener {
            dialog = GatewayAutoFixDialog(this)
            dialog?.show()
            // lifecycleScope cancels this coroutine when the activity is destroyed.
            lifecycleScope.launch {
                val result = NetworkScanner(this@ScanSSHActivity).scanNetwork()
                Log.d(TAG, "netScanner result $result")
                // An empty or non-numeric port falls back to SSH's own port 22.
                val creds = SSHClient.SshCreds(username = mbind.editUser.text.toString(), password = mbind.editPwd.text.toString(), port = mbind.editPort.text.toString().toIntOrNull() ?: 22)
                sshClient.autoFix(result.discoveredIps, creds, callback)
            }
        }
        mbind.gatewayRey.layoutManager = LinearLayoutManager(this)
        mbind.gatewayRey.adapter = adapter
        mbind.getinfoBt.setOnClickListener {
            lifecycleScope.launch {
                loadingDialog?.show()
                withContext(Dispatchers.IO){
                    val result = NetworkScanner(this@ScanSSHActivity).scanNetwork()
                    Log.d(TAG, "netScanner result $result")
                    val creds = SSHClient.SshCreds(username = mbind.editUser.text.toString(), password = mbind.editPwd.text.toString(), port = mbind.editPort.text.toString().toIntOrNull() ?: 22)
                    var list : ArrayList<GatewayInfoData> = sshClient.getGatewayVersion(result.discoveredIps, creds)
                    // Adapter, dialog and text changes must run on the main thread, so the results
                    // are handed back here.
                    withContext(Dispatchers.Main){
                        loadingDialog?.dismiss()
                        // Each tap lists only the gateways of its own scan.
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                        // An empty scan, for example, shows the toast and sets the header to
                        // Discovered Gateways(0).
                        if (list.size > 0){
                            adapter.data.addAll(list)
                            adapter.notifyDataSetChanged()
                        }else{
                            Toast.makeText(this@ScanSSHActivity, "There is no gateway under this network.",Toast.LENGTH_LONG).show()
                        }
                        mbind.getGatewayTv.text = "Discovered Gateways(${list.size})"
                    }
                }

            }
        }
    }
    val callback = object : SSHClient.UpdateCallback{
        override fun onProgress(progress: SSHClient.ProgressUpdate) {
            println("Progress: $progress")
            // If percent is fractional, toInt truncates it, so 42.7 shows as 42.
            dialog?.updateProgress(progress.percent.toInt())
        }

        override fun onLog(log: String) {
            dialog?.addMessage(log)

        }

        override fun onDeviceUpdate(update: SSHClient.DeviceUpdate) {
            // Gson serializes the update here only to print it.
            println("Device Update: ${Gson().toJson(update)}")
            dialog?.addDevice(update)
        }

    }

}
