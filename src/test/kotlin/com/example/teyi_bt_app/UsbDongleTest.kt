/*
 * Checks the LA66 link screen and the two USB upgrade screens against a simulated serial dongle
 * that plugIn attaches to the USB port. Each test builds a Dongle with its baud rate and greeting,
 * plugs it in, then drives the screen; the dongle records each line it receives and can print text
 * back. USBManager is a single object kept between tests, so the permission test reads its fields
 * by reflection. Upgrade results are read from the latest ConfirmDialog that is still showing.
 */
package com.example.teyi_bt_app

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.hardware.usb.UsbManager
import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.util.SPUtil
import com.example.teyi_bt_app.util.USBManager
import com.example.teyi_bt_app.view.LA66LinkActivity
import com.example.teyi_bt_app.view.upgrade.LA66UpgradeActivity
import com.example.teyi_bt_app.view.upgrade.LBUpgradeActivity
import com.lorsaren.device.tool.app.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Bootloader
import standin.Dongle

/** Jobs 7 and 16: the LA66 dongle on the USB port, its link screen and the two upgrades. */
class UsbDongleTest : AppTest() {

    /**
     * 200 bytes counting 0 to 199, so a shifted or dropped byte shows up in the image comparison.
     */
    private val firmware = ByteArray(200) { it.toByte() }

