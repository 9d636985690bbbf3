/*
 * Builds the LB screen on the shared upgrade base and fills the frequency spinner from a string
 * array and the power spinner from fixed values. On start, the input is checked, the dongle's
 * radio is set to the chosen frequency and power, and the node is synced. Erase, flash and reboot
 * then go to flashFile as lambdas over one LBUpgradeWork.
 */
package com.example.teyi_bt_app.view.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityLbupgradeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Upgrades an LB node over LoRa through the LA66 dongle: the dongle is reset and set to the chosen
 * frequency and power, then the node is synced, erased, flashed chunk by chunk and rebooted.
 */
class LBUpgradeActivity : DongleUpgradeActivity() {
    lateinit var mbinding: ActivityLbupgradeBinding
    /**
     * Power choices are kept as strings for the spinner and parsed with toInt at start, so each
     * entry must be a plain integer.
     */
    val powerList = arrayListOf("10", "14", "17", "20", "22")
    override val fileNameTv: TextView get() = mbinding.fileTv

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityLbupgradeBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mbinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun initView() {
        initCommonViews(mbinding.backIma, mbinding.selectFileBt, mbinding.startBt, mbinding.wikiTv) { startUpgrade() }
        mbinding.freqSpinner.adapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            resources.getStringArray(R.array.freqValues)
        )
        mbinding.powerSpinner.adapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            powerList
        )
    }

    private fun startUpgrade() {
        if (!hasFile()) return
        // The DEUI is only checked to be non-empty after trimming; its format is not checked here.
        val deui = mbinding.inputImeiEd.text.toString().trim()
        if (deui.isEmpty()) {
            Toast.makeText(this, getString(R.string.Please_enter_the_upgraded_DEUI), Toast.LENGTH_SHORT).show()
            return
        }
        // A typed frequency wins over the one picked from the list.
        val freq = mbinding.fre2Ed.text.toString().trim().toIntOrNull()
            ?: mbinding.freqSpinner.selectedItem.toString().toInt()
        val power = mbinding.powerSpinner.selectedItem.toString().toInt()
        val work = LBUpgradeWork(deui, mbinding.inputPwdEd.text.toString().trim(), freq, freq, power)
        openDongle(work::openDevice) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    show("Resetting...")
                    work.reset_la66()
                    show("Configuring...")
                    // Spreading factor and bandwidth come from the work object's fields; only
                    // frequency and power come from the screen.
                    work.dongleLoRaConfig(freq, work.LoRa_SF, work.LoRa_BW, power)
                    show("Syncing...")
                    work.sync()
                    // After sync, the bootloader version is requested and its reply awaited on
                    // uuid. The outcome of that wait does not stop the upgrade; flashFile follows
                    // either way.
                    work.getBootloaderVersion(0)
                    work.waitData(work.uuid)
                }
                flashFile({ addr, size -> work.erase(addr, size) }, { addr, data -> work.flash(addr, data) },
                    { work.reboot() }, { work.waitData(work.uuid) })
            }
        }
    }
}
