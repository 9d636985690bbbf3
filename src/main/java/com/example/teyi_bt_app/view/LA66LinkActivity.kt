/*
 * Runs a terminal screen for an LA66 device on a USB serial port. On creation it opens the port at
 * the baud rate typed in the field, then starts a background loop that adds every chunk read to a
 * scrolling message log. Send breaks the input into lines and writes each with CRLF, one second
 * apart. It echoes each line to the log and adds new inputs to a history joined by "^", which is
 * kept in SPUtil and shown in a spinner. A repeat checkbox runs a coroutine that clicks send at a
 * set interval, and can first fill the input with a payload from the device chosen in a second
 * spinner.
 */
package com.example.teyi_bt_app.view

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
import cn.com.heaton.blelibrary.ble.utils.ByteUtils
import com.example.teyi_bt_app.device.AQS02_LB
import com.example.teyi_bt_app.device.BH01_LB
import com.example.teyi_bt_app.device.BaseDevice
import com.example.teyi_bt_app.device.D20_LB
import com.example.teyi_bt_app.device.DDS04_LB
import com.example.teyi_bt_app.device.DDS20_LB
import com.example.teyi_bt_app.device.DDS45_LB
import com.example.teyi_bt_app.device.DDS75_LB
import com.example.teyi_bt_app.device.DS20L_LB
import com.example.teyi_bt_app.device.LCC01_Lb
import com.example.teyi_bt_app.device.LDDS04_LB
import com.example.teyi_bt_app.device.LDS02_LB
import com.example.teyi_bt_app.device.LDS03A_LB
import com.example.teyi_bt_app.device.LDS12_LB
import com.example.teyi_bt_app.device.LDS25_LB
import com.example.teyi_bt_app.device.LDS40_LB
import com.example.teyi_bt_app.device.LHT52_LB
import com.example.teyi_bt_app.device.LHT65NDevice
import com.example.teyi_bt_app.device.LHT65N_10_Device
import com.example.teyi_bt_app.device.LHT65N_8_Device
import com.example.teyi_bt_app.device.LHT65N_9_Device
import com.example.teyi_bt_app.device.S31B_LB_Device
import com.example.teyi_bt_app.device.SE01_LB_Device
import com.example.teyi_bt_app.util.SPUtil
import com.example.teyi_bt_app.util.USBManager
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityLa66LinkBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LA66LinkActivity : BaseActivity() {
    /**
     * Holds the read loop started in onCreate; onDestroy cancels it.
     */
    var readJob: Job? = null
    /**
     * Holds the repeat-send loop; unchecking the box cancels it, and checking it again replaces
     * it.
     */
    var sendJob: Job? = null
    /**
     * Passed to USBManager.openPort. A result of 0 is treated as success and triggers a send
     * click, while any other code shows a toast.
     */
    val openCall: (Int) -> Unit = {
        if (it != 0) {
            Toast.makeText(this, "Please plug in the LA66 device", Toast.LENGTH_LONG).show()
        } else {
            // At startup the input is usually blank, so this click ends in the firstSendTag branch
            // and shows no warning.
            mbinding.sendTv.performClick()
        }
    }
    lateinit var mbinding: ActivityLa66LinkBinding
    /**
     * mapOf keeps insertion order, so the spinner list built from keys.toList() and the position
     * lookup in the device listener line up; each device object is reused on every selection.
     */
    val deviceMap: Map<String, BaseDevice> = mapOf(
        "LHT65N" to LHT65NDevice(),
        "LHT65N-10" to LHT65N_10_Device(),
        "LHT65N-9" to LHT65N_9_Device(),
        "LHT65N-8" to LHT65N_8_Device(),

        "S31B_LB" to S31B_LB_Device(),
        "SE01_LB" to SE01_LB_Device(),

        "AQS02_LB" to AQS02_LB(),
        "BH01_LB" to BH01_LB(),
        "D20_LB" to D20_LB(),
        "DDS04_LB" to DDS04_LB(),
        "DDS20_LB" to DDS20_LB(),
        "DDS45_LB" to DDS45_LB(),
        "DDS75_LB" to DDS75_LB(),


        "DS20L_LB" to DS20L_LB(),
        "LCC01_LB" to LCC01_Lb(),
        "LDDS04_LB" to LDDS04_LB(),
        "LDS02" to LDS02_LB(),
        "LDS03A_LB" to LDS03A_LB(),
        "LDS12_LB" to LDS12_LB(),
        "LDS25_LB" to LDS25_LB(),
        "LDS40_LB" to LDS40_LB(),
        "LHT52" to LHT52_LB()

    )

     /**
      * Stays null until the user changes the device spinner, because its first callback is
      * skipped.
      */
     var mDevice: BaseDevice? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The binding must exist before initView attaches listeners to it.
        mbinding = ActivityLa66LinkBinding.inflate(LayoutInflater.from(this))
        // Must be loaded before initView, which builds the history list from it.
        moreCmd = SPUtil.getString(SPUtil.LA66_MORE_CMD)
        initView()
        setContentView(mbinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // toInt assumes the baud-rate field starts out holding a number.
        USBManager.openPort(openCall, mbinding.baudRateEd.text.toString().toInt())
        // Starts whether or not the port opened; a failing read is logged and the loop tries
        // again.
        startReadData()

    }

    private fun startReadData() {
        readJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // There is no pause here, so each pass goes straight to the next readData call.
                while (isActive) {
                    try {
                        var data = ByteUtils.toString(USBManager.readData())
                        if (data.isNotEmpty()) {
                            // The log and scroll view are only touched on the main thread.
                            withContext(Dispatchers.Main) {
                                messageBuilder.append(data)
                                mbinding.messageTv.text = messageBuilder
                                if (!downTag) {
                                    // For example, content 1500 px tall in a 600 px viewport gives
                                    // offset 900, which scrolls to the bottom; an offset of 0 or
                                    // less means the text already fits.
                                    val offset = mbinding.messageScroll.getChildAt(0).height - mbinding.messageScroll.height

                                    if (offset > 0) {
                                        mbinding.messageScroll.scrollTo(0, offset)
                                    }

                                }
                            }

                        }
                    } catch (e: Throwable) {
                        Log.e("TAG", e.toString())
                    }
                }
            }

        }

    }

    var moreCmd = ""
    var cmdArray: ArrayList<String> = ArrayList()
    /**
     * Read data and send echoes both append here on the main thread, so they interleave in arrival
     * order.
     */
    val messageBuilder = StringBuilder()
    private fun initView() {
        mbinding.backIma.setOnClickListener { finish() }
        mbinding.cleanTv.setOnClickListener {
            messageBuilder.clear()
            mbinding.messageTv.text = messageBuilder
        }
        if (moreCmd.length > 0) {
            // Saved history is stored as one string joined by "^"; a command containing "^" is
            // split into several entries.
            val split = moreCmd.split("^")

            for (cmd in split) {
                cmdArray.add(cmd)
            }
        }
        // Puts the most recently saved command first, the same place where new commands are
        // inserted with add(0, ...).
        cmdArray.reverse()
        val adapter = ArrayAdapter<String>(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            cmdArray
        )
        mbinding.selectCmdSpinner.adapter = adapter
        // The first blank send comes from the port opening, so no warning is shown for it
        var firstSendTag = true
        mbinding.sendTv.setOnClickListener {
            if (!USBManager.openTag) {
                // Nothing is opened while the baud rate field holds no number.
                USBManager.openPort(openCall, mbinding.baudRateEd.text.toString().toIntOrNull() ?: return@setOnClickListener)

                // Opening does not send; on success openCall clicks send again.
                return@setOnClickListener
            }
            val lastCommand = mbinding.inputEdTv.text.toString().trim()
            if (lastCommand.length > 0) {
                // Each non-blank line is echoed and written with CRLF, then waits 1 s. For
                // example, "AT+A\nAT+B" makes two writes and takes about 2 s before the history is
                // updated.
                lifecycleScope.launch {
                    val commands = lastCommand.lines()
                    for (command in commands) {
                        if (command.trim().isNotEmpty()) {

                            messageBuilder.append("\n" + command + "\n")
                            mbinding.messageTv.text = messageBuilder

                            var sendCommand = command + "\r\n"
                            USBManager.writeData(sendCommand.toByteArray())
                            withContext(Dispatchers.IO) {
                                delay(1000)
                            }
                        }

                    }

                    // The history entry is the whole trimmed input, including any line breaks, and
                    // an input already in the list is not saved again.
                    if (!cmdArray.contains(lastCommand)) {
                        cmdArray.add(0, lastCommand)
                        adapter.notifyDataSetChanged()
                        // The new entry is appended to the stored string rather than rebuilt from
                        // cmdArray, so the stored order stays oldest first.
                        val oldMoreCmd = SPUtil.getString(SPUtil.LA66_MORE_CMD)
                        // Appends to the stored string after a "^"; the first command is stored
                        // alone, so the history never starts with an empty entry.
                        SPUtil.putString(SPUtil.LA66_MORE_CMD, if (oldMoreCmd.isEmpty()) lastCommand else oldMoreCmd + "^" + lastCommand)
                    }


                }
            } else {
                // The first blank send, which comes from openCall, is skipped silently; later
                // blank sends show a toast.
                if (firstSendTag) {
                    firstSendTag = false
                    return@setOnClickListener
                }
                Toast.makeText(this, getString(R.string.Cannot_send_blank), Toast.LENGTH_SHORT).show()
            }
        }
        mbinding.baudRateEd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A baud change goes straight to the open port with 8 data bits, 1 stop bit and no
                // parity. Text that is not a number is ignored, and when port is null nothing
                // happens.
                val baudRate = mbinding.baudRateEd.text.toString().toIntOrNull() ?: return
                USBManager.port?.setParameters(
                    baudRate,
                    UsbSerialPort.DATABITS_8,
                    UsbSerialPort.STOPBITS_1,
                    UsbSerialPort.PARITY_NONE
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Skips the selection callback fired when the spinner is first filled
        var isFirstMessage = true
        mbinding.selectCmdSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Without this skip, filling the spinner would overwrite the input with the top
                // history entry.
                if (isFirstMessage) {
                    isFirstMessage = false
                    return;

                }
                // position indexes cmdArray, the same list the adapter shows.
                mbinding.inputEdTv.setText(cmdArray[position])
                mbinding.inputEdTv.clearFocus()

                Log.d("TAG", "freqKey  = " + position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Clears the stored history, the spinner list and the input together, so the next saved
        // command starts a fresh string.
        mbinding.cleanManayCmdBt.setOnClickListener {
            SPUtil.putString(SPUtil.LA66_MORE_CMD, "")
            cmdArray.clear()
            adapter.notifyDataSetChanged()
            mbinding.inputEdTv.setText("")
        }

        mbinding.checkSendRepeatedlyCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Cancels any earlier loop first, so only one repeat loop runs at a time.
                sendJob?.cancel()
                sendJob = lifecycleScope.launch {
                    while (isActive) {
                        if (mbinding.checkRandomCheck.isChecked) {
                            // When no device has been chosen, mDevice is null and this clears the
                            // field, so the send that follows counts as blank.
                            mbinding.inputEdTv.setText(mDevice?.getUploadData())
                        }

                        // Each click starts its own send coroutine. If the interval is shorter
                        // than the number of lines times 1 s, those sends overlap.
                        mbinding.sendTv.performClick()
                        withContext(Dispatchers.IO) {
                            // The field is read as seconds: "5" waits 5000 ms; empty or
                            // non-numeric text waits 1000 ms.
                            val delayTime = if (mbinding.inputSendRepeatedlyNumber.text.toString().toIntOrNull() != null) {
                                1000L * mbinding.inputSendRepeatedlyNumber.text.toString().toInt()
                            } else {
                                1000L
                            }

                            delay(delayTime)
                        }
                    }
                }
            } else {
                sendJob?.cancel()
            }
        }
        mbinding.selectDeviceSpinner.adapter =
            ArrayAdapter<String>(
                this,
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                deviceMap.keys.toList()
            )
        // Skips the first selection callback, so the device shown at first is not applied until
        // the user picks one.
        var firstDeviceTag = true
        mbinding.selectDeviceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (firstDeviceTag) {
                    firstDeviceTag = false

                    return;
                }
                // Turns the spinner position into a key through the same ordered key list that
                // fills the adapter.
                mDevice = deviceMap[deviceMap.keys.toList()[position]]
                mbinding.inputEdTv.setText(mDevice?.getUploadData())
                mbinding.inputEdTv.clearFocus()


                Log.d("TAG", "freqKey  = " + position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    override fun onDestroy() {
        // Only readJob is cancelled here; sendJob and running sends belong to lifecycleScope,
        // which ends with the activity.
        readJob?.cancel()

        super.onDestroy()
    }
}
