/*
 * Checks the BLE firmware upgrade screen against a simulated node that runs a bootloader. screen()
 * picks the firmware through the provided-file helper, waits until its name shows, and types the
 * node's name and password. The start button then finds the node by name and flashes it. Outcomes
 * are read from the latest ConfirmDialog still showing or from the latest toast, with waits of up
 * to 60 s for a full run.
 */
package com.example.teyi_bt_app

import android.Manifest
import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.view.upgrade.UpgradeActivity
import com.lorsaren.device.tool.app.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BleNodes
import standin.BootloaderNode

/** Job 15: firmware upgrade of a node over BLE. */
class UpgradeTest : AppTest() {

    /** 250 bytes of firmware that carry the marker the upgrade screen checks for. */
    val firmware = ("dragino_6601_ota" + "0123456789".repeat(24)).toByteArray().copyOf(250)

    private fun screen(name: String, password: String): UpgradeActivity {
        val activity = launch(UpgradeActivity::class.java)
        pick(activity, activity.mbinding.selectFileBt, providedFile("node.bin", firmware))
        // The file name appears only after the marker check passes, so this wait also shows that
        // the file was accepted.
        waitUntil("the file check") { activity.mbinding.fileTv.text.toString() == "node.bin" }
        activity.mbinding.inputImeiEd.setText(name)
        activity.mbinding.inputPwdEd.setText(password)
        return activity
    }

    /**
     * Returns null unless the latest dialog is a ConfirmDialog that is still showing, so an
     * earlier, dismissed dialog never satisfies a wait.
     */
    private fun latestDialogText() = (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.takeIf { it.isShowing }?.mbind?.contextTv?.text?.toString()

    @Test
    fun startFindsTheNodeAndFlashesTheWholeFile() {
        val node = BootloaderNode("NB-UPGRADE", "C0:00:00:00:03:01", "Zeta42").also { BleNodes.add(it) }
        // Zeta42 is both the node's password and the typed one, so the sync succeeds.
        val activity = screen("NB-UPGRADE", "Zeta42")
        activity.mbinding.startBt.performClick()
        waitUntil("the success dialog", 60_000) { latestDialogText() == "update successfully\n\nversion： node.bin" }
        assertArrayEquals(firmware, node.bootloader.image.toByteArray())
        assertEquals(250, node.bootloader.erasedSize)
        assertTrue(node.bootloader.rebooted)
    }

    @Test
    fun wrongPasswordEndsInPasswordError() {
        val node = BootloaderNode("NB-UPGRADE", "C0:00:00:00:03:01", "123456").also { BleNodes.add(it) }
        val activity = screen("NB-UPGRADE", "")
        activity.mbinding.startBt.performClick()
        waitUntil("the refusal", 60_000) { ShadowToast.getTextOfLatestToast() == "password error" }
        // a blank password syncs with the default id alone, in frames of the size announced
        val frames = node.writes().filter { it.startsWith("AT+TX=") }.map { it.trim().removePrefix("AT+TX=").split(",") }
        // Every AT+TX frame has 32 as its first field and a 64-character second field whose
        // characters 4 to 19 are the default id.
        assertTrue(frames.isNotEmpty() && frames.all { it[0] == "32" && it[1].length == 64 && it[1].substring(4, 20) == "6666666666666666" })
    }

    @Test
    fun startWithLocationRefusedDoesNotScan() {
        BleNodes.add(BootloaderNode("NB-UPGRADE", "C0:00:00:00:03:01", "123456"))
        val activity = screen("NB-UPGRADE", "123456")
        // refusing() wraps the click so that the location permission is denied for it.
        refusing(Manifest.permission.ACCESS_FINE_LOCATION, activity) { activity.mbinding.startBt.performClick() }
        assertEquals("Please allow the location and Bluetooth permissions", ShadowToast.getTextOfLatestToast())
        // The dialog object exists but must not be showing, because no scan started.
        assertFalse(activity.dialog!!.isShowing)
    }

    @Test
    fun noNodeOfThatNameEndsInScanNotDevice() {
        BleNodes.add(BootloaderNode("NB-OTHER", "C0:00:00:00:03:02", "123456"))
        val activity = screen("NB-UPGRADE", "123456")
        activity.mbinding.startBt.performClick()
        // Only NB-OTHER is in reach, so the scan for NB-UPGRADE ends without a match.
        waitUntil("the dialog", 60_000) { latestDialogText() == activity.getString(R.string.scan_not_device_Tip) }
    }

    @Test
    fun startNeedsAFileAndAName() {
        val activity = launch(UpgradeActivity::class.java)
        activity.mbinding.startBt.performClick()
        idle()
        // The file is checked before the name, so the first tap, with neither given, gets the file
        // toast.
        assertEquals(activity.getString(R.string.Select_the_upgrade_file_first), ShadowToast.getTextOfLatestToast())
        pick(activity, activity.mbinding.selectFileBt, providedFile("node.bin", firmware))
        waitUntil("the file check") { activity.mbinding.fileTv.text.toString() == "node.bin" }
        activity.mbinding.startBt.performClick()
        idle()
        assertEquals(activity.getString(R.string.Please_enter_the_upgraded_IMEI), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileWithoutTheMarkerIsRefused() {
        val activity = launch(UpgradeActivity::class.java)
        pick(activity, activity.mbinding.selectFileBt, providedFile("other.bin", ByteArray(100)))
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Please select the correct upgrade file." }
        // 100 zero bytes lack the marker, so no Uri is kept for the start button.
        assertEquals(null, activity.fileUri)
    }

    @Test
    fun deviceFileFillsTheNamePicker() {
        val activity = launch(UpgradeActivity::class.java)
        pick(activity, activity.mbinding.selectDeviceFileBt, providedFile("devices.csv", "x,name,password\n1,NB-A,111111\n2,NB-B,222222\n".toByteArray()))
        val spinner = activity.mbinding.selectImeiSpinner
        // The picker lists the second CSV column with the header row included, so index 0 is the
        // text name.
        assertEquals(listOf("name", "NB-A", "NB-B"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        pass(100)
        spinner.setSelection(2)
        waitUntil("the picked node") { activity.mbinding.inputImeiEd.text.toString() == "NB-B" }
        // The third column of the picked row fills the password.
        assertEquals("222222", activity.mbinding.inputPwdEd.text.toString())
    }
}
