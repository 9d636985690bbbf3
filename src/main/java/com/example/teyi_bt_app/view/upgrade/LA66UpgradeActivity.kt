package com.example.teyi_bt_app.view.upgrade

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityLa66UpgradeBinding
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Upgrades the LA66 dongle itself: it is reset into its bootloader and set to AT2 mode, then synced,
 * erased, flashed chunk by chunk and rebooted.
 */
class LA66UpgradeActivity : AppCompatActivity() {
    lateinit var mbinding: ActivityLa66UpgradeBinding
    val selectFileCode = 111
    var fileUri: Uri? = null
    var fileSize = -1
    var fileName = ""
    var dialog: LoadingDialog? = null
    var upgradeJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityLa66UpgradeBinding.inflate(LayoutInflater.from(this))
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
        val work = LA66UpgradeWork()
        dialog?.show()
        dialog?.updateContent("Connecting...")
        work.openDevice { code ->
            if (code != 0) {
                dialog?.dismiss()
                Toast.makeText(this, "Please plug in the LA66 device", Toast.LENGTH_LONG).show()
            } else {
                upgradeJob = lifecycleScope.launch { runUpgrade(work) }
            }
        }
    }

    private suspend fun runUpgrade(work: LA66UpgradeWork) {
        val targetaddress = 0x08007800
        val chunkSize = 96
        withContext(Dispatchers.IO) {
            show("Resetting...")
            work.reset_la66()
            work.setMode()
            show("Syncing...")
            work.sync()
            work.erase(targetaddress, fileSize)
            if (!work.waitData(work.UUID)) {
                work.erase(targetaddress, fileSize)
                if (!work.waitData(work.UUID)) return@withContext fail("Erase failed. Please upgrade again")
            }
            var sent = 0
            contentResolver.openInputStream(fileUri!!)!!.use { input ->
                while (true) {
                    val chunk = readChunk(input, chunkSize)
                    if (chunk.isEmpty()) break
                    // Each chunk is sent at most twice before the upgrade is given up.
                    work.flash(targetaddress + sent, chunk)
                    if (!work.waitData(work.UUID)) {
                        work.flash(targetaddress + sent, chunk)
                        if (!work.waitData(work.UUID)) return@withContext fail("Upgrade is interrupted. Please upgrade again")
                    }
                    sent += chunk.size
                    show("Uploading " + String.format("%.2f", 100.0 * sent / fileSize) + "%")
                }
            }
            work.reboot()
            work.waitData(work.UUID)
            withContext(Dispatchers.Main) {
                dialog?.dismiss()
                ConfirmDialog(this@LA66UpgradeActivity, "update successfully\n\nversion： $fileName").show()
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
        ConfirmDialog(this@LA66UpgradeActivity, text).show()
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
