/*
 * Lets the user view, add and remove up to four MAC addresses held by the connected BLE device.
 * onCreate registers one BleManager message callback and schedules the first queryDevice call.
 * Each reply is either "[00]" for success, "[01]" for error, or a bracketed hex list that
 * decodeBluetoothData turns into a BluetoothDecodeResult shown through ReyLts5Adapter. Adding a
 * typed or scanned MAC, or deleting a listed one, writes an 8-byte 0xA0 frame and queries again
 * 1.6 s later, so the list follows the device. The queryTag flag, shared by all these paths, tells
 * the callback whether a "[00]" answers a query or a write.
 */
package com.example.teyi_bt_app.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.teyi_bt_app.adapter.ReyLts5Adapter
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.example.teyi_bt_app.util.ble.BleManager
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityLts5FsinfoBinding

import cn.com.heaton.blelibrary.ble.utils.ByteUtils

import java.nio.ByteBuffer

class LTS5_FSInfoActivity : AppCompatActivity() {

    lateinit var mbinding: ActivityLts5FsinfoBinding
    lateinit var loadingDialog: LoadingDialog
    /**
     * Last list decoded from the device. It is null until a valid list arrives, and the add and
     * scan buttons read it to enforce the four-address limit.
     */
    var readData: BluetoothDecodeResult? = null
    /**
     * Request code passed to startActivityForResult for QrScanActivity and checked again in
     * onActivityResult.
     */
    val scanQrCode = 111
    var adapter: ReyLts5Adapter? = null
    val handler = Handler()
    val TAG = "LTS5_FSInfoActivity"
    /**
     * True while a query is outstanding. Add and delete set it false, so their "[00]" reply only
     * shows a toast and leaves the list visible.
     */
    var queryTag = true
    /** Twelve hex digits make one MAC, once any ":" between its bytes is taken out. */
    private val macRegex = Regex("[0-9A-Fa-f]{12}")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityLts5FsinfoBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mbinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Every view change in this callback is posted to a view so that it runs on the main
        // thread.
        BleManager.addMessageCall {
            if (it == "[00]") {
                mbinding.titleTv.post {
                    Toast.makeText(
                        this,
                        getString(R.string.sucess),
                        Toast.LENGTH_LONG
                    ).show()
                }
                // A "[00]" after a query means the device sent no list, so the loading dialog
                // closes and the list is hidden.
                if (queryTag) {
                    mbinding.rey.post {
                        loadingDialog.dismiss()
                        mbinding.rey.visibility = View.GONE
                    }
                }
            } else if (it == "[01]") {
                mbinding.titleTv.post {
                    Toast.makeText(
                        this,
                        getString(R.string.error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                // Turns a reply such as "[01, 01, AA, BB, CC, DD, EE, FF]" into "0101AABBCCDDEEFF"
                // so it can be parsed as hex bytes.
                val rxCmd =
                    it.replace("[", "").replace("]", "").replace(", ", "")
                val bytes = ByteUtils.hexStr2Bytes(rxCmd)
                // decodeBluetoothData throws instead of returning null: a reply that is no MAC
                // list, such as another error byte, is skipped and the list read before stays.
                readData = try {
                    decodeBluetoothData(bytes)
                } catch (e: IllegalArgumentException) {
                    Log.w(TAG, "not a MAC list: $it")
                    return@addMessageCall
                }
                if (readData != null) {
                    mbinding.titleTv.post {
                        mbinding.rey.visibility = View.VISIBLE
                        loadingDialog.dismiss()
                        // Each new list builds a fresh adapter that replaces the previous one.
                        val value: BluetoothDecodeResult = readData!!
                        adapter = ReyLts5Adapter(value)
                        // The clicked MAC arrives in colon form from decodeBluetoothData. With the
                        // colons stripped, it fills the six bytes between command 0xA0 and action
                        // 0x02, which marks a delete. The list is then queried again 1.6 s later.
                        adapter?.deleteClick = {
                            loadingDialog.show()
                            queryTag = false
                            BleManager.writeData(
                                ByteBuffer.allocate(8).put(0xA0.toByte())
                                    .put(ByteUtils.hexStr2Bytes(it.replace(":", "")))
                                    .put(0x02).array()
                            )
                            handler.postDelayed({
                                queryDevice()
                            }, 1600)
                        }
                        mbinding.rey.adapter = adapter
                    }


                }
            }
        }
        // The first query waits 2 s after the screen opens, and the loading dialog shown in
        // initView stays up until a reply closes it.
        handler.postDelayed({
            queryDevice()
        }, 2000)
    }

    /**
     * Sends the two-byte list request 0xA1 0x00 and marks the next "[00]" as the answer to a
     * query.
     */
    internal fun queryDevice() {
        queryTag = true
        BleManager.writeData(byteArrayOf(0xA1.toByte(), 0.toByte()))
        Log.d(TAG, "query device")
    }

    data class BluetoothDecodeResult(
        val macCount: Int,
        val connectStatus: List<Boolean>,
        val macAddresses: List<String>
    )

    /**
     * Expects byte 0 as a count n from 0 to 4, byte 1 as a status bitmask, and then n six-byte
     * MACs, so the length must be exactly 2 + 6n. For example, "0101AABBCCDDEEFF" gives n = 1, bit
     * 0 set (connected), and MAC "AA:BB:CC:DD:EE:FF". Any other shape throws
     * IllegalArgumentException, which the message callback catches.
     */
    fun decodeBluetoothData(data: ByteArray): BluetoothDecodeResult {
        if (data.size < 2) {
            throw IllegalArgumentException("数据长度不足，至少需要2字节")
        }

        // 解析第一个字节：蓝牙连接个数
        val connectCount = data[0].toInt() and 0xFF  // 无符号转换
        if (connectCount !in 0..4) {
            throw IllegalArgumentException("MAC地址个数必须在0-4之间，实际为$connectCount")
        }

        // 检查数据长度是否匹配
        val requiredLength = 2 + connectCount * 6
        if (data.size != requiredLength) {
            throw IllegalArgumentException(
                "数据长度不匹配，预期$requiredLength 字节，实际${data.size}字节"
            )
        }

        // 解析第二个字节：连接状态位掩码
        val statusByte = data[1].toInt() and 0xFF
        /**
         * Bit i gives the status of entry i, and bits at or above n are ignored. With n = 2, a
         * status byte of 0x05 yields [true, false].
         */
        val connectStatus = List(connectCount) { i ->
            (statusByte and (1 shl i)) != 0
        }

        // 解析MAC地址列表
        val macAddresses = mutableListOf<String>()
        for (i in 0 until connectCount) {
            val startIdx = 2 + i * 6
            val macBytes = data.copyOfRange(startIdx, startIdx + 6)
            macAddresses.add(
                macBytes.joinToString(":") { "%02X".format(it) }
            )
        }

        return BluetoothDecodeResult(connectCount, connectStatus, macAddresses)
    }


    private fun initView() {
        loadingDialog = LoadingDialog(this, "")
        loadingDialog.show()
        mbinding.titleTv.text = BleManager.currentDevice?.bleName

        mbinding.backIma.setOnClickListener { this.finish() }
        mbinding.scanIma.setOnClickListener {
            // Four matches the decoder's maximum count, so the scanner is not opened once the
            // device list is full.
            if (readData != null && readData!!.macCount >= 4) {
                Toast.makeText(
                    this@LTS5_FSInfoActivity,
                    getString(R.string.be_equal_or_greater_than_4),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }

            val intent = Intent(this@LTS5_FSInfoActivity, QrScanActivity::class.java)
            this@LTS5_FSInfoActivity.startActivityForResult(intent, scanQrCode)
        }
        mbinding.addBt.setOnClickListener {
            if (readData != null && readData!!.macCount >= 4) {
                Toast.makeText(
                    this@LTS5_FSInfoActivity,
                    getString(R.string.be_equal_or_greater_than_4),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            // Colons are removed first, so both "AABBCCDDEEFF" and "AA:BB:CC:DD:EE:FF" pass the
            // regex.
            val mac = mbinding.macEdiy.text.toString().replace(":", "")
            if (mac.matches(macRegex)) {
                queryTag = false
                // The frame is 1 command byte 0xA0, six MAC bytes and action 0x01 for add, which
                // together fill the 8-byte buffer.
                BleManager.writeData(
                    ByteBuffer.allocate(8).put(0xA0.toByte())
                        .put(ByteUtils.hexStr2Bytes(mac))
                        .put(0x01)
                        .array()
                )
                handler.postDelayed({
                    queryDevice()
                }, 1600)
            } else {
                Toast.makeText(
                    this@LTS5_FSInfoActivity,
                    getString(R.string.please_input_mac),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        mbinding.rey.layoutManager = LinearLayoutManager(this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A scanned MAC is taken like a typed one; anything else is ignored.
        val scanResult = data?.getStringExtra("SCAN_RESULT")?.replace(":", "")
        // Acts only for the scanner's request code, a successful result and a twelve-digit MAC. It
        // then sends the same add frame as the add button, this time with the loading dialog
        // shown.
        if (requestCode == scanQrCode && resultCode == RESULT_OK && scanResult?.matches(macRegex) == true) {

            Log.d("TAG", "mac " + scanResult)
            mbinding.rey.post {
                loadingDialog.show()
            }
            queryTag = false
            BleManager.writeData(
                ByteBuffer.allocate(8).put(0xA0.toByte())
                    .put(ByteUtils.hexStr2Bytes(scanResult))
                    .put(0x01)
                    .array()
            )
            handler.postDelayed({
                queryDevice()
            }, 1600)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Closing this screen calls BleManager.disconnectAll before the activity is torn down.
     */
    override fun onDestroy() {
        BleManager.disconnectAll()
        super.onDestroy()
    }
}
