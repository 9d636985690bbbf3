/*
 * Checks the DMT01 flow end to end. A scan finds two nodes in the order they were added, and
 * tapping the second row opens its info screen. Its mode button then sends exactly one setting
 * command to that node.
 */
package com.example.teyi_bt_app

import com.example.teyi_bt_app.view.DMT01InfoActivity
import com.example.teyi_bt_app.view.DMT01ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 11: DMT01 config. */
class Dmt01Test : AppTest() {

    @Test
    fun scanConnectAndChooseMode() {
        sensorNode("DMT01-0001", "C0:00:00:00:02:01")
        val node = sensorNode("DMT01-0002", "C0:00:00:00:02:02")
        val scan = launch(DMT01ScanActivity::class.java)
        scan.mbinding.scanBleBt.performClick()
        // The scan button is disabled while a scan runs, so waiting for it to be enabled again
        // marks the end of the scan.
        waitUntil("the scan to end") { scan.mbinding.scanBleBt.isEnabled }
        assertEquals(listOf("DMT01-0001", "DMT01-0002"), scan.adapter.data.map { it.first.bleName })

        scan.mbinding.devicesRey.clickItem(1)
        waitUntil("the link") { shadowOf(scan).peekNextStartedActivity() != null }
        val info = follow(scan, DMT01InfoActivity::class.java)
        assertEquals("DMT01-0002", info.mbinding.titleTv.text.toString())
        info.mbinding.mode02Bt.performClick()
        waitUntil("the mode") { node.settings["MOD"] == "2" }
        // Exactly one write reached the node, and it is the mode command with its newline.
        assertEquals(listOf("AT+MOD=2\n"), node.writes())
    }
}
