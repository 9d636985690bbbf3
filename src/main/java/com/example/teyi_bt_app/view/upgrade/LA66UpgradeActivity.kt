/*
 * Builds the LA66 screen on the shared upgrade base. On start, the dongle is prepared on the IO
 * dispatcher, and then erase, flash and reboot are handed to flashFile as lambdas over one
 * LA66UpgradeWork. Everything runs in lifecycleScope.
 */
package com.example.teyi_bt_app.view.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityLa66UpgradeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Upgrades the LA66 dongle itself: it is reset into its bootloader and set to AT2 mode, then synced,
 * erased, flashed chunk by chunk and rebooted.
 */
class LA66UpgradeActivity : DongleUpgradeActivity() {
    lateinit var mbinding: ActivityLa66UpgradeBinding
    /**
     * The getter reads mbinding on each call, so it is only usable after onCreate has inflated it;
     * onActivityResult writes the picked name through it.
     */
    override val fileNameTv: TextView get() = mbinding.fileTv

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityLa66UpgradeBinding.inflate(LayoutInflater.from(this))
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
    }

    private fun startUpgrade() {
        if (!hasFile()) return
        // Each tap of start builds its own LA66UpgradeWork, so the opening, reset and flashing
        // steps of one attempt all go through the same object.
        val work = LA66UpgradeWork()
        // This lambda runs only when openDevice reports code 0. The Job it returns becomes
        // upgradeJob, so dismissing the dialog or destroying the screen cancels the upgrade.
        openDongle(work::openDevice) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    show("Resetting...")
                    work.reset_la66()
                    work.setMode()
                    show("Syncing...")
                    work.sync()
                }
                // Whether each step succeeded is judged by waitData on the work's UUID; a false
                // result makes flashFile send that step once more before giving up.
                flashFile({ addr, size -> work.erase(addr, size) }, { addr, data -> work.flash(addr, data) },
                    { work.reboot() }, { work.waitData(work.UUID) })
            }
        }
    }
}
