/*
 * Checks scanning and linking from the main screen, then the node info screen, against simulated
 * sensor nodes. scanned() taps the scan button and waits for it to be enabled again, which marks
 * the end of the scan. connectedInfo() links first and only then opens DeviceInfoActivity. The
 * password is stored under the node name plus PWD and sent with a newline, followed by AT+CFG,
 * whose answer fills an eleven-row grid.
 */
package com.example.teyi_bt_app

import android.Manifest
import android.widget.Toast
import com.example.teyi_bt_app.util.SPUtil
import com.example.teyi_bt_app.util.ble.BleManager
import com.example.teyi_bt_app.view.DeviceInfo.DeviceInfoActivity
import com.example.teyi_bt_app.view.LinkDeviceActivity
import com.example.teyi_bt_app.view.MainActivity
import com.lorsaren.device.tool.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 2 and 3: scan and connect from the main screen, then the node info screen. */
class ScanConnectTest : AppTest() {

    private fun scanned(): MainActivity {
        val main = launch(MainActivity::class.java)
        main.mBinding.scanBleBt.performClick()
        // The button is disabled while a scan runs, so checking it right after the click shows
        // that the scan has started.
        assertFalse(main.mBinding.scanBleBt.isEnabled)
        waitUntil("the scan to end") { main.mBinding.scanBleBt.isEnabled }
        return main
    }

    @Test
    fun scanListsNodesWithRssiAndTapOpensNodeInfo() {
        sensorNode("LTC2-NB-0001", "C0:00:00:00:00:01")
        sensorNode("LHT65N-0002", "C0:00:00:00:00:02").rssi = -77
        val main = scanned()
        // The first node reports -60 because no RSSI is set for it; the second shows the -77 given
        // to it.
        assertEquals(listOf("LTC2-NB-0001" to -60, "LHT65N-0002" to -77), main.adapter.data.map { it.first.bleName to it.second })
        assertEquals(main.getString(R.string.scan_bluetooth), main.mBinding.scanBleBt.text)

        main.mBinding.devicesRey.clickItem(1)
        // The next screen starts only after the link is up, hence the wait.
        waitUntil("the link") { shadowOf(main).peekNextStartedActivity() != null }
        follow(main, DeviceInfoActivity::class.java)
        assertEquals("LHT65N-0002", BleManager.currentDevice?.bleName)
        assertTrue(BleManager.connectTag)
    }

    @Test
    fun nodeThatRefusesTheLinkGivesTheDisconnectToast() {
        sensorNode("LTC2-NB-0001", "C0:00:00:00:00:01").connectable = false
        val main = scanned()
        main.mBinding.devicesRey.clickItem(0)
        waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.diconnect_tip) }
        assertFalse(BleManager.connectTag)
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun scanWithBluetoothOffAsksToTurnItOn() {
        sensorNode("LTC2-NB-0001", "C0:00:00:00:00:01")
        // Bluetooth is turned off on the shadow adapter before launch, so the scan click finds it
        // off.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val main = launch(MainActivity::class.java)
        main.mBinding.scanBleBt.performClick()
        idle()
        assertEquals(main.getString(R.string.open_ble_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(main.mBinding.scanBleBt.isEnabled)
        assertTrue(main.adapter.data.isEmpty())
    }

    @Test
    fun scanWithTheScanPermissionRefusedDoesNotStart() {
        sensorNode("LTC2-NB-0001", "C0:00:00:00:00:01")
        val main = launch(MainActivity::class.java)
        refusing(Manifest.permission.BLUETOOTH_SCAN, main) { main.mBinding.scanBleBt.performClick() }
        assertEquals("Please allow the location and Bluetooth permissions", ShadowToast.getTextOfLatestToast())
        assertTrue(main.mBinding.scanBleBt.isEnabled)
        pass(300)
        // This is checked after a pause, so a scan that started late would have had time to list
        // the node.
        assertTrue(main.adapter.data.isEmpty())
    }

    private fun connectedInfo(node: standin.BleNode): DeviceInfoActivity {
        linkTo(node)
        return launch(DeviceInfoActivity::class.java)
    }

    @Test
    fun savedPasswordIsSentAndSettingsFillTheGrid() {
        val node = sensorNode("LTC2-NB-0001", "C0:00:00:00:00:01")
        SPUtil.putString("LTC2-NB-0001PWD", "123456")
        val info = connectedInfo(node)
        assertEquals("LTC2-NB-0001", info.mbinding.titleTv.text.toString())
        // The grid has eleven rows, one for each setting that sensorNode gives the node.
        waitUntil("the settings") { info.adapter.data.size == 11 }
        // The saved password goes first with a newline, then AT+CFG asks for the settings.
        assertEquals(listOf("123456\n", "AT+CFG\n"), node.writes().take(2))
        // Row 1 is TDC because the settings keep insertion order (MODEL, TDC, ...) and each key is
        // shown with AT+ before it.
        assertEquals("AT+TDC" to "1200000", info.adapter.data[1].cmd to info.adapter.data[1].value)
        assertEquals("123456", SPUtil.getString("LTC2-NB-0001PWD"))

        info.mbinding.cmdRey.clickItem(1)
        val intent = shadowOf(info).nextStartedActivity
        assertEquals(LinkDeviceActivity::class.java.name, intent.component?.className)
        // Tapping a row hands that command, with its current value, to the link screen.
        assertEquals("AT+TDC=1200000", intent.getStringExtra("cmd"))

        // a password typed later is the one kept once the node takes it
        node.password = "654321"
        info.mbinding.pwdEd.setText("654321")
        info.mbinding.sendBt.performClick()
        waitUntil("the new password kept") { SPUtil.getString("LTC2-NB-0001PWD") == "654321" }
    }

    @Test
    fun savedPasswordThatTheNodeRefusesIsTriedOnceMoreThenShown() {
        val node = sensorNode("LTC2-NB-0003", "C0:00:00:00:00:03")
        SPUtil.putString("LTC2-NB-0003PWD", "111111")
        connectedInfo(node)
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Incorrect Password" }
        // The wait shows that no retry follows the second attempt.
        pass(3000)
        assertEquals(listOf("111111\n", "AT+CFG\n", "111111\n"), node.writes())
    }

    @Test
    fun typedPasswordIsCheckedAndSavedOnlyWhenCorrect() {
        val node = sensorNode("LTC2-NB-0002", "C0:00:00:00:00:02")
        // With an empty saved password nothing is sent on connect, so writes() is still empty
        // after the blank send below.
        SPUtil.putString("LTC2-NB-0002PWD", "")
        val info = connectedInfo(node)

        info.mbinding.sendBt.performClick()
        assertEquals(info.getString(R.string.Cannot_send_blank), ShadowToast.getTextOfLatestToast())
        assertTrue(node.writes().isEmpty())

        info.mbinding.pwdEd.setText("654321")
        info.mbinding.sendBt.performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Incorrect Password" }
        // A refused password is not saved, so the stored value stays empty.
        assertEquals("", SPUtil.getString("LTC2-NB-0002PWD"))

        info.mbinding.pwdEd.setText("123456")
        info.mbinding.sendBt.performClick()
        waitUntil("the settings") { info.adapter.data.size == 11 }
        assertEquals("123456", SPUtil.getString("LTC2-NB-0002PWD"))
        // The last toast, shown after the settings arrive, is a short one.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)
    }
}
