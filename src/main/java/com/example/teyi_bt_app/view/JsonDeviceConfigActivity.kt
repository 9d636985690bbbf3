/*
 * Loads a JSON array of settings maps from a file URI, merges the map matching the connected BLE
 * device's name over the first map, and fills the password and "key=value" editors from the
 * result. After the user sends the password, device replies arrive through messageCall, which
 * stores the latest reply in the shared message field and decides whether to start, stop or
 * restart configuration. configDevice then writes each editor line, polls message with
 * waitResponse until the expected reply arrives, and resends the line after each timeout.
 * Dismissing the loading dialog cancels the running configuration job.
 */
package com.example.teyi_bt_app.view

import android.net.Uri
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
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.example.teyi_bt_app.adapter.ReyMessageAdapter
import com.example.teyi_bt_app.dialog.CancelDialog
import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.example.teyi_bt_app.util.ble.BleManager
import com.example.teyi_bt_app.util.file.FileUtil
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityJsonDeviceConfigBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class JsonDeviceConfigActivity : AppCompatActivity() {
    /**
     * The last map in the array that has any value whose text equals the current device name, or
     * null if no map matches.
     */
    var deviceMap: LinkedTreeMap<String, Any?>? =null
    /**
     * The first parsed map, which is changed in place so that the device map's values replace its
     * own.
     */
    var defaultMap: LinkedTreeMap<String, Any?>? =null
    var dialog: CancelDialog? = null
    lateinit var mbind : ActivityJsonDeviceConfigBinding
    var fileUri =""
    /**
     * Set after the password is sent and cleared as each config line starts, so an error reply
     * restarts configDevice only in the first case.
     */
    var inputPwdTag=false
    lateinit var loadingDialog: LoadingDialog
    var json ="";
    val TAG = "JsonDeviceConfigActivity"
    /**
     * Latest device reply, written by messageCall and polled by waitResponse; configDevice clears
     * it before each write so an older reply cannot satisfy the wait.
     */
    var message  =""
    /**
     * Only one configuration runs at a time: configDevice cancels this job before starting a new
     * one.
     */
    var configJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A missing extra becomes the text "null" here, so the read fails and only logs a warning.
        fileUri = intent.getStringExtra("uri").toString()
        mbind = ActivityJsonDeviceConfigBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mbind.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        loadingDialog = LoadingDialog(this, "Configuration...")
        // Dismissing the dialog is the only way shown to stop configDevice's resend loop early.
        loadingDialog.dismissCall = {
            configJob?.cancel()
        }
        dialog = CancelDialog(this, getString(R.string.diconnect_tip), getString(R.string.cancel)
            , getString(R.string.retry_connect)).apply {
            confirmCall = {
                loadingDialog.show()
                BleManager.connect(BleManager.currentDevice!!,connectCall)
            }
        }
        // Paired with removeMessageCall in onDestroy so replies stop reaching this activity once
        // it is gone.
        BleManager.addMessageCall(messageCall)
        lifecycleScope.launch {
            Log.d(TAG,"readJsonFromUri fileUri = $fileUri")
            // File reading and parsing run on the IO dispatcher; the toast, finish and editor
            // updates switch back to Main.
            withContext(Dispatchers.IO) {
                FileUtil.readJsonFromUri(context = this@JsonDeviceConfigActivity, Uri.parse(fileUri)).onSuccess { content ->
                    json = content
                    Log.d(TAG,"json = $content")
                    val arrayList: ArrayList<LinkedTreeMap<String, Any?>>? = try {
                        // Gson builds each JSON object in the array as a LinkedTreeMap and each
                        // number as a Double, which is why the whole-number check below is needed.
                        Gson().fromJson(json, ArrayList<LinkedTreeMap<String, Any?>>().javaClass)
                    } catch (e: Throwable) {
                        withContext(Dispatchers.Main){
                            Toast.makeText(this@JsonDeviceConfigActivity,"Please verify whether the format of the JSON file is correct.",Toast.LENGTH_LONG).show()
                            finish()
                        }
                        null
                    }
                    arrayList?.let { ar ->
                        ar.forEach { linkmap->
                            linkmap.values.forEach {
                                Log.d(TAG,"data value = $it")
                                if (it.toString()==BleManager.currentDevice?.bleName){
                                    deviceMap = linkmap
                                    // This label exits only the inner values loop, so scanning
                                    // goes on and a later matching map replaces an earlier one.
                                    return@forEach
                                }
                            }
                        }
                    }
                    // The first map is the defaults; an empty array has none.
                    defaultMap = arrayList?.getOrNull(0)
                    var pwd = ""
                    val buffer = StringBuffer()
                    deviceMap?.let {
                        Log.d(TAG,"deviceMap != null")
                        it.keys.forEach {k ->
                            defaultMap?.put(k,it.get(k))
                        }
                    }

                    // Example: {"id":1,"pwd":"1234","BAND":868.0} puts 1234 in the password box
                    // and "BAND=868" in the editor; id is never shown.
                    defaultMap?.let {
                        it.keys.forEach {key->
                            if(key =="pwd"){
                                pwd = it.get(key).toString()
                            }
                            if (key !="id" && key !="pwd"){
                                var value =it.get(key)
                                // whole numbers parsed as floating point are written without a fraction
                                if (value is Double &&value==value.toLong().toDouble()){
                                    value = value.toLong()
                                }else if (value is Float && value==value.toLong().toFloat()){
                                    value = value.toLong()
                                }
                                buffer.append("$key=${value}\n")
                            }
                        }
                    }
                    withContext(Dispatchers.Main) {
                        if (pwd.isNotEmpty()){
                            mbind.pwdEdit.setText(pwd)
                        }
                        mbind.inputEdTv.setText(buffer)
                    }
                }
            }.onFailure {
                Log.w(TAG, "readJsonFromUri = ${it.toString()}")
            }
        }
    }

    val connectCall = object : BleConnectCallback<BleDevice>() {
        override fun onConnectionChanged(device: BleDevice?) {
        }
        // A failed connect attempt, including a retry from the dialog, closes the loading dialog
        // and offers another retry.
        override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
            super.onConnectFailed(device, errorCode)
            Log.d("TAG","onConnectFailed")
            loadingDialog.dismiss()
            showDisconnectDialog()
        }

        override fun onReady(device: BleDevice?) {
            super.onReady(device)
            loadingDialog.dismiss()
            mbind.statusTv.setText("connected")
        }
    }

    /**
     * Posted to a view so the dialog and status text change on the UI thread.
     */
    private fun showDisconnectDialog() {
        mbind.titleTv.post {
            dialog?.show()
            mbind.statusTv.setText("disconnect")
        }
    }

    val messageAd = ReyMessageAdapter()

    /**
     * Every reply is shown in the list. "Correct" is case-sensitive, so "Incorrect" never takes
     * the first branch. Only the error, OK and other branches update message.
     */
    val messageCall: (String) -> Unit = {
        messageAd.data.add(it)
        mbind.messageRey.post {
            messageAd.notifyDataSetChanged()
            mbind.messageRey.scrollToPosition(messageAd.data.size - 1)
        }
        if (it.contains("Correct")){
            // Password accepted: configuration starts from the first editor line.
            inputPwdTag =true
            configDevice()
        }else if (it.contains("Incorrect")){
            inputPwdTag=false
            loadingDialog.dismiss()
            configJob?.cancel()
            mbind.titleTv.post {
                Toast.makeText(this,"Please enter the correct password.", Toast.LENGTH_LONG).show()
            }
        }else if (it.contains("AT_ERROR") || it.contains("ERROR")){
            if (inputPwdTag){
                configDevice()
            }else{
                message = it
                mbind.titleTv.post {
                    Toast.makeText(this,"false command", Toast.LENGTH_LONG).show()
                }
            }
        }else if (it.contains("OK",true)){
            message = it
        }
        else{
            message = it
        }
    }

    /**
     * The editor text is read once at the start, so edits made during configuration are not sent
     * until the next run.
     */
    private fun configDevice(){
        val configText = mbind.inputEdTv.text.toString().trim()
        configJob?.cancel()
        configJob = lifecycleScope.launch{
            // Notifies the adapter and scrolls to the newest entry on the UI thread.
            fun refresh() {
                mbind.messageRey.post {
                    messageAd.notifyDataSetChanged()
                    mbind.messageRey.scrollToPosition(messageAd.data.size-1)
                }
            }
            configText.lines().forEach {
                if (!it.trim().isEmpty()){
                    // Cleared for each line so a later error reply is only stored in message and
                    // does not restart the run.
                    inputPwdTag = false
                    // resend the line until the device confirms it
                    while (true){
                        // Only the first "=" splits key from value, so a value containing "=" is
                        // cut at its own "=" in split[1]; a line without "=" has no split[1].
                        val split = it.split("=")
                        if (it.contains("QBAND")){
                            message=""
                            BleManager.writeData("$it\n")
                            messageAd.data.add(it)
                            refresh()
                            // waitResponse returns 1 on timeout, so the line is written again.
                            if (waitResponse("OK")==1){
                                continue
                            }
                            // QBAND is queried as "KEY?" with no "=", unlike the general branch.
                            val key = "${split[0]}?\n"
                            BleManager.writeData(key)
                            messageAd.data.add(key)
                            refresh()
                            // The expected readback drops the first two characters of the value,
                            // so for "X=1,868" the query must answer with "868" (everything after
                            // "1,"); a line without "=" or a shorter value waits for nothing.
                            val  returnData =split.getOrElse(1) { "" }.drop(2)
                            Log.d(TAG,"returnData = $returnData")
                            if (waitResponse(returnData)==1){
                                continue
                            }
                            refresh()
                        }else if (it.contains("SLEEP")){
                            message=""
                            BleManager.writeData("$it\n")
                            messageAd.data.add(it)
                            waitResponse("OK")
                            delay(5000)
                            refresh()
                        }else{
                            // Example: "BAND=2" sends "BAND=2", waits for OK, then sends "BAND=?"
                            // and waits for a reply containing "2", ignoring case; any timeout
                            // resends "BAND=2".
                            message=""
                            BleManager.writeData("$it\n")
                            messageAd.data.add(it)
                            if (waitResponse("OK")==1){
                                refresh()
                                continue
                            }
                            // A line without "=" has no value to read back.
                            if (split.size < 2){
                                refresh()
                                break
                            }
                            val key ="${split[0]}=?\n"
                            messageAd.data.add(key)
                            BleManager.writeData(key)
                            // For COMMAND lines, spaces are removed from both the reply and the
                            // value before comparing.
                            if (it.contains("COMMAND")){
                                if(waitResponseIgnoringSpaces(split[1])==1){
                                    refresh()
                                    continue
                                }
                            } else if (waitResponse(split[1])==1){
                                refresh()
                                continue
                            }
                            refresh()
                        }
                        break
                    }
                }
            }
            // Reached only after every line has been confirmed, or sent once in the SLEEP case; a
            // cancelled job never shows this dialog.
            loadingDialog.dismiss()
            ConfirmDialog(this@JsonDeviceConfigActivity,"${mbind.inputEdTv.text.toString()}\n\nConfiguration successful").show()
        }
    }

    /**
     * Checks message every millisecond and returns 0 once it contains expectedResponse, ignoring
     * case, or 1 after time ms. An empty expectedResponse matches at once, because any text
     * contains "".
     */
    suspend fun waitResponse(expectedResponse :String,time:Long=5000):Int{
        var data =1
        try {
            withTimeout(time){
                while (true) {
                    if (message.contains(expectedResponse,true)){
                        data=0
                        break
                    }
                    delay(1)
                }
            }
        }catch (e: TimeoutCancellationException) {
            Log.w(TAG, "withTimeout  Exception ")
        }
        return data
    }

    /**
     * Like waitResponse, but with all spaces removed first, so "A B" in the reply matches "AB" in
     * the value.
     */
    suspend fun waitResponseIgnoringSpaces(expectedResponse :String,time:Long=5000):Int{
        var data =1
        try {
            withTimeout(time){
                while (true) {
                    if (message.replace(" ","").contains(expectedResponse.replace(" ",""),true)){
                        data=0
                        break
                    }
                    delay(1)
                }
            }
        }catch (e: TimeoutCancellationException) {
            Log.w(TAG, "withTimeout  Exception ")
        }
        return data
    }


    private fun initView() {
        // Connect results from BleManager reach connectCall; onDestroy clears this reference.
        BleManager.mConnectCall =connectCall
        mbind.titleTv.setText(BleManager.currentDevice?.bleName)

        mbind.backIma.setOnClickListener {
            finish()
        }

        mbind.messageRey.layoutManager =LinearLayoutManager(this)
        mbind.messageRey.adapter = messageAd

        mbind.selectDeviceFileBt.setOnClickListener {
            val password = mbind.pwdEdit.text.toString().trim()
            if (password.length==0){
                Toast.makeText(this,"Please enter the password first.",Toast.LENGTH_LONG).show()
            }else{
                loadingDialog.show()
                // The password ends with "\r\n", while configuration lines end with "\n" only.
                BleManager.writeData("$password\r\n")
                messageAd.data.add("$password\r\n")
                messageAd.notifyDataSetChanged()
                // The reply to the password decides what happens next: "Correct" starts
                // configDevice, "Incorrect" closes the dialog and shows a toast.
                inputPwdTag =true
            }
        }
    }

    override fun onDestroy() {
        BleManager.removeMessageCall(messageCall)
        BleManager.mConnectCall = null
        // Leaving this screen disconnects every BLE device, not just the one being configured.
        BleManager.disconnectAll()
        super.onDestroy()
    }
}
