package com.example.teyi_bt_app.view.upgrade

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityLbupgradeBinding
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Upgrades an LB node over LoRa through the LA66 dongle: the dongle is reset and set to the chosen
 * frequency and power, then the node is synced, erased, flashed chunk by chunk and rebooted.
 */
class LBUpgradeActivity : AppCompatActivity() {
    lateinit var mbinding: ActivityLbupgradeBinding
    val selectFileCode = 111
    var fileUri: Uri? = null
    var fileSize = -1
    var fileName = ""
    var dialog: LoadingDialog? = null
    var upgradeJob: Job? = null
    val powerList = arrayListOf("10", "14", "17", "20", "22")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityLbupgradeBinding.inflate(LayoutInflater.from(this))
        dialog = LoadingDialog(this, "Uploading...")
        initView()
        setContentView(mbinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun initView() {
        mbinding.backIma.setOnClickListener { finish() }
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
        mbinding.selectFileBt.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("*/*")
            startActivityForResult(intent, selectFileCode)
        }
        mbinding.startBt.setOnClickListener { startUpgrade() }
        // Leaving the progress dialog stops the upgrade.
        dialog?.dismisdCall = {
            upgradeJob?.cancel()
        }
        mbinding.wikiTv.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wiki.vendor.example/xwiki/bin/view/Main/")))
        }
    }

    private fun startUpgrade() {
        if (fileUri == null) {
            Toast.makeText(this, getString(R.string.Select_the_upgrade_file_first), Toast.LENGTH_SHORT).show()
            return
        }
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
        dialog?.show()
        dialog?.updateContent("Connecting...")
        work.openDevice { code ->
            if (code != 0) {
                dialog?.dismiss()
                Toast.makeText(this, "Please plug in the LA66 device", Toast.LENGTH_LONG).show()
            } else {
                upgradeJob = lifecycleScope.launch { runUpgrade(work, freq, power) }
            }
        }
    }

    private suspend fun runUpgrade(work: LBUpgradeWork, freq: Int, power: Int) {
        val targetaddress = 0x08007800
        val chunkSize = 96
        withContext(Dispatchers.IO) {
            show("Resetting...")
            work.reset_la66()
            show("Configuring...")
            work.dongleLoRaConfig(freq, work.LoRa_SF, work.LoRa_BW, power)
            show("Syncing...")
            work.sync()
            work.getBootloaderVersion(0)
            work.waitData(work.uuid)
            work.erase(targetaddress, fileSize)
            if (!work.waitData(work.uuid)) {
                work.erase(targetaddress, fileSize)
                if (!work.waitData(work.uuid)) return@withContext fail("Erase failed. Please upgrade again")
            }
            var sent = 0
            contentResolver.openInputStream(fileUri!!)!!.use { input ->
                while (true) {
                    val chunk = readChunk(input, chunkSize)
                    if (chunk.isEmpty()) break
                    // Each chunk is sent at most twice before the upgrade is given up.
                    work.flash(targetaddress + sent, chunk)
                    if (!work.waitData(work.uuid)) {
                        work.flash(targetaddress + sent, chunk)
                        if (!work.waitData(work.uuid)) return@withContext fail("Upgrade is interrupted. Please upgrade again")
                    }
                    sent += chunk.size
                    show("Uploading " + String.format("%.2f", 100.0 * sent / fileSize) + "%")
                }
            }
            work.reboot()
            work.waitData(work.uuid)
            withContext(Dispatchers.Main) {
                dialog?.dismiss()
                ConfirmDialog(this@LBUpgradeActivity, "update successfully\n\nversion： $fileName").show()
            }
        }
    }

    /**
     * Up to size bytes; fewer only at the end of the file.
     */
    private fun readChunk(input: InputStream, size: Int): ByteArray {
        val buf = ByteArray(size)
        var n = 0
        while (n < size) {
            val count = input.read(buf, n, size - n)
            if (count == -1) break
            n += count
        }
        return buf.copyOf(n)
    }

    private suspend fun show(text: String) = withContext(Dispatchers.Main) {
        dialog?.updateContent(text)
    }

    private suspend fun fail(text: String) = withContext(Dispatchers.Main) {
        dialog?.dismiss()
        ConfirmDialog(this@LBUpgradeActivity, text).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == selectFileCode && resultCode == Activity.RESULT_OK && data != null) {
            fileUri = data.data
            val cursor: Cursor? = contentResolver.query(fileUri!!, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
                cursor.close()
            }
            mbinding.fileTv.text = fileName
        }
    }

    override fun onDestroy() {
        upgradeJob?.cancel()
        super.onDestroy()
    }
}
