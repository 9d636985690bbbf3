/*
 * Writes log files through CMDFileLog, then follows the app's screens. The main menu opens the
 * list, a row opens the file, and the row's share button starts a view intent. The share URI goes
 * through the app's content provider, and the test reads the file back through the
 * ContentResolver.
 */
package com.example.teyi_bt_app

import android.content.Intent
import android.view.View
import com.example.teyi_bt_app.util.CMDFileLog
import com.example.teyi_bt_app.view.FileInoActivity
import com.example.teyi_bt_app.view.LogFileActivity
import com.example.teyi_bt_app.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 5: the log files that CMDFileLog writes, listed, read and shared. */
class LogFileTest : AppTest() {

    @Test
    fun logFilesAreListedOpenedAndShared() {
        // Two logs under two tags; the list must show both.
        CMDFileLog("NODE-A").writeFile("Send: AT+CFG")
        Thread.sleep(2)
        CMDFileLog("USB").writeFile("receive OK")
        // the menu's first entry, selected from the start, opens the screen when picked
        val main = launch(MainActivity::class.java)
        main.mBinding.selectTypeSpinner.setSelection(0)
        val activity = follow(main, LogFileActivity::class.java)
        val files = activity.adapter.getData()
        assertEquals(2, files.size)
        assertEquals(View.VISIBLE, activity.mbinding!!.fileRey.visibility)
        assertEquals(View.GONE, activity.mbinding!!.noHaveDataTv.visibility)

        // The file is found by its tag prefix, since the test asserts no list order.
        val index = files.indexOfFirst { it.name.startsWith("NODE-A_") }
        activity.mbinding!!.fileRey.clickItem(index)
        val info = follow(activity, FileInoActivity::class.java)
        assertEquals(files[index].name, info.mbinding.titleTv.text.toString())
        assertTrue(info.mbinding.fileTv.text.toString().endsWith("Send: AT+CFG\n"))

        // Clicks the share icon inside the row's own view, not the row itself.
        activity.mbinding!!.fileRey.findViewHolderForAdapterPosition(index)!!.itemView
            .findViewById<View>(com.lorsaren.device.tool.app.R.id.share_ima).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, share.action)
        assertEquals("content", share.data?.scheme)
        assertEquals("com.lorsaren.device.tool.app.provider", share.data?.authority)
        // The intent must grant read access to the app that receives it.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The first space-separated word of the stored line is dropped, and the rest must be the
        // text that was written.
        assertEquals("Send: AT+CFG", app.contentResolver.openInputStream(share.data!!)!!.reader().readText().trim().substringAfter(' '))
    }

    @Test
    fun emptyLogFolderShowsNoLogFile() {
        val activity = launch(LogFileActivity::class.java)
        // No log was written, so the list is hidden and the empty notice and image show.
        assertTrue(activity.adapter.getData().isEmpty())
        assertEquals(View.GONE, activity.mbinding!!.fileRey.visibility)
        assertEquals(View.VISIBLE, activity.mbinding!!.noHaveDataTv.visibility)
        assertEquals(View.VISIBLE, activity.mbinding!!.noHaveDataIma.visibility)
    }
}
