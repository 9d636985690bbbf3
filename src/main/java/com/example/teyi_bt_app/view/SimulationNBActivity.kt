/*
 * Builds sample device payloads and sends them to a server on a repeating timer. The device, link
 * and format spinners only store the chosen device, link index and upload index in fields. When
 * the repeat box is checked, a coroutine loop reads those fields and the form text again on every
 * pass, so any change applies from the next send. Each pass builds one message, sends it over the
 * chosen transport, appends it to an on-screen log, then waits. UDP and MQTT managers are kept
 * between sends and dropped whenever the address or port text changes; TCP and CoAP senders are
 * created fresh for each message.
 */
package com.example.teyi_bt_app.view

import android.annotation.SuppressLint
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.example.teyi_bt_app.NBdevices.AIS01_NB
import com.example.teyi_bt_app.NBdevices.BaseNBDevice
import com.example.teyi_bt_app.NBdevices.CPL03_NB
import com.example.teyi_bt_app.NBdevices.CS01_NB
import com.example.teyi_bt_app.NBdevices.D23_CB
import com.example.teyi_bt_app.NBdevices.DDS04_CB
import com.example.teyi_bt_app.NBdevices.DDS20_NB
import com.example.teyi_bt_app.NBdevices.DDS45_NB
import com.example.teyi_bt_app.NBdevices.DDS75_NB
import com.example.teyi_bt_app.NBdevices.DS03A_NB
import com.example.teyi_bt_app.NBdevices.LDS12_NB
import com.example.teyi_bt_app.NBdevices.LDS25_NB
import com.example.teyi_bt_app.NBdevices.LDS40_NB
import com.example.teyi_bt_app.NBdevices.LMS01_NB
import com.example.teyi_bt_app.NBdevices.LTC2_NB
import com.example.teyi_bt_app.NBdevices.MDS120_NB
import com.example.teyi_bt_app.NBdevices.MDS200_NB
import com.example.teyi_bt_app.NBdevices.S31x_NB
import com.example.teyi_bt_app.net.CoapManager
import com.example.teyi_bt_app.net.MqttManager
import com.example.teyi_bt_app.net.TCPManager
import com.example.teyi_bt_app.net.UdpManager
import com.google.gson.Gson
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivitySimulationNbactivityBinding
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.eclipse.paho.client.mqttv3.MqttClient

