/*
 * Runs a firmware upgrade as one suspending sequence: sync handshake, bootloader version request,
 * flash erase at a fixed address, chunked write of the chosen file to consecutive addresses, then
 * reboot. Each step sends a command through the activity's upGradeWork and blocks in one of the
 * activity's wait methods keyed by upGradeWork's UUID. UI updates are switched to the main
 * dispatcher. A failed step calls cancelUpgrade and returns, so a later step runs only after the
 * earlier ones succeed. Erase, each chunk and reboot are resent once if the first wait fails.
 */
package com.example.teyi_bt_app.view.upgrade

import android.util.Log
import com.example.teyi_bt_app.util.ble.BleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpgradeOnReady(private val activity: UpgradeActivity, private val scanCall: UpgradeScanCallback) {

    suspend fun onReady() {
        withContext(Dispatchers.Main) {
            activity.showSyncingStatus()
        }
        // Thread.sleep blocks the current thread for the pause rather than suspending the
        // coroutine.
        Thread.sleep(100)

        activity.message = ""
        // Retry the sync handshake until it succeeds or the retries run out
        var retryCount = 0
        while (true) {
            activity.upGradeWork?.sync()
            // Both the -1 result and any other nonzero result share retryCount, so the loop gives
            // up on the seventh failed attempt, when the count is already 6; only 0 leaves the
            // loop.
            when (activity.waitSync(activity.upGradeWork!!.UUID)) {
                -1 -> {
                    if (retryCount > 5) {
                        activity.cancelUpgrade("password error")
                        return
                    }
                    retryCount++
                }
                0 -> {
                    break
                }
                else -> {
                    if (retryCount > 5) {
                        activity.cancelUpgrade("Upgrade instruction synchronization failed. Please click the \"start\" button and then long press the device button until the light flashes and the device restarts.", 2)
                        return
                    }
                    retryCount++
                }
            }
        }

        activity.message = ""
        activity.upGradeWork?.getBootloaderVersion(0)

        // Each flash chunk is 60 + 36 = 96 bytes, whatever the version reply says.
        val chunksize = 60 + 36
        activity.waitVersion(activity.upGradeWork!!.UUID)

        Log.d(activity.TAG, "chunksize  $chunksize")

        val filesize = activity.fileSize
        Log.d(activity.TAG, "File size: $filesize")
        Log.d(activity.TAG, String.format("File size: %.2fKB", filesize / 1024.0))

        // Flash address where the firmware image is written
        val targetaddress = 0x08007800

        Thread.sleep(200)
        activity.message = ""
        // The erase covers filesize bytes from targetaddress, so it is sized to the whole image
        // before any chunk is written.
        activity.upGradeWork?.erase(targetaddress, filesize)
        if (!activity.waitSerialResponseTimeoutFiveSec(activity.upGradeWork!!.UUID)) {
            activity.upGradeWork?.erase(targetaddress, filesize)
            if (!activity.waitSerialResponseTimeoutFiveSec(activity.upGradeWork!!.UUID)) {
                Log.e(activity.TAG, "------------error  erase")
                activity.cancelUpgrade()
                return
            }
        }

        Thread.sleep(100)

        try {
            var chunkAddress = targetaddress
            // fileUri must be set; a null stream from openInputStream fails at the !! below and
            // lands in the catch as a cancel.
            val inputStream = activity.contentResolver.openInputStream(activity.fileUri!!)
            inputStream.use { stream ->
                var progress = 0
                BleManager.fileLog?.writeFile("openInputStream  success")
                while (true) {
                    // Files of at least one chunk are read 96 bytes at a time; a file under 96
                    // bytes is read in one go as filesize % chunksize, e.g. 40 bytes for a 40-byte
                    // file.
                    val bArray = if (filesize / chunksize > 0) {
                        readNBytesFor(stream!!, chunksize)
                    } else {
                        readNBytesFor(stream!!, filesize % chunksize)
                    }
                    // The loop ends only when a read returns no bytes, not by counting against
                    // filesize.
                    if (bArray.isEmpty()) {
                        stream.close()
                        break
                    }
                    activity.message = ""
                    activity.upGradeWork?.flash(chunkAddress, bArray)
                    if (!activity.waitSerialResponseTimeoutFiveSec(activity.upGradeWork!!.UUID)) {
                        activity.upGradeWork?.flash(chunkAddress, bArray)
                        if (!activity.waitSerialResponseTimeoutFiveSec(activity.upGradeWork!!.UUID)) {
                            activity.cancelUpgrade()
                            Log.e(activity.TAG, "------------error  flash")
                            return
                        }
                    }
                    // Addresses advance by the bytes actually sent, e.g. after the first 96-byte
                    // chunk the next goes to 0x08007860.
                    chunkAddress += bArray.size
                    progress += bArray.size

                    withContext(Dispatchers.Main) {
                        activity.showUploadProgress(progress, filesize)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable from opening, reading or flashing cancels the upgrade and is logged to
            // the file log before returning.
            activity.cancelUpgrade()
            BleManager.fileLog?.writeFile("openInputStream  error  ${e.toString()}     ${e.message.toString()}   ${e.printStackTrace()}")
            return
        }

        activity.retryCount = 0
        activity.message = ""
        // Reboot is sent only after every chunk has been acknowledged.
        activity.upGradeWork?.reboot()
        if (!activity.waitSerialResponseTimeoutFiveSec(activity.upGradeWork!!.UUID)) {
            activity.upGradeWork?.reboot()
            if (!activity.waitSerialResponseTimeoutFiveSec(activity.upGradeWork!!.UUID)) {
                Log.e(activity.TAG, "------------error")
                activity.cancelUpgrade()
                return
            }
        }

        withContext(Dispatchers.Main) {
            activity.showUpdateSuccess()
        }
    }

    /**
     * Reading is handed to the scan callback's readNBytes, so the chunk length seen by the loop is
     * whatever that call returns.
     */
    fun readNBytesFor(input: java.io.InputStream, n: Int): ByteArray {
        return scanCall.readNBytes(input, n)
    }

}
