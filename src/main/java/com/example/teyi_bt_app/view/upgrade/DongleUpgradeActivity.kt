package com.example.teyi_bt_app.view.upgrade

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.dialog.LoadingDialog
import com.lorsaren.device.tool.app.R
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * What the LB and LA66 upgrade screens share: the picked firmware file, the progress dialog, and
 * erasing, flashing and rebooting through the dongle once the screen's work class is synced.
 */
abstract class DongleUpgradeActivity : AppCompatActivity() {
    /**
     * onActivityResult matches this request code to know that a result came from the file picker.
     */
    val selectFileCode = 111
    var fileUri: Uri? = null
    /**
     * Stays -1 until a file's size is read. A pick whose query gives no row keeps the earlier name
     * and size.
     */
    var fileSize = -1
    var fileName = ""
    var dialog: LoadingDialog? = null
    var upgradeJob: Job? = null

    /**
     * Where the picked file's name shows.
     */
    abstract val fileNameTv: TextView

    /**
     * Makes the progress dialog, whose leaving stops the upgrade, and wires the controls that both
     * screens have.
     */
    fun initCommonViews(backIma: View, selectFileBt: View, startBt: View, wikiTv: View, start: () -> Unit) {
        dialog = LoadingDialog(this, "Uploading...")
        dialog?.dismissCall = {
            upgradeJob?.cancel()
        }
        backIma.setOnClickListener { finish() }
        selectFileBt.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("*/*")
            startActivityForResult(intent, selectFileCode)
        }
        startBt.setOnClickListener { start() }
        wikiTv.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wiki.vendor.example/xwiki/bin/view/Main/")))
        }
    }

    /**
     * False, with the "select the upgrade file first" text, while no file is picked.
     */
    fun hasFile(): Boolean {
        if (fileUri == null) {
            Toast.makeText(this, getString(R.string.Select_the_upgrade_file_first), Toast.LENGTH_SHORT).show()
        }
        return fileUri != null
    }

    /**
     * Opens the dongle with openDevice and, once it is open, runs the upgrade in upgradeJob.
     */
    fun openDongle(openDevice: ((Int) -> Unit) -> Unit, upgrade: () -> Job) {
        dialog?.show()
        dialog?.updateContent("Connecting...")
        openDevice { code ->
            if (code != 0) {
                dialog?.dismiss()
                Toast.makeText(this, "Please plug in the LA66 device", Toast.LENGTH_LONG).show()
            } else {
                upgradeJob = upgrade()
            }
        }
    }

    /**
     * Erases, flashes the file chunk by chunk and reboots; each step is sent once more when
     * answered says no answer came, and a second silence gives up. The end is shown either way.
     */
    suspend fun flashFile(
        erase: suspend (Int, Int) -> Unit,
        flash: suspend (Int, ByteArray) -> Unit,
        reboot: suspend () -> Unit,
        answered: suspend () -> Boolean
    ) = withContext(Dispatchers.IO) {
        // Chunks go to consecutive addresses. After 192 bytes are sent, the next chunk is written
        // at targetaddress + 192 (0x080078C0).
        val targetaddress = 0x08007800
        // Example: a 250-byte file goes out as chunks of 96, 96 and 58 bytes.
        val chunkSize = 96
        erase(targetaddress, fileSize)
        if (!answered()) {
            erase(targetaddress, fileSize)
            if (!answered()) return@withContext fail("Erase failed. Please upgrade again")
        }
        var sent = 0
        // use closes the stream when the loop ends, and also on the early return through fail.
        contentResolver.openInputStream(fileUri!!)!!.use { input ->
            while (true) {
                val chunk = readChunk(input, chunkSize)
                if (chunk.isEmpty()) break
                flash(targetaddress + sent, chunk)
                // A retry resends the same chunk to the same address; sent advances only after an
                // answer.
                if (!answered()) {
                    flash(targetaddress + sent, chunk)
                    if (!answered()) return@withContext fail("Upgrade is interrupted. Please upgrade again")
                }
                sent += chunk.size
                // Example: 192 of 250 bytes shows "Uploading 76.80%". String.format follows the
                // default locale, so the separator may be a comma.
                show("Uploading " + String.format("%.2f", 100.0 * sent / fileSize) + "%")
            }
        }
        reboot()
        answered()
        // Dialogs are touched on the main thread, hence the switch out of IO.
        withContext(Dispatchers.Main) {
            dialog?.dismiss()
            ConfirmDialog(this@DongleUpgradeActivity, "update successfully\n\nversion： $fileName").show()
        }
    }

    /**
     * Up to size bytes; fewer only at the end of the file.
     */
    private fun readChunk(input: InputStream, size: Int): ByteArray {
        // copyOf(n) trims the buffer, so a short last chunk carries no trailing zeros. n is 0 only
        // at the end of the stream, which stops the flash loop.
        val buf = ByteArray(size)
        var n = 0
        while (n < size) {
            // read may return fewer bytes than asked, so it loops until the chunk is full or the
            // stream ends.
            val count = input.read(buf, n, size - n)
            if (count == -1) break
            n += count
        }
        return buf.copyOf(n)
    }

    suspend fun show(text: String) = withContext(Dispatchers.Main) {
        dialog?.updateContent(text)
    }

    private suspend fun fail(text: String) = withContext(Dispatchers.Main) {
        dialog?.dismiss()
        ConfirmDialog(this@DongleUpgradeActivity, text).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the earlier file selected.
        if (requestCode == selectFileCode && resultCode == Activity.RESULT_OK && data != null) {
            fileUri = data.data
            val cursor: Cursor? = contentResolver.query(fileUri!!, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                // SIZE is read as an Int, and flashFile uses it for the erase length and the
                // percentage.
                fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
                cursor.close()
            }
            fileNameTv.text = fileName
        }
    }

    override fun onDestroy() {
        upgradeJob?.cancel()
        super.onDestroy()
    }
}
