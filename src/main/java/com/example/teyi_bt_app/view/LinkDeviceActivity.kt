/*
 * Hosts the terminal screen for one connected Bluetooth LE device. Typed or preset AT commands go
 * out through BleManager, and every reply comes back into messageCall, which logs it and shows or
 * updates parts of the UI. onCreate reads the pre-filled command and the saved history, builds the
 * UI in initView, registers messageCall and asks for the device model. The first reply that
 * mentions NB, CB or KS decides which preset panel appears. Spinner listeners share Ref holders so
 * that one selection can change what another listener does next, and testAllTag links the test-all
 * button to the signal check in messageCall.
 */
package com.example.teyi_bt_app.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice

import com.example.teyi_bt_app.adapter.ReyMessageAdapter
import com.example.teyi_bt_app.dialog.CancelDialog
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.example.teyi_bt_app.util.SPUtil
import com.example.teyi_bt_app.util.ble.BleManager
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityLinkDeviceBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Several fields are index-aligned lists or maps that the spinner listeners read through the
 * activity reference passed to them. The flag and job fields are shared between click handlers,
 * coroutines and the BLE message callback.
 */
class LinkDeviceActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView runs, because initView and both callbacks use it.
     */
    lateinit var mBinding : ActivityLinkDeviceBinding
    /**
     * Built in initView. Its confirm action retries the connection, so it only works after
     * loadingDialog exists.
     */
    var dialog: CancelDialog ?= null
    lateinit var loadingDialog : LoadingDialog
    /**
     * Holds the running test-all coroutine so that a second tap, or a good signal reading, can
     * cancel it.
     */
    var testAllJob : Job?  = null
    /**
     * At most one COPS poll runs at a time. messageCall cancels the old job before it starts a new
     * one, and cancels it again when a COPS reply arrives.
     */
    var readCopsJob : Job?  = null
    /**
     * True only while a test-all run is active. The click handler and messageCall both read and
     * clear it.
     */
    var testAllTag = false
    var copsCount = 0
    val adapter = ReyMessageAdapter()
    val selectCode = 1000
    /**
     * Built from the intent extra with a string template, so a missing extra becomes the text
     * "null". initView checks for that value.
     */
    var cmd = ""
    /**
     * Saved command history stored as one string with entries separated by "^", and split in
     * initView.
     */
    var moreCmd = ""
    var bandTagIndex = 0
    /**
     * Backs the history spinner directly, so clearing or changing it followed by
     * notifyDataSetChanged updates the spinner.
     */
    var cmdArray = ArrayList<String>()
    /**
     * One full turn around the image's centre, since 0.5 relative to self on both axes is the
     * midpoint. Duration, interpolator and repeat count are set each time test-all starts.
     */
    val rotateAnimation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )

    /**
     * Shown in iotServiceSpinner. Its six entries line up position by position with the six
     * entries in iotServicesCmdList.
     */
    val iotServicesNameList = arrayListOf(
        "ThingsEye",
        "ThingSpeak",
        "Datacake",
        "ThingsBoard.Cloud",
        "Tago.io -JSON",
        "dino"
    )
    /**
     * A HashMap, so ksBandSpinner lists the keys in hash order, not in the order written here.
     * Each value is a hex string kept as text.
     */
    val ksBandMap = hashMapOf(
        "No change" to "0",
        "LTE B1" to "0x1",
        "LTE B2" to "0x2",
        "LTE B3" to "0x4",
        "LTE B4" to "0x8",
        "LTE B5" to "0x10",
        "LTE B7" to "0x40",
        "LTE B8" to "0x80",
        "LTE B20" to "0x80000",
        "LTE B28" to "0x8000000",
        "LTE B34" to "0x200000000",
        "LTE B38" to "0x2000000000",
        "LTE B39" to "0x4000000000",
        "LTE B40" to "0x8000000000",
        "LTE B41" to "0x10000000000",
        "Full frequency bands" to "0x7FFFFFFFFFFFFFFF",
    )

    /**
     * Each entry holds two or three AT commands joined by "\n", matched by position to a name in
     * iotServicesNameList.
     */
    val iotServicesCmdList = arrayListOf(
        "AT+SERVADDR=server1.thingseye.io,11560\nAT+PRO=2,5",
        "AT+SERVADDR=mqtt3.thingspeak.com,1883\nAT+PRO=3,1",
        "AT+SERVADDR=67.207.76.90,4445\nAT+PRO=2,0",
        "AT+SERVADDR=broker.hivemq.com,1883\nAT+PRO=3,3",
        "AT+SERVADDR=mqtt.tago.io,8883\nAT+PRO=3,5",
        "AT+IOTMOD=0\nAT+PRO=2,0\nAT+SERVADDR=dino.m2c.io,21234",
    )


    /**
     * Index-aligned with cellularCmdList.
     */
    val cellularNameList = arrayListOf("1NCE")
    /**
     * Each command already ends in "\n".
     */
    val cellularCmdList = arrayListOf(
        "AT+APN=iot.1nce.net\n",
    )
    /**
     * Choices for deviceModelSpinner. Its listener also gets bandTag, which links it to the band
     * spinner.
     */
    val deviceModelList = arrayListOf(
        "BG95M2M3",
        "BC660K-GL"
    )
    val iotModelList = arrayListOf(
        "eMTC",
        "NB-IoT",
        "eMTC and NB-IoT"
    )
    /**
     * 23 labels, the same count as the pairs in bandList.
     */
    val bandNameList = arrayListOf(
        "LTE B1",
        "LTE B2",
        "LTE B3",
        "LTE B4",
        "LTE B5",
        "LTE B8",
        "LTE B12",
        "LTE B13",
        "LTE B18",
        "LTE B19",
        "LTE B20",
        "LTE B25",
        "LTE B26",
        "LTE B27",
        "LTE B28",
        "LTE B31",
        "LTE B66",
        "LTE B71",
        "LTE B72",
        "LTE B73",
        "LTE B85",
        "European",
        "America",
    )
    /**
     * Plain band numbers, some of them comma-joined groups. This list is not wired to a spinner
     * here.
     */
    val secondBandList = arrayListOf(
        "1",
        "2",
        "3",
        "4",
        "5",
        "8",
        "12",
        "13",
        "14",
        "17",
        "18",
        "19",
        "20",
        "25",
        "28",
        "66",
        "70",
        "85",
        "2,8,20",
        "6,4,12,12,66,71,85",
    )
    /**
     * Pairs of hex strings kept as text. Several values are wider than 64 bits and could not be
     * held in a Long.
     */
    val bandList = arrayListOf(
        "0x1" to "0x1",
        "0x2" to "0x2",
        "0x4" to "0x4",
        "0x8" to "0x8",
        "0x10" to "0x10",
        "0x80" to "0x80",
        "0x800" to "0x800",
        "0x1000" to "0x1000",
        "0x20000" to "0x20000",
        "0x40000" to "0x40000",
        "0x80000" to "0x80000",
        "0x1000000" to "0x1000000",
        "0x2000000" to "0x2000000",
        "0x4000000" to "0x4000000",
        "0x8000000" to "0x8000000",
        "0x40000000" to "0x40000000",
        "0x20000000000000000" to "0x20000000000000000",
        "0x400000000000000000" to "0x400000000000000000",
        "0x800000000000000000" to "0x800000000000000000",
        "0x1000000000000000000" to "0x1000000000000000000",
        "0x1000000000000000000000" to "0x1000000000000000000000",
        "0x8080084" to "0x8080084",
        "0x100180a" to "0x100042000000000000180a"
    )

    /**
     * Shared by inCommonSpinner and ksInCommonSpinner, each with its own adapter and listener.
     */
    val inCommonList = arrayListOf(
        "AT+QSW",
        "AT+CSQ",
        "AT+CFUN=0",
        "AT+CFUN=1",
        "AT+CREG?",
        "AT+QCSCON?",
        "AT+CGREG?",
        "AT+QPING=1,\"www.baidu.com\" ",
        "AT+QIDEACT=1",
        "AT+QIACT=1",
        "AT+QIDNSCFG=1,\"8.8.8.8\",\"8.8.4.4\"",
    )

    /**
     * Maps a country to strings of the form label, colon, digit code. Because it is a HashMap, the
     * country spinner order is the key order taken once in initView.
     */
    val catMaps = hashMapOf(
        "Australia" to arrayListOf(
            "Telstra:50501",
            "Optus:50502",
            " Vodafone:50503"
        ),
        "Austria" to arrayListOf(
            "A1:23201",
            "Magenta:23203"
        ),
        "Belarus" to arrayListOf(
            "A1:25701"
        ),
        "Belgium" to arrayListOf(
            "Base:20620",
            "Orange:20610",
            "Proximus:20601"
        ),
        "Brazil" to arrayListOf(
            "Claro:72405",
            "Vivo:72423",
            "TIM:72404"
        ),
        "Canada" to arrayListOf(
            "Rogers:302720"
        ),
        "Chile" to arrayListOf(
            "CLARO:73003",
            "movistar:73002",
            "entel:73001"
        ),
        "Colombia" to arrayListOf(
            "Claro:732101",
            "movistar:732123"
        ),
        "Croatia" to arrayListOf(
            "A1:21910",
            "T-Mobile:21901"
        ),
        "Czech" to arrayListOf(
            "Vodafone:23003"
        ),
        "Denmark" to arrayListOf(
            "TDC:23801",
            "Telia:23820",
            "Telenor:23802"
        ),
        "Estonia" to arrayListOf(
            "Telia:24801",
            "Elisa:24802"
        ),
        "Finland" to arrayListOf(
            "DNA:24412",
            "Elisa:24405",
            "Telia:24491"
        ),
        "France" to arrayListOf(
            "SFR:20810"
        ),
        "Germany" to arrayListOf(
            "Telekom:26201",
            "Vodafone:26202",
            "O2:26207"
        ),
        "Greece" to arrayListOf(
            "Vodafone:20205",
            "Cosmote:20201"
        ),
        "Hungary" to arrayListOf(
            "T-Mobile:21630",
            "Vodafone:21670"
        ),
        "Ireland" to arrayListOf(
            "Vodafone:27201"
        ),
        "Italy" to arrayListOf(
            "Vodafone:22210",
            "TIM:22201"
        ),
        "Latvia" to arrayListOf(
            "Tele2:24702",
            "LMT:24701",
            "Bite:24705"
        ),
        "Netherlands" to arrayListOf(
            "Vodafone :20404"
        ),
        "New Zealand" to arrayListOf(
            "Vodafone:53001"
        ),
        "Norway" to arrayListOf(
            "Telenor:24201",
            "Telia:24205"
        ),
        "Peru" to arrayListOf(
            "Claro:71610",
            "Movistar:71606"
        ),
        "Poland" to arrayListOf(
            "T-Mobile:26002"
        ),
        "Portugal" to arrayListOf(
            "Vodafone:26801",
            "NOS:26803"
        ),
        "Romania" to arrayListOf(
            "Vodafone:22601"
        ),
        "Russia" to arrayListOf(
            "MTS:25001",
            " MegaFon:25002"
        ),
        "Serbia" to arrayListOf(
            "A1:22005"
        ),
        "Slovakia" to arrayListOf(
            "T-Mobile:23102"
        ),
        "Slovenia" to arrayListOf(
            "A1:29340",
            "Mobitel:29341"
        ),
        "Spain" to arrayListOf(
            "Vodafone:21401",
            "Orange:21403"
        ),
        "Sweden" to arrayListOf(
            "Telia:24001"
        ),
        "Switzerland" to arrayListOf(
            "Swisscom:22801"
        ),
        "Ukraine" to arrayListOf(
            "Vodafone:25501",
            "Kyivstar1:25502",
            "Kyivstar2:25503"
        ),
        "United Kingdom" to arrayListOf(
            "Vodafone:23415"
        ),
        "USA" to arrayListOf(
            "AT&T:310410",
            "T-Mobile:310260",
            "Verizon:311480"
        ),
        "China" to arrayListOf(
            "Mobile Operator:46000",
            "Telecom Operator:46011",
        )
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Reading the extra before initView lets initView pre-fill the input field.
        cmd = "${intent.getStringExtra("cmd")}"
        // Read before initView, which splits this string into the history spinner.
        moreCmd = SPUtil.getString(SPUtil.MORE_CMD)
        mBinding = ActivityLinkDeviceBinding.inflate(LayoutInflater.from(this))
        // Created before initView so that the reconnect action in the disconnect dialog and
        // connectCall can dismiss or show it.
        loadingDialog = LoadingDialog(this,getString(R.string.connecting))
        initView()
        setContentView(mBinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Registered before the model query is written, so the reply cannot arrive before the
        // callback exists.
        BleManager.addMessageCall(messageCall)
        // The reply to this query passes through messageCall, where NB, CB or KS text reveals the
        // matching preset panel.
        BleManager.writeData("AT+MODEL=?\n")
    }

    /**
     * Refreshes the status text from BleManager's flag every time the screen comes back, since the
     * link may have changed while it was hidden.
     */
    override fun onResume() {
        super.onResume()
        if (BleManager.connectTag){
            mBinding.statusTv.text = "connected"
        }
        else{
            mBinding.statusTv.text = "disconnect"
        }
    }
    /**
     * A fresh "skip the first selection" flag for one spinner listener.
     */
    private fun firstTag() = Ref.BooleanRef().apply { element = true }

    private fun initView(){
        // Set when the device model swaps the band list, so the band listener skips that selection.
        val bandTag = firstTag()
        // Uses safe calls. With no current device, the template prints "null" on both lines.
        mBinding.titleTv.text = "${BleManager.currentDevice?.bleName}\n${BleManager.currentDevice?.bleAddress}"
        mBinding.backIma.setOnClickListener {
            finish()
        }
        // The check skips the empty case: splitting "" would give one blank history entry.
        if (moreCmd.isNotEmpty()){
            val split = moreCmd.split("^")
            split.forEach {
                cmdArray.add(it)
            }
        }

        // Puts the newest entry first. For example, "a^b^c" becomes [c, b, a].
        cmdArray.reverse()

        val spinnerAdapter =
            ArrayAdapter(
                this,
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                cmdArray
            )
        mBinding.selectCmdSpinner.adapter = spinnerAdapter

        // When disconnected, shows the reconnect dialog instead of sending. A blank field only
        // shows a toast.
        mBinding.sendTv.setOnClickListener {
            if (!BleManager.connectTag){
                showDisconnectDialog()
                return@setOnClickListener
            }
            val trim = mBinding.inputEdTv.text.toString().trim()
            if (trim.isNotEmpty()){
                // Sending runs in lifecycleScope, so it is cancelled if the activity is destroyed.
                // The history adapter is passed in so the sent text can update the spinner.
                lifecycleScope.launch {
                    sendDataLines(trim,this@LinkDeviceActivity,spinnerAdapter)
                }
            }
            else{
                Toast.makeText(this, getString(R.string.Cannot_send_blank), Toast.LENGTH_SHORT).show()
            }
        }
        mBinding.messageRey.layoutManager = LinearLayoutManager(this)
        mBinding.messageRey.adapter = adapter
        // Clears only the on-screen message log. Saved history is left alone.
        mBinding.cleanTv.setOnClickListener {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
        if (cmd.isNotEmpty() && cmd != "null"){
            mBinding.inputEdTv.setText(cmd)
        }
        // Clears the history in storage, in memory and in the spinner, so it stays empty after a
        // restart.
        mBinding.cleanManayCmdBt.setOnClickListener {
            SPUtil.putString(SPUtil.MORE_CMD,"")
            cmdArray.clear()
            spinnerAdapter.notifyDataSetChanged()
            mBinding.inputEdTv.setText("")
        }
        // Each listener gets its own fresh skip flag, except the device model and band spinners,
        // which share bandTag.
        mBinding.selectCmdSpinner.onItemSelectedListener = HistoryItemSelectedListener(firstTag(),this)
        // Replaced with null in onDestroy.
        BleManager.mConnectCall = connectCall

        val iotServiceArrayAdapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            iotServicesNameList
        )
        mBinding.iotServiceSpinner.adapter = iotServiceArrayAdapter
        mBinding.iotServiceSpinner.onItemSelectedListener = IotServiceItemSelectedListener(
            firstTag(),
            this
        )

        val cellularArrayAdapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            cellularNameList
        )
        mBinding.CellularSpinner.adapter = cellularArrayAdapter
        mBinding.CellularSpinner.onItemSelectedListener = CellularItemSelectedListener(
            firstTag(),
            this
        )

        val deviceModelAdapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            deviceModelList
        )
        mBinding.deviceModelSpinner.adapter = deviceModelAdapter
        // Gets its own skip flag plus the shared bandTag.
        mBinding.deviceModelSpinner.onItemSelectedListener = DeviceModelItemSelectedListener(
            firstTag(),
            bandTag,
            this
        )

        val iotModelAdapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            iotModelList
        )
        mBinding.iotModelSpinner.adapter = iotModelAdapter
        mBinding.iotModelSpinner.onItemSelectedListener = IotModeItemSelectedListener(firstTag(),this)

        val bandSpinnerAdapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            bandNameList
        )
        mBinding.bandSpinner.adapter = bandSpinnerAdapter
        // Uses bandTag rather than a fresh flag.
        mBinding.bandSpinner.onItemSelectedListener = BandItemSelectedListener(bandTag,this)

        val inCommonAdapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            inCommonList
        )

        mBinding.inCommonSpinner.adapter = inCommonAdapter
        mBinding.inCommonSpinner.onItemSelectedListener = CommonCmdItemSelectedListener(firstTag(),this)

        mBinding.ksInCommonSpinner.adapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            inCommonList
        )
        // A second listener instance over the same command list, for the KS panel.
        mBinding.ksInCommonSpinner.onItemSelectedListener = CommonCmdItemSelectedListener(firstTag(),this)

        dialog = CancelDialog(this,getString(R.string.diconnect_tip),getString(R.string.cancel),getString(R.string.retry_connect))
        // Assumes BleManager.currentDevice is still set; the !! throws otherwise. connectCall
        // dismisses the loading dialog on success or failure.
        dialog?.confirmCall = {
            loadingDialog.show()
            BleManager.connect(BleManager.currentDevice!!, connectCall)
        }

        // The two tabs mirror each other: one turns blue with its underline and panel shown, and
        // the other turns grey with its underline and panel hidden.
        mBinding.selectIotLay.setOnClickListener {
            mBinding.selectIotTv.setTextColor(getColor(R.color.company_blue))
            mBinding.selectIotView.visibility = View.VISIBLE
            mBinding.selectNetTv.setTextColor(getColor(R.color.C323232))
            mBinding.selectNetView.visibility = View.GONE

            mBinding.iotLay.visibility = View.VISIBLE
            mBinding.netLay.nbNetLay.visibility = View.GONE

        }

        mBinding.selectNetLay.setOnClickListener {
            mBinding.selectIotTv.setTextColor(getColor(R.color.C323232))
            mBinding.selectIotView.visibility = View.GONE
            mBinding.selectNetTv.setTextColor(getColor(R.color.company_blue))
            mBinding.selectNetView.visibility = View.VISIBLE

            mBinding.iotLay.visibility = View.GONE
            mBinding.netLay.nbNetLay.visibility = View.VISIBLE
        }

        // Taken once, so the index the country listener receives maps to the same name as the
        // spinner row.
        val countries = catMaps.keys.toList()
        // The same holder is shared with both listeners, so the operator list that the country
        // listener puts in is seen by the operator listener and the test-all run.
        val operators = Ref.ObjectRef<ArrayList<String>>().apply { element = ArrayList() }
        // Set by the country listener when it swaps the operator list, read by the operator listener.
        val firstOperator = firstTag()
        mBinding.netLay.countrySpinner.adapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            countries
        )
        mBinding.netLay.countrySpinner.onItemSelectedListener = CountryItemSelectedListener(operators,this,countries,firstOperator)

        mBinding.netLay.operatorSpinner.onItemSelectedListener = OperatorItemSelectedListener(firstOperator,this,operators)
        // Acts as a toggle. If a run is active, it stops the animation and cancels the job.
        // Otherwise it starts both, and messageCall can also end the run.
        mBinding.netLay.testAllLay.setOnClickListener {
            if (testAllTag){
                testAllTag = false
                rotateAnimation.cancel()
                mBinding.netLay.testAllLoadingIma.visibility = View.GONE
                testAllJob?.cancel()

            }
            else{
                testAllTag = true
                mBinding.netLay.testAllLoadingIma.visibility = View.VISIBLE
                rotateAnimation.duration = 1000
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.repeatCount = Animation.INFINITE
                mBinding.netLay.testAllLoadingIma.startAnimation(rotateAnimation)
                // The job reads the same operators holder that the country listener fills in.
                testAllJob = lifecycleScope.launch{
                    sendOperatorCommands(operators,this@LinkDeviceActivity)
                }
            }

        }

        mBinding.ksBandSpinner.adapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            ksBandMap.keys.toList()
        )
        mBinding.ksBandSpinner.onItemSelectedListener = KsBandItemSelectedListener(firstTag(),this)
    }

    /**
     * Posting through a view runs the dialog and status change on the main thread, so BLE
     * callbacks can call this from any thread.
     */
    private fun showDisconnectDialog(){
        mBinding.inputEdTv.post{
            dialog?.show()
            mBinding.statusTv.text = "disconnect"
        }
    }

    val connectCall = object : BleConnectCallback<BleDevice>(){
        override fun onConnectionChanged(device: BleDevice?) {

        }

        // On a completed reconnect, closes the loading dialog and marks the status text as
        // connected.
        override fun onReady(device: BleDevice?) {
            super.onReady(device)
            loadingDialog.dismiss()
            mBinding.statusTv.text = "connected"
        }

        // On failure, closes the loading dialog and offers the retry dialog again.
        override fun onConnectFailed(device: BleDevice?, errorCode: Int) {
            super.onConnectFailed(device, errorCode)
            Log.d("TAG", "onConnectFailed")
            loadingDialog.dismiss()
            showDisconnectDialog()
        }
    }

    /**
     * Every device reply passes through here. The test-all signal check runs on the calling
     * thread, while view changes are posted to the main thread.
     */
    val messageCall = object : (String) ->Unit{
        override fun invoke(message: String) {
            if (testAllTag){
                if (message.contains("Signal Strength")){
                    // The value is the text between the first and second colon. For example,
                    // "Signal Strength: 23" splits into ["Signal Strength", " 23"], which gives
                    // 23.
                    val signal = message.split(":")[1].trim().toInt()
                    Log.d("TAG","signal  =  $signal")
                    // a signal value strictly between 1 and 99 means the network test succeeded
                    if (signal > 1 && signal < 99){
                        // The run ends as a second tap on test-all ends it.
                        testAllTag = false
                        testAllJob?.cancel()
                        Log.d("TAG","信号正确")
                        // Stops only the spinner image and shows the result. The job was already
                        // cancelled above.
                        mBinding.inputEdTv.post {
                            rotateAnimation.cancel()
                            mBinding.netLay.testAllLoadingIma.visibility = View.GONE
                            Toast.makeText(this@LinkDeviceActivity,"Network setup successful.",Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }

            mBinding.titleTv.post {
                // NB or CB is checked first, so a reply that contains both NB and KS shows only
                // the NB/CB panel.
                if (message.contains("NB") || message.contains("CB")){
                    mBinding.nbCbLay.visibility = View.VISIBLE
                    // Cancelling before relaunching keeps a single poll running when several NB or
                    // CB replies arrive.
                    readCopsJob?.cancel()
                    readCopsJob = lifecycleScope.launch {
                        this@LinkDeviceActivity.pollCops()
                    }

                }
                else if(message.contains("KS")){
                    mBinding.ksLay.visibility = View.VISIBLE
                }
                // Sends the model query again after a "Correct" reply, so the matching panel can
                // show.
                if (message.contains("Correct")){
                    BleManager.writeData("AT+MODEL=?\n")
                }
                if (message.contains("COPS")){
                    // Example: "+COPS: 0,0,\"X\",7\nOK" gives parts[1] = " 0,0,\"X\",7\nOK".
                    // Keeping the text before "\n" shows " 0,0,\"X\",7". Any colon after the first
                    // one cuts the text there.
                    val parts = message.split(":")
                    if (parts.size > 1){
                        mBinding.netLay.currentTv.text = "CurrentOperator: ${parts[1].split("\n")[0]}"
                    }
                    else{
                        mBinding.netLay.currentTv.text = "CurrentOperator: ${parts[0]}"
                    }
                    // A COPS reply ends the running poll.
                    readCopsJob?.cancel()
                }
                // Every reply is logged, whether or not one of the checks above matched.
                adapter.data.add(message)
                adapter.notifyDataSetChanged()
                // Scrolls to the newest line unless downTag is set.
                if (!downTag)
                    mBinding.messageRey.scrollToPosition(adapter.data.size - 1)
            }
            if (message.contains("Correct")){
                // The key joins the device name with SPUtil.PWD, so each device name keeps its own
                // saved input. With no current device, the key starts with "null".
                SPUtil.putString("${BleManager.currentDevice?.bleName}${SPUtil.PWD}",mBinding.inputEdTv.text.toString().trim())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in onCreate and initView.
        BleManager.removeMessageCall(messageCall)
        BleManager.mConnectCall = null
    }
}