@SuppressLint("SimpleDateFormat")
class SimulationNBActivity : BaseActivity() {
    lateinit var mbinding : ActivitySimulationNbactivityBinding
    /**
     * Kept between sends and set back to null by both text watchers, so the next UDP send after an
     * address or port edit builds a manager for the new endpoint.
     */
    var udpManager : UdpManager? = null
    /**
     * Like udpManager, it is reused until an address or port edit nulls it; edits to topic, user
     * or password alone do not replace it.
     */
    var mqttManager : MqttManager? = null
    val gson = Gson()
    /**
     * Keys are the names listed in the device spinner and each value is a single shared instance
     * reused whenever its name is picked. The spinner shows keys in HashMap iteration order rather
     * than the order written here, and onItemSelected maps positions back through that same
     * keys.toList() order.
     */
    val deviceMap : HashMap<String,BaseNBDevice> = hashMapOf(
        Pair("S31x_NB", S31x_NB()),
        Pair("AIS01_NB", AIS01_NB()),
        Pair("CPL03_NB", CPL03_NB()),
        Pair("CS01_NB", CS01_NB()),
        Pair("D23_CB", D23_CB()),
        Pair("DDS04_CB", DDS04_CB()),
        Pair("DDS20_NB", DDS20_NB()),
        Pair("DDS45_NB", DDS45_NB()),
        Pair("DDS75_NB", DDS75_NB()),
        Pair("DS03A_NB", DS03A_NB()),
        Pair("LDS12_NB", LDS12_NB()),
        Pair("LDS25_NB", LDS25_NB()),
        Pair("LDS40_NB", LDS40_NB()),
        Pair("LMS01_NB", LMS01_NB()),
        Pair("LTC2_NB", LTC2_NB()),
        Pair("MDS120_NB", MDS120_NB()),
        Pair("MDS200_NB", MDS200_NB()),
    )
    /**
     * Null until the device spinner reports a selection; the send loop only reaches it through
     * safe calls.
     */
    var nbDevice : BaseNBDevice? = null
    /**
     * Positions here are the values linkTypeIndex takes: 0 UDP, 1 MQTT, 2 COAP, and any other
     * index is sent over TCP.
     */
    val linkTypes = arrayListOf("UDP","MQTT","COAP","TCP")
    var linkTypeIndex = 0
    /**
     * uploadIndex 0 builds a JSON message and any other index builds a hex string.
     */
    val uploadTypes = arrayListOf("JSON","HEX")
    var uploadIndex = 0
    var sendJob : Job? = null
    /**
     * Shared by every run of the loop and never reset. It is incremented before the message is
     * built, so an attempt that fails still uses up a number.
     */
    var count = 0
    /**
     * Grows for the life of the activity, with each sent message followed by a blank line. It is
     * appended on the IO context and shown on Main.
     */
    val messageBuilder = StringBuilder()
    @SuppressLint("SimpleDateFormat")
    val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The binding must exist before initView attaches listeners to its views.
        mbinding = ActivitySimulationNbactivityBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mbinding.root)
        // Runs after setContentView so R.id.main can be found. It pads the root by the system bar
        // insets, which edge-to-edge drawing would otherwise let content sit under.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun initView(){
        mbinding.backIma.setOnClickListener {
            finish()
        }
        mbinding.deviceTypeSpinner.adapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            deviceMap.keys.toList()
        )

        mbinding.deviceTypeSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                lid: Long
            ) {
                // Converts the position back to a key using the same keys.toList() order the
                // adapter was built from, so position 0 selects whichever key the HashMap iterates
                // first.
                nbDevice = deviceMap[deviceMap.keys.toList()[position]]
                Log.d("TAG", "freqKey  = $position")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        mbinding.linkTypeSpinner.adapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            linkTypes
        )
        mbinding.linkTypeSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                lid: Long
            ) {
                linkTypeIndex = position
                // Only MQTT (position 1) uses topic, user and password, so those rows are shown
                // just for it and hidden for UDP, COAP and TCP.
                when(position){
                    0 -> {
                        mbinding.topicLay.visibility = View.GONE
                        mbinding.userLay.visibility = View.GONE
                        mbinding.pwdLay.visibility = View.GONE
                    }
                    1 -> {
                        mbinding.topicLay.visibility = View.VISIBLE
                        mbinding.userLay.visibility = View.VISIBLE
                        mbinding.pwdLay.visibility = View.VISIBLE
                    }
                    2 -> {
                        mbinding.topicLay.visibility = View.GONE
                        mbinding.userLay.visibility = View.GONE
                        mbinding.pwdLay.visibility = View.GONE
                    }
                    else -> {
                        mbinding.topicLay.visibility = View.GONE
                        mbinding.userLay.visibility = View.GONE
                        mbinding.pwdLay.visibility = View.GONE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        mbinding.uploadTypeSpinner.adapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            uploadTypes
        )
        mbinding.uploadTypeSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                lid: Long
            ) {
                uploadIndex = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        mbinding.serverAddressEdit.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any edit drops both cached managers, so the next UDP or MQTT send rebuilds them from
            // the current text.
            override fun afterTextChanged(s: Editable?) {
                udpManager = null
                mqttManager = null
            }

        })
        mbinding.portNumberEdit.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Same reset as the address watcher, so a new port also forces new UDP and MQTT
            // managers.
            override fun afterTextChanged(s: Editable?) {
                udpManager = null
                mqttManager = null
            }

        })
        // Checking starts the loop and unchecking cancels it. Each validation failure unchecks the
        // box from code, which re-enters this listener with isChecked false and reaches the cancel
        // branch.
        mbinding.checkSendRepeatedlyCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                if (mbinding.serverAddressEdit.text.toString().trim().isEmpty()){
                    Toast.makeText(this,"Please enter the server address", Toast.LENGTH_LONG).show()
                    mbinding.checkSendRepeatedlyCheck.isChecked = false
                    return@setOnCheckedChangeListener
                }
                if (mbinding.portNumberEdit.text.toString().trim().isEmpty()){
                    Toast.makeText(this,"Please enter the port number", Toast.LENGTH_LONG).show()
                    mbinding.checkSendRepeatedlyCheck.isChecked = false
                    return@setOnCheckedChangeListener
                }
                // A topic is required only when the link is MQTT.
                if (linkTypeIndex == 1 &&  mbinding.topicEdit.text.toString().trim().isEmpty()){
                    Toast.makeText(this,"Please enter the topic", Toast.LENGTH_LONG).show()
                    mbinding.checkSendRepeatedlyCheck.isChecked = false
                    return@setOnCheckedChangeListener
                }
                // Cancels any earlier loop first, so re-checking never leaves two loops sending at
                // once.
                sendJob?.cancel()
                // Runs in lifecycleScope, so the loop also ends when the activity is destroyed.
                // Each pass does its building and sending on IO, then waits on the interval.
                sendJob = lifecycleScope.launch {
                    while (isActive){
                        withContext(Dispatchers.IO){
                            try {
                                var messageStr=""
                                count ++
                                if (uploadIndex == 0){
                                    val jsonData = nbDevice?.getJsonData()
                                    // The form fields are added to the device's JSON with string
                                    // values, including count and time.
                                    jsonData?.put("IMEI",mbinding.imeiEdit.text.toString().trim())
                                    jsonData?.put("IMSI",mbinding.imsiEdit.text.toString().trim())
                                    jsonData?.put("battery",mbinding.BatteryEdit.text.toString().trim())
                                    jsonData?.put("signal",mbinding.signalEdit.text.toString().trim())
                                    jsonData?.put("count",count.toString())
                                    jsonData?.put("time",simpleDateFormat.format(Date()).toString())
                                    messageStr = gson.toJson(jsonData)
                                }else{
                                    // If nbDevice is null, calling toString() on the null result
                                    // gives the four-character text "null", which is then sent
                                    // as-is.
                                    messageStr = nbDevice?.getHexString(
                                        mbinding.imeiEdit.text.toString().trim(),
                                        mbinding.imsiEdit.text.toString().trim(),
                                        mbinding.BatteryEdit.text.toString().trim(),
                                        mbinding.signalEdit.text.toString().trim()
                                    ).toString()
                                }
                                // UDP and TCP parse the port with toInt, so non-numeric port text
                                // throws inside the try and stops sending through the catch block.
                                // MQTT and CoAP put the port text straight into the URI.
                                if (linkTypeIndex == 0) {
                                    uploadJsonUdp(
                                        messageStr,
                                        mbinding.serverAddressEdit.text.toString().trim(),
                                        mbinding.portNumberEdit.text.toString().toInt()
                                    )
                                }else if (linkTypeIndex == 1){
                                    var topic = mbinding.topicEdit.text.toString().trim()
                                    // Every "+" is replaced by the IMEI; for example, topic
                                    // devices/+/up with IMEI 123 becomes devices/123/up.
                                    if (topic.contains("+")){
                                        topic = topic.replace("+",mbinding.imeiEdit.text.toString().trim())
                                    }
                                    uploadMqtt(messageStr,"tcp://"+mbinding.serverAddressEdit.text.toString().trim()+":"+mbinding.portNumberEdit.text.toString().trim(),topic,mbinding.userEdit.text.toString(),mbinding.pwdEdit.text.toString())
                                }else if (linkTypeIndex == 2){
                                    val url = "coap://"+mbinding.serverAddressEdit.text.toString().trim()+":"+mbinding.portNumberEdit.text.toString().trim()
                                    uploadCoap(messageStr,url)
                                }else{
                                    uploadTCP(
                                        messageStr,
                                        mbinding.serverAddressEdit.text.toString().trim(),
                                        mbinding.portNumberEdit.text.toString().toInt()
                                    )
                                }
                                // The message is logged only after the upload call has returned
                                // without throwing.
                                messageBuilder.append(messageStr)
                                messageBuilder.append("\n\n")
                                // Updates to the text view and scroll view must run on the main
                                // thread.
                                withContext(Dispatchers.Main){
                                    mbinding.messageTv.text = messageBuilder
                                    if (!downTag){
                                        // Offset is the content height minus the viewport height;
                                        // for example, 1200 − 800 = 400 scrolls down so the last
                                        // lines are visible. Scrolling happens only when downTag
                                        // is false.
                                        val offset = mbinding.messageScroll.getChildAt(0).height - mbinding.messageScroll.height
                                        if (offset > 0) { // Ensure scrollTo won't be called with negative values
                                            mbinding.messageScroll.scrollTo(0, offset)
                                        }
                                    }
                                }
                            }catch (e:Throwable){
                                // Any throwable from building or sending lands here, including a
                                // bad port, a failed hex conversion or a transport error.
                                e.printStackTrace()
                                withContext(Dispatchers.Main){
                                    Toast.makeText(this@SimulationNBActivity, "Upload failed. Please check the server address or port.", Toast.LENGTH_LONG).show()
                                    // Unchecking re-runs the listener with isChecked false, which
                                    // cancels the job. The explicit cancel after it targets the
                                    // same job.
                                    mbinding.checkSendRepeatedlyCheck.isChecked = false
                                    sendJob?.cancel()
                                }
                            }
                        }
                        // The field holds seconds, so "5" gives 5 * 1000 = 5000 ms between sends.
                        // An empty field, or text that is not an integer, falls back to one second.
                        val delayMillis = if (mbinding.inputSendRepeatedlyNumber.text.toString().toIntOrNull() != null) {
                            mbinding.inputSendRepeatedlyNumber.text.toString().toInt()*1000L
                        }else{
                            1000L
                        }
                        // delay is cancellable, so unchecking during the wait ends the loop
                        // without another send.
                        delay(delayMillis)
                    }
                }
            }else{
                sendJob?.cancel()
            }
        }

    }

    /**
     * A new TCPManager is created for every message from the address and port read on that pass.
     */
    private fun uploadTCP(data: String, address: String, port: Int) {
        val tcpManager = TCPManager(address,port)
        tcpManager.send(data)
    }
    /**
     * A new CoapManager is created for every message. The URL carries the address and port.
     */
    private fun uploadCoap(data: String, url: String) {
        val mCoapManager = CoapManager()
        mCoapManager.uploadData(data,url)
    }
    /**
     * Reuses the cached manager, so the endpoint it sends to is the one from the first send after
     * the most recent address or port edit.
     */
    fun uploadJsonUdp(data: String, address: String, port: Int) {
        if (udpManager == null) {
            udpManager = UdpManager(address, port)
        }
        // This server expects the payload as raw bytes instead of text
        if (address == "203.0.113.10" && port == 4445){
            // For this address and port pair the message must be an even-length hex string;
            // otherwise hexStringToByteArray throws and the loop's catch stops sending.
            val bytes = hexStringToByteArray(data)
            // The string template prints the array's identity, not its byte values.
            Log.d("TAG","bytes  $bytes")
            udpManager?.send(bytes)
        }else{
            udpManager?.send(data)
        }
    }
    fun uploadMqtt(data: String, uri: String, topic: String,user:String,pwd:String) {
        if (mqttManager == null) {
            // The client id is a generated id with a random double appended, so each newly built
            // manager gets a different id.
            mqttManager = MqttManager(
                this,
                uri,
                MqttClient.generateClientId() + Math.random(),
                user,
                pwd
            )
        }
        // Publish message to the topic
        mqttManager?.publish(topic, data, 1, false)
    }
    /**
     * Reads two hex digits per byte. For example, "0AFF" becomes two bytes, 10 and −1.
     */
    fun hexStringToByteArray(hex: String): ByteArray {

        // 去掉输入空字符串的情况
        require(hex.isNotEmpty() && hex.length % 2 == 0) { "无效的十六进制字符串: 长度必须为偶数" }

        // Upper- and lower-case digits are both accepted. Any other character makes require throw
        // IllegalArgumentException.
        val regex = "[0-9A-Fa-f]+".toRegex()
        require(regex.matches(hex)) { "无效的十六进制字符" }

        // 将每两个十六进制字符转换为一个字节
        val byteArray = ByteArray(hex.length / 2)
        for (i in byteArray.indices) {
            val index = i * 2
            // toInt(16) gives a value from 0 to 255 and toByte keeps the low 8 bits, so "FF"
            // becomes −1 and "7F" becomes 127.
            val byteValue = hex.substring(index, index + 2).toInt(16).toByte()
            byteArray[i] = byteValue
        }
        return byteArray
    }
}
