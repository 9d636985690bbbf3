/*
 * Runs the batch screen that configures each node named in a CSV device file. loadDeviceFile
 * answers the file picker with a fresh file, and the screen lists the file's rows, header first,
 * with a done/total counter. Start scans, links each listed node with its password, sends the
 * typed commands with read-backs and marks the row. Pressing Start during a run stops it. The
 * remaining tests cover a node that refuses links, a refused permission, an empty command box and
 * replies that arrive after the screen is gone.
 */
package com.example.teyi_bt_app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.example.teyi_bt_app.util.ble.BleManager
import com.example.teyi_bt_app.view.MoreDevicesConfigActivity
import com.lorsaren.device.tool.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 6: configuring every node of a device file. */
class MoreDevicesConfigTest : AppTest() {

    /**
     * Opens the screen and loads the file; the same screen can take later files.
     */
    private fun withDeviceFile(text: String) = launch(MoreDevicesConfigActivity::class.java).also { loadDeviceFile(it, text) }

    private fun loadDeviceFile(activity: MoreDevicesConfigActivity, text: String) {
        val file = File(app.filesDir, "devices.csv").apply { writeText(text) }
        activity.mbinding.selectDeviceFileBt.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Lets the main looper handle the result before the test reads the list.
        idle()
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for every row of the file
    fun everyListedNodeIsConfiguredAndChecked() {
        val first = sensorNode("NODE-1", "C0:00:00:00:01:01", "111111")
        // its file entry is wrong: the screen tries the next passwords in turn
        val second = sensorNode("NODE-2", "C0:00:00:00:01:02", "5374653")
        // This node is not named in the file, and the row assertion checks that it is not listed.
        sensorNode("OTHER", "C0:00:00:00:01:03")
        val activity = withDeviceFile("id,name,password\n1,NODE-1,111111\n2,NODE-2,000000\n")
        // The header row is listed like a node, but the counter counts only the two nodes.
        assertEquals(listOf("name", "NODE-1", "NODE-2"), activity.adapter.data.map { it.name })
        assertEquals("0/2", activity.mbinding.progressTv.text.toString())

        // a QBAND value too short to read back, and a command without "=", are sent as they are
        activity.mbinding.inputEdTv.setText("AT+TDC=600000\nAT+CFM=1\nAT+QBAND=1\nATZ")
        activity.mbinding.startBt.performClick()
        waitUntil("the run to finish", 60_000) { activity.mbinding.statusTv.text.toString() == "Finish" }
        idle()
        assertEquals("2/2", activity.mbinding.progressTv.text.toString())
        assertEquals(activity.getString(R.string.start), activity.mbinding.startBt.text.toString())
        // The header row stays unconfigured while both nodes end configured, and the row views
        // show the same.
        assertEquals(listOf(false, true, true), activity.adapter.data.map { it.status })
        val rows = activity.mbinding.devicesRey
        assertEquals(listOf("not configured", "configured", "configured"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.status_tv).text.toString() })
        for (node in listOf(first, second)) {
            assertEquals("600000" to "1", node.settings["TDC"] to node.settings["CFM"])
            // Each setting is followed by its "=?" read-back, and QBAND=1 and ATZ must still
            // appear among the writes.
            assertTrue(node.writes().containsAll(listOf("AT+TDC=600000\n", "AT+TDC=?\n", "AT+CFM=1\n", "AT+CFM=?\n", "AT+QBAND=1\n", "ATZ\n")))
        }
        // The password writes are the ones that do not start with "AT": the file's 000000 first,
        // then 5374653, which this node accepts.
        assertEquals(listOf("000000\r\n", "5374653\r\n"), second.writes().filter { !it.startsWith("AT") }.take(2))

        // a second file starts from 0, and one press of Start configures its node
        val third = sensorNode("NODE-3", "C0:00:00:00:01:04", "333333")
        // Loading another file resets the counter, and Start, back to its start label, begins a
        // new run.
        loadDeviceFile(activity, "id,name,password\n3,NODE-3,333333\n")
        assertEquals("0/1", activity.mbinding.progressTv.text.toString())
        activity.mbinding.startBt.performClick()
        waitUntil("the second run to finish", 60_000) { activity.mbinding.statusTv.text.toString() == "Finish" }
        assertEquals("600000" to "1", third.settings["TDC"] to third.settings["CFM"])
    }

    @Test
    fun stopEndsTheRetriesOfANodeThatRefusesTheLink() {
        // With connectable false every link attempt fails, so the run keeps retrying.
        val node = sensorNode("NODE-1", "C0:00:00:00:01:01", "111111").apply { connectable = false }
        val activity = withDeviceFile("id,name,password\n1,NODE-1,111111\n")
        activity.mbinding.inputEdTv.setText("AT+TDC=600000")
        activity.mbinding.startBt.performClick()
        waitUntil("the link attempts") { activity.mbinding.statusTv.text.toString() == "Connecting - NODE-1" }
        pass(1500)
        // A second press of Start stops the run.
        activity.mbinding.startBt.performClick()
        // the attempt under way fails; after it, none is made
        pass(500)
        // Letting the node accept links now shows that no attempt follows the stop: the status
        // reads "Stop" and nothing was written.
        node.connectable = true
        pass(4000)
        assertEquals("Stop", activity.mbinding.statusTv.text.toString())
        assertTrue(node.writes().isEmpty())
    }

    @Test
    fun startWithScanRefusedDoesNotScan() {
        sensorNode("NODE-1", "C0:00:00:00:01:01", "111111")
        val activity = withDeviceFile("id,name,password\n1,NODE-1,111111\n")
        activity.mbinding.inputEdTv.setText("AT+TDC=600000")
        refusing(Manifest.permission.BLUETOOTH_SCAN, activity) { activity.mbinding.startBt.performClick() }
        assertEquals("Please allow the location and Bluetooth permissions", ShadowToast.getTextOfLatestToast())
        // status stays at 2, the same value as after Start with no commands, so no run began.
        assertEquals(2, activity.status)
    }

    @Test
    fun leftScreenNoLongerTakesTheNodesReplies() {
        val node = sensorNode("NODE-1", "C0:00:00:00:01:01", "111111")
        val activity = withDeviceFile("id,name,password\n1,NODE-1,111111\n")
        // Destroys the screen first, then links and writes to the node outside it.
        destroy(activity)
        linkTo(node)
        BleManager.writeData("AT+CFG\n")
        waitUntil("the reply") { node.writes().isNotEmpty() }
        pass(200)
        // The node's reply must not reach the destroyed screen's message list.
        assertTrue(activity.messageAd.data.isEmpty())
    }

    @Test
    fun startWithoutCommandsAsksForThem() {
        sensorNode("NODE-1", "C0:00:00:00:01:01", "111111")
        val activity = withDeviceFile("id,name,password\n1,NODE-1,111111\n")
        activity.mbinding.startBt.performClick()
        // Start with an empty command box only shows a toast.
        assertEquals(activity.getString(R.string.please_input_cmd), ShadowToast.getTextOfLatestToast())
        assertEquals(2, activity.status)
    }
}
