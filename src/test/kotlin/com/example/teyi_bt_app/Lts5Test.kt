/*
 * Tests the screens that keep an LTS5-FS node's MAC list. The node holds its MACs and a bit mask
 * of connected ones. The info screen reads them, removes one on a long click, adds typed or
 * scanned ones and rejects malformed input, while the node caps the list at four.
 * decodeBluetoothData turns a reply into a count, one connected flag per MAC and colon-separated
 * text.
 */
package com.example.teyi_bt_app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.example.teyi_bt_app.util.ble.BleManager
import com.example.teyi_bt_app.util.ble.DeviceType
import com.example.teyi_bt_app.view.LTS5_FSActivity
import com.example.teyi_bt_app.view.LTS5_FSInfoActivity
import com.lorsaren.device.tool.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.BleNodes
import standin.Lts5Node

/** Job 12: the MAC list of an LTS5-FS node. */
class Lts5Test : AppTest() {

    /**
     * Turns 12 hex characters into six bytes, two characters per byte, so "A1B2C3D4E5F6" gives
     * 0xA1 first. A shorter string throws.
     */
    private fun mac(hex: String) = ByteArray(6) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }

    /** The MACs that the screen's list shows. */
    private fun LTS5_FSInfoActivity.macs() = adapter?.data?.macAddresses

    @Test
    fun macListIsReadChangedAndReadAgain() {
        val node = Lts5Node("LTS5-FS-01", "C0:00:00:00:06:01")
        node.macs.add(mac("A1B2C3D4E5F6"))
        node.macs.add(mac("010203040506"))
        // Bit 1 is set, so the second MAC reads as connected and the first does not, as the later
        // assertion shows.
        node.connectedMask = 0x02
        BleNodes.add(node)
        val scan = launch(LTS5_FSActivity::class.java)
        scan.mbinding.scanBleBt.performClick()
        waitUntil("the scan to end") { scan.mbinding.scanBleBt.isEnabled }
        scan.mbinding.devicesRey.clickItem(0)
        waitUntil("the link") { shadowOf(scan).peekNextStartedActivity() != null }
        val info = follow(scan, LTS5_FSInfoActivity::class.java)
        assertEquals("LTS5-FS-01", info.mbinding.titleTv.text.toString())

        // The list shows the MACs in the node's order, as colon-separated pairs.
        waitUntil("the list") { info.macs() == listOf("A1:B2:C3:D4:E5:F6", "01:02:03:04:05:06") }
        assertEquals(listOf(false, true), info.readData!!.connectStatus)
        assertEquals(View.VISIBLE, info.mbinding.rey.visibility)

        info.mbinding.rey.layOut()
        // Long-clicking the first row's status removes that MAC from the node.
        info.mbinding.rey.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.status_tv).performLongClick()
        waitUntil("the list without it") { info.macs() == listOf("01:02:03:04:05:06") }
        assertEquals(info.getString(R.string.sucess), ShadowToast.getTextOfLatestToast())

        // a reply that is no MAC list leaves the list as it was
        @Suppress("UNCHECKED_CAST")
        val calls = BleManager::class.java.getDeclaredField("messageCalls").apply { isAccessible = true }.get(BleManager) as List<(String) -> Unit>
        calls.forEach { it("[02]") }
        idle()
        assertEquals(listOf("01:02:03:04:05:06"), info.macs())

        // Six characters are no full MAC and are refused with a toast. The colon form and the bare
        // 12-character scan result are both accepted, and each new MAC goes to the end of the
        // list.
        info.mbinding.macEdiy.setText("AABBCC")
        info.mbinding.addBt.performClick()
        assertEquals(info.getString(R.string.please_input_mac), ShadowToast.getTextOfLatestToast())
        info.mbinding.macEdiy.setText("AA:BB:CC:DD:EE:FF")
        info.mbinding.addBt.performClick()
        waitUntil("the typed one") { info.macs()?.size == 2 }
        info.mbinding.scanIma.performClick()
        // Answers the scanner that the icon started with a 12-digit result.
        shadowOf(info).receiveResult(shadowOf(info).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "112233445566"))
        waitUntil("the scanned one") { info.macs() == listOf("01:02:03:04:05:06", "AA:BB:CC:DD:EE:FF", "11:22:33:44:55:66") }
    }

    @Test
    fun fullListRefusesAnother() {
        val node = Lts5Node("LTS5-FS-02", "C0:00:00:00:06:02")
        listOf("000000000001", "000000000002", "000000000003").forEach { node.macs.add(mac(it)) }
        BleNodes.add(node)
        linkTo(node, DeviceType.LTS5_FS)
        val info = launch(LTS5_FSInfoActivity::class.java)
        waitUntil("the list") { info.macs()?.size == 3 }
        // the node itself refuses a fifth, whatever the screen believes
        node.macs.add(mac("000000000004"))
        // Sends a hand-built frame straight through BleManager, past the screen's own count check,
        // while the node already holds four. The node refuses it, and the screen shows the error
        // toast.
        BleManager.writeData(byteArrayOf(0xA0.toByte()) + mac("000000000005") + 1)
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() == info.getString(R.string.error) }
        // Reads the list again so the screen learns of the fourth MAC.
        info.queryDevice()
        waitUntil("four") { info.macs()?.size == 4 }
        info.mbinding.macEdiy.setText("000000000006")
        info.mbinding.addBt.performClick()
        // With four listed, the screen now refuses the next MAC itself.
        assertEquals(info.getString(R.string.be_equal_or_greater_than_4), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun scanWithConnectRefusedDoesNotStart() {
        BleNodes.add(Lts5Node("LTS5-FS-03", "C0:00:00:00:06:03"))
        val scan = launch(LTS5_FSActivity::class.java)
        refusing(Manifest.permission.BLUETOOTH_CONNECT, scan) { scan.mbinding.scanBleBt.performClick() }
        assertEquals("Please allow the location and Bluetooth permissions", ShadowToast.getTextOfLatestToast())
        assertTrue(scan.mbinding.scanBleBt.isEnabled)
    }

    @Test
    fun decodeReadsCountStatusAndMacs() {
        val info = launch(LTS5_FSInfoActivity::class.java)
        // Worked decode: count 2, and status byte 0x01 sets bit 0, so the first MAC reads as
        // connected and the second does not. A count of 2 with only one MAC behind it throws.
        val result = info.decodeBluetoothData(byteArrayOf(2, 0x01) + mac("A1B2C3D4E5F6") + mac("010203040506"))
        assertEquals(LTS5_FSInfoActivity.BluetoothDecodeResult(2, listOf(true, false), listOf("A1:B2:C3:D4:E5:F6", "01:02:03:04:05:06")), result)
        assertThrows(IllegalArgumentException::class.java) { info.decodeBluetoothData(byteArrayOf(2, 0) + mac("A1B2C3D4E5F6")) }
    }
}
