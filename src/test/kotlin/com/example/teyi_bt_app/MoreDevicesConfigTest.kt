package com.example.teyi_bt_app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.example.teyi_bt_app.view.MoreDevicesConfigActivity
import com.lorsaren.device.tool.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 6: configuring every node of a device file. */
class MoreDevicesConfigTest : AppTest() {

    private fun withDeviceFile(text: String): MoreDevicesConfigActivity {
        val file = File(app.filesDir, "devices.csv").apply { writeText(text) }
        val activity = launch(MoreDevicesConfigActivity::class.java)
        activity.mbinding.selectDeviceFileBt.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        return activity
    }

    @Test
    fun everyListedNodeIsConfiguredAndChecked() {
        val first = sensorNode("NODE-1", "C0:00:00:00:01:01", "111111")
        // its file entry is wrong: the screen tries the next passwords in turn
        val second = sensorNode("NODE-2", "C0:00:00:00:01:02", "5374653")
        sensorNode("OTHER", "C0:00:00:00:01:03")
        val activity = withDeviceFile("id,name,password\n1,NODE-1,111111\n2,NODE-2,000000\n")
        assertEquals(listOf("name", "NODE-1", "NODE-2"), activity.adapter.data.map { it.name })
        assertEquals("0/2", activity.mbinding.progressTv.text.toString())

        activity.mbinding.inputEdTv.setText("AT+TDC=600000\nAT+CFM=1")
        activity.mbinding.startBt.performClick()
        waitUntil("the run to finish", 60_000) { activity.mbinding.statusTv.text.toString() == "Finish" }
        assertEquals("1/2", activity.mbinding.progressTv.text.toString())
        assertEquals(listOf(false, true, true), activity.adapter.data.map { it.status })
        for (node in listOf(first, second)) {
            assertEquals("600000" to "1", node.settings["TDC"] to node.settings["CFM"])
            assertTrue(node.writes().containsAll(listOf("AT+TDC=600000\n", "AT+TDC=?\n", "AT+CFM=1\n", "AT+CFM=?\n")))
        }
        assertEquals(listOf("000000\r\n", "5374653\r\n"), second.writes().filter { !it.startsWith("AT") }.take(2))
    }

    @Test
    fun startWithoutCommandsAsksForThem() {
        sensorNode("NODE-1", "C0:00:00:00:01:01", "111111")
        val activity = withDeviceFile("id,name,password\n1,NODE-1,111111\n")
        activity.mbinding.startBt.performClick()
        assertEquals(activity.getString(R.string.please_input_cmd), ShadowToast.getTextOfLatestToast())
        assertEquals(2, activity.status)
    }
}