    private fun latestDialogText() = (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.takeIf { it.isShowing }?.mbind?.contextTv?.text?.toString()

    @Test
    fun linkShowsWhatTheDongleSendsAndSendsTypedLines() {
        // Clearing the saved history means the later check sees only this test's entry.
        SPUtil.putString(SPUtil.LA66_MORE_CMD, "")
        val dongle = Dongle(9600, "LA66 USB LoRaWAN Adapter\r\n")
        plugIn(dongle)
        val link = launch(LA66LinkActivity::class.java)
        dongle.print("JOINED\r\n")
        waitUntil("the dongle's text") { link.mbinding.messageTv.text.contains("JOINED") }

        link.mbinding.inputEdTv.setText("AT+CFM=1\nAT+CFM=?")
        link.mbinding.sendTv.performClick()
        // The two typed lines go out as two separate writes, without their line breaks.
        waitUntil("both lines", 10_000) { dongle.received.size == 2 }
        assertEquals(listOf("AT+CFM=1", "AT+CFM=?"), dongle.received)
        waitUntil("the answers") { link.mbinding.messageTv.text.contains("1\r\nOK") }
        // The whole typed text, both lines, is kept as one history entry and saved under
        // LA66_MORE_CMD.
        waitUntil("the history") { link.cmdArray.firstOrNull() == "AT+CFM=1\nAT+CFM=?" }
        assertEquals("AT+CFM=1\nAT+CFM=?", SPUtil.getString(SPUtil.LA66_MORE_CMD))

        val models = link.deviceMap.keys.toList()
        // The model is picked by name, not by position, so the test does not depend on the map's
        // order.
        link.mbinding.selectDeviceSpinner.setSelection(models.indexOf("LHT65N"))
        waitUntil("the uplink") { link.mbinding.inputEdTv.text.startsWith("AT+SENDB=01,02,11,CBA4") }

        // repeated sending with an interval that is no number sends every second
        link.mbinding.inputSendRepeatedlyNumber.setText("x")
        link.mbinding.checkSendRepeatedlyCheck.isChecked = true
        waitUntil("two uplinks") { dongle.received.count { it.startsWith("AT+SENDB=") } >= 2 }
        // Unchecking stops the repeat so it does not keep writing after the test.
        link.mbinding.checkSendRepeatedlyCheck.isChecked = false
    }

    @Test
    fun linkOpensThePortOnceUsbPermissionIsGiven() {
        val dongle = Dongle(9600, "LA66 USB LoRaWAN Adapter\r\n")
        plugIn(dongle)
        val usb = app.getSystemService(UsbManager::class.java)
        val device = usb.deviceList.values.single()
        // The device is first listed without permission, so the link screen has to ask for it.
        shadowOf(usb).addOrUpdateUsbDevice(device, false)
        val link = launch(LA66LinkActivity::class.java)
        // the system answers through the app's pending intent, adding the device and the grant
        shadowOf(usb).addOrUpdateUsbDevice(device, true)
        // Reads a private field of the USBManager object by reflection.
        fun field(name: String) = USBManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(USBManager)
        (field("mPermissionIntent") as PendingIntent).send(app, 0, Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        // USBManager lives on from test to test; its receiver is registered with the first test's application
        val receiver = field("usbReceiver") as BroadcastReceiver
        // The last broadcast is delivered by hand only when the stored receiver is not registered
        // with this test's application.
        if (shadowOf(app).registeredReceivers.none { it.broadcastReceiver === receiver }) receiver.onReceive(app, shadowOf(app).broadcastIntents.last())
        // openTag becomes true once the port is open, and the dongle's text can only arrive after
        // that.
        waitUntil("the port") { USBManager.openTag }
        dongle.print("JOINED\r\n")
        waitUntil("the dongle's text") { link.mbinding.messageTv.text.contains("JOINED") }
    }

    @Test
    fun linkWithoutDongleAsksToPlugItIn() {
        val link = launch(LA66LinkActivity::class.java)
        assertEquals("Please plug in the LA66 device", ShadowToast.getTextOfLatestToast())
        // with the baud rate being typed anew, send opens nothing
        ShadowToast.reset()
        link.mbinding.baudRateEd.setText("")
        link.mbinding.sendTv.performClick()
        // No toast appears at all: with the baud rate empty, the send tap opens nothing.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lbUpgradeFlashesTheNodeThroughTheDongle() {
        val dongle = Dongle(921600, "Dragino OTA dongle\r\n")
        dongle.bootloader = Bootloader("A84041000181C0DE", null)
        plugIn(dongle)
        val activity = launch(LBUpgradeActivity::class.java)
        activity.mbinding.startBt.performClick()
        // With no file picked, start stops at the file toast.
        assertEquals(activity.getString(R.string.Select_the_upgrade_file_first), ShadowToast.getTextOfLatestToast())

        pick(activity, activity.mbinding.selectFileBt, providedFile("lb.bin", firmware))
        assertEquals("lb.bin", activity.mbinding.fileTv.text.toString())
        activity.mbinding.inputImeiEd.setText("A84041000181C0DE")
        activity.mbinding.inputPwdEd.setText("123456")
        activity.mbinding.startBt.performClick()
        waitUntil("the end", 30_000) { latestDialogText() == "update successfully\n\nversion： lb.bin" }
        // The dongle's FREQ setting must have been written during the run.
        assertEquals("868100000,5,2,10", dongle.settings["FREQ"])
        assertArrayEquals(firmware, dongle.bootloader.image.toByteArray())
        assertTrue(dongle.bootloader.rebooted)
    }

    @Test
    fun la66UpgradeFlashesTheDongle() {
        val dongle = Dongle(9600, "Dragino OTA bootloader\r\n")
        dongle.password = "123456"
        // No name or password is typed on this screen; the dongle's own bootloader is flashed.
        dongle.bootloader = Bootloader("6666666666666666", null)
        plugIn(dongle)
        val activity = launch(LA66UpgradeActivity::class.java)
        activity.mbinding.startBt.performClick()
        assertEquals(activity.getString(R.string.Select_the_upgrade_file_first), ShadowToast.getTextOfLatestToast())

        pick(activity, activity.mbinding.selectFileBt, providedFile("la66.bin", firmware))
        activity.mbinding.startBt.performClick()
        waitUntil("the end", 30_000) { latestDialogText() == "update successfully\n\nversion： la66.bin" }
        // ATZ and AT+MOD=1 must both be among the lines sent, but their order is not checked.
        assertTrue(dongle.received.containsAll(listOf("ATZ", "AT+MOD=1")))
        assertArrayEquals(firmware, dongle.bootloader.image.toByteArray())
        // The erased size equals the size of the 200-byte file.
        assertEquals(200, dongle.bootloader.erasedSize)
        assertTrue(dongle.bootloader.rebooted)
    }
}
