/*
 * Checks configuring one node from a JSON array in which the entry with id "default" supplies
 * shared settings and the entry matching the node's name overrides them. The node is reached in
 * one of two ways. MoreScanActivity's scan, file pick and row tap is one; linking first and
 * opening the config screen with the file's URI is the other. The screen turns the merged entry
 * into one AT line per setting and sends the lines after the password.
 */
package com.example.teyi_bt_app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.view.JsonDeviceConfigActivity
import com.example.teyi_bt_app.view.MoreScanActivity
import com.lorsaren.device.tool.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 9: configuring a node from a JSON file. */
class JsonConfigTest : AppTest() {

    /**
     * "default" carries the password and two settings, NODE-J overrides TDC with a decimal, and
     * NODE-K matches no node in these tests.
     */
    private val json = """[{"id":"default","pwd":"123456","AT+TDC":1200000,"AT+CFM":0},
        {"id":"NODE-J","AT+TDC":600000.0},{"id":"NODE-K","AT+CFM":1}]"""

    /**
     * Rewrites the same file on each call, so every test reads only the text it passed.
     */
    private fun jsonFile(text: String) = Uri.fromFile(File(app.filesDir, "config.json").apply { writeText(text) })

    private fun scanScreen(): MoreScanActivity {
        val activity = launch(MoreScanActivity::class.java)
        activity.mbind.scanBleBt.performClick()
        // The scan button is enabled again once the scan ends.
        waitUntil("the scan to end") { activity.mbind.scanBleBt.isEnabled }
        return activity
    }

    /** The config screen for the file, opened as MoreScanActivity opens it, linked to node. */
    private fun configScreen(node: standin.BleNode, text: String): JsonDeviceConfigActivity {
        linkTo(node)
        return launch(JsonDeviceConfigActivity::class.java, Intent().putExtra("uri", "${jsonFile(text)}"))
    }

    @Test
    fun nodeEntryIsMergedOverTheDefaultsAndSent() {
        val node = sensorNode("NODE-J", "C0:00:00:00:05:01")
        val scan = scanScreen()
        scan.mbind.selectFileBt.performClick()
        // Answers the file picker that the button started, handing it the JSON file's URI.
        shadowOf(scan).receiveResult(shadowOf(scan).nextStartedActivity, Activity.RESULT_OK, Intent().setData(jsonFile(json)))
        scan.mbind.devicesRey.clickItem(0)
        waitUntil("the link") { shadowOf(scan).peekNextStartedActivity() != null }
        val config = follow(scan, JsonDeviceConfigActivity::class.java)
        waitUntil("the merged config") { config.mbind.inputEdTv.text.isNotEmpty() }
        // Worked merge: NODE-J's TDC of 600000.0 replaces 1200000 and prints as 600000. CFM 0
        // comes from the defaults. id and pwd become no command lines.
        assertEquals("AT+TDC=600000\nAT+CFM=0\n", config.mbind.inputEdTv.text.toString())
        assertEquals("123456", config.mbind.pwdEdit.text.toString())

        assertEquals(config.getString(R.string.device_configuration), config.mbind.selectDeviceFileBt.text.toString())
        // a line the user adds without "=" is sent and has nothing to read back
        config.mbind.inputEdTv.append("ATZ\n")
        config.mbind.selectDeviceFileBt.performClick()
        waitUntil("the end", 30_000) {
            (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.mbind?.contextTv?.text?.endsWith("Configuration successful") == true
        }
        assertEquals("600000" to "0", node.settings["TDC"] to node.settings["CFM"])
        // The password goes first with CRLF, then each command is followed by its "=?" read-back.
        // ATZ has no "=", so it gets no query.
        assertEquals(listOf("123456\r\n", "AT+TDC=600000\n", "AT+TDC=?\n", "AT+CFM=0\n", "AT+CFM=?\n", "ATZ\n"), node.writes())
    }

    @Test
    fun tapBeforeAFileIsPickedAsksForOne() {
        sensorNode("NODE-J", "C0:00:00:00:05:01")
        val scan = scanScreen()
        scan.mbind.devicesRey.clickItem(0)
        // Without a file the tap only shows a toast, and no loading dialog is left open.
        assertEquals("Please select the configuration file first.", ShadowToast.getTextOfLatestToast())
        assertTrue(scan.loadingDialog.isShowing.not())
    }

    @Test
    fun scanWithLocationRefusedDoesNotStart() {
        sensorNode("NODE-J", "C0:00:00:00:05:01")
        val scan = launch(MoreScanActivity::class.java)
        refusing(Manifest.permission.ACCESS_FINE_LOCATION, scan) { scan.mbind.scanBleBt.performClick() }
        assertEquals("Please allow the location and Bluetooth permissions", ShadowToast.getTextOfLatestToast())
        // A refused permission leaves the button enabled for another try.
        assertTrue(scan.mbind.scanBleBt.isEnabled)
    }

    @Test
    fun fileWithoutAnEntryForTheNodeGivesTheDefaults() {
        val config = configScreen(sensorNode("NODE-X", "C0:00:00:00:05:02"), json)
        waitUntil("the defaults") { config.mbind.inputEdTv.text.isNotEmpty() }
        // NODE-X has no entry, so only the default settings appear.
        assertEquals("AT+TDC=1200000\nAT+CFM=0\n", config.mbind.inputEdTv.text.toString())
    }

    @Test
    fun fileThatIsNotJsonIsRefused() {
        val config = configScreen(sensorNode("NODE-X", "C0:00:00:00:05:02"), "id,name\n1,NODE-X\n")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Please verify whether the format of the JSON file is correct." }
        // Comma-separated text fails to parse, so the screen shows a toast and finishes itself.
        assertTrue(config.isFinishing)
    }
}
