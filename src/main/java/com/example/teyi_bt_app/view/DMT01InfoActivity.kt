/*
 * Drives an already connected DMT01 node through BleManager: the title shows the current device's
 * name, each mode button writes its AT+MOD line, and closing the screen drops the link.
 */
package com.example.teyi_bt_app.view

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.example.teyi_bt_app.util.ble.BleManager
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityDmt01InfoBinding

/**
 * The connected DMT01 node: choosing mode 1, 2 or 3 writes AT+MOD with that mode to it.
 */
class DMT01InfoActivity : AppCompatActivity() {
    lateinit var mbinding: ActivityDmt01InfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // initView runs before setContentView, which works because it touches only views held by
        // the binding.
        mbinding = ActivityDmt01InfoBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mbinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun initView() {
        mbinding.titleTv.text = BleManager.currentDevice?.bleName
        mbinding.backIma.setOnClickListener { finish() }
        // This fires only when the checked button changes, so tapping the mode already chosen
        // sends nothing; each command ends in "\n" and goes out as the string's bytes.
        mbinding.modeLay.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.mode01_bt -> BleManager.writeData("AT+MOD=1\n")
                R.id.mode02_bt -> BleManager.writeData("AT+MOD=2\n")
                R.id.mode03_bt -> BleManager.writeData("AT+MOD=3\n")
            }
        }
    }

    override fun onDestroy() {
        // Drops every BLE link as this screen closes, so returning to the scan screen needs a new
        // connect.
        BleManager.disconnectAll()
        super.onDestroy()
    }
}
