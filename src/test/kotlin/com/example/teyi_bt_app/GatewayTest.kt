/*
 * Drives the gateway screens against hosts and sockets on the machine itself. insideTestNetwork
 * must run before any subnet scan: it stops the test on an unexpected interface and gives the
 * shadowed WifiManager a /29 mask for the scan to use. getInfo fills the scan form and waits for
 * the count line. The first test scans with a wrong password, with no port and with the right one,
 * then runs the fix and scans again. The other tests cancel a running scan and feed UDP
 * announcements to the gateway list, whose entries open a web view.
 */
package com.example.teyi_bt_app

import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.webkit.HttpAuthHandler
import android.widget.TextView
import com.example.teyi_bt_app.util.NetworkScanner
import com.example.teyi_bt_app.view.GatewaySetingActivity
import com.example.teyi_bt_app.view.GatewayWebViewActivity
import com.example.teyi_bt_app.view.ScanSSHActivity
import com.lorsaren.device.tool.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

/** Jobs 13 and 14: gateways on the local network. */
class GatewayTest : AppTest() {

    /**
     * The scan pings every host of the phone's subnet, so it runs only in the test network
     * namespace of run-tests.sh: loopback and its veth pair, devtool0 with 10.254.254.0/29 and
     * devtool1 with no address; no route out.
     */
    private fun insideTestNetwork() {
        // Every non-loopback interface is checked. One with no IPv4 address, such as devtool1,
        // gives an empty list and passes the prefix test, so only its name decides.
        for (iface in NetworkInterface.getNetworkInterfaces()) {
            if (iface.isLoopback) continue
            val addresses = iface.inetAddresses.toList().filterIsInstance<Inet4Address>().map { it.hostAddress }
            // Fails on a foreign name or on any IPv4 address outside 10.254.254.x; fail throws, so
            // the test ends before any scan starts.
            if (iface.name !in setOf("devtool0", "devtool1") || addresses.any { !it.startsWith("10.254.254.") }) {
                fail("interface ${iface.name} $addresses: the gateway scan runs only inside run-tests.sh's network namespace")
            }
        }
        // the phone's Wi-Fi mask, as Android keeps it: 255.255.255.248 with its first byte lowest
        shadowOf(app.getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo().apply { netmask = 0xF8FFFFFF.toInt() })
    }

    /**
     * Runs one scan as root with the given password and port. Clearing getGatewayTv first matters:
     * the wait looks for the "Discovered Gateways(" prefix, which the previous scan left in place,
     * so without the reset the wait would end at once on stale text.
     */
    private fun ScanSSHActivity.getInfo(password: String, port: String = "2222") {
        mbind.editUser.setText("root")
        mbind.editPwd.setText(password)
        mbind.editPort.setText(port)
        mbind.getGatewayTv.text = ""
        mbind.getinfoBt.performClick()
        waitUntil("the scan", 60_000) { mbind.getGatewayTv.text.startsWith("Discovered Gateways(") }
    }

    @Test
    fun gatewaysAreFoundReadAndFixed() {
        insideTestNetwork()
        // Both hosts share port and credentials, but only the one at .2 is expected in the list.
        // The host at .3 therefore shows that not every host accepting these credentials is
        // listed.
        val gateway = GatewayHost.gateway().start("10.254.254.2", 2222, "root", "gw-secret")
        val other = GatewayHost.otherHost().start("10.254.254.3", 2222, "root", "gw-secret")
        try {
            val activity = launch(ScanSSHActivity::class.java)
            // A wrong password yields zero gateways and the no-gateway toast.
            activity.getInfo("wrong")
            assertEquals("Discovered Gateways(0)", activity.mbind.getGatewayTv.text.toString())
            assertEquals("There is no gateway under this network.", ShadowToast.getTextOfLatestToast())
            // no port typed: SSH's own port 22, where these hosts answer nothing
            activity.getInfo("gw-secret", "")
            assertEquals("Discovered Gateways(0)", activity.mbind.getGatewayTv.text.toString())

            activity.getInfo("gw-secret")
            assertEquals("Discovered Gateways(1)", activity.mbind.getGatewayTv.text.toString())
            // single() also asserts that the list holds exactly one entry.
            val found = activity.adapter.data.single()
            assertEquals("10.254.254.2", found.ip)
            // The status line carries the host's name, model, architecture and whether its update
            // fix is needed. The first argument prints the actual text if the check fails.
            assertTrue(found.status, found.status.startsWith("dragino-1a2b3c | Model:LPS8N | Arch:armv7l | Update Fix Checked:Fix Needed"))
            // version lists package versions, and the check also proves that one package's line is
            // absent.
            assertTrue(found.version, found.version.contains("dragino-httpd  2.4.1") && !found.version.contains("openssh"))
            // Lays the list out so its rows exist before their text is read.
            activity.mbind.gatewayRey.layOut()
            // four of the five packages: the fifth pair stays blank
            assertTrue(screenText(activity.mbind.gatewayRey).contains("dragino-httpd\n2.4.1"))
            assertEquals("", activity.mbind.gatewayRey.getChildAt(0).findViewById<TextView>(R.id.name_tv5).text.toString())

            // Completion is read from the dialog: the finish button enabled, progress at 100, one
            // row with OK, and a count of changed files.
            activity.mbind.fixBt.performClick()
            waitUntil("the fix", 60_000) { activity.dialog?.mbind?.finishBt?.isEnabled == true }
            val dialog = activity.dialog!!
            assertEquals(100, dialog.mbind.fixProgress.progress)
            assertEquals("10.254.254.2" to "OK", dialog.deviceAdapter.data.single().let { it.ip to it.status })
            assertEquals("dragino-1a2b3c [Fixed 3 files]", dialog.deviceAdapter.data.single().info)
            // Reads the file from the host object itself, so the change is checked where it landed
            // and not only on the screen.
            assertTrue(gateway.files["/etc/apt/sources.list"]!!.contains("iCertainty main"))
            dialog.dismiss()

            // A fresh scan now reports that no fix is needed, so the change persists on the host.
            activity.getInfo("gw-secret")
            assertTrue(activity.adapter.data.single().status.contains("Update Fix Checked:Not Fix Needed"))
        } finally {
            gateway.stop()
            other.stop()
        }
    }

    @Test
    fun cancelledScanEndsAtOnce() {
        insideTestNetwork()
        val scanner = NetworkScanner(app)
        runBlocking {
            // The scan runs on the IO dispatcher while this coroutine waits 300 ms, so cancelScan
            // reaches it mid-run. await must then end in CancellationException, which runCatching
            // captures instead of letting it escape runBlocking.
            val scan = async(Dispatchers.IO) { scanner.scanNetwork() }
            delay(300)
            scanner.cancelScan()
            assertTrue(runCatching { scan.await() }.exceptionOrNull() is CancellationException)
        }
    }

    @Test
    fun announcedGatewaysAreListedAndOpened() {
        val wifi = app.getSystemService(WifiManager::class.java)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("lab-wifi")
        shadowOf(info).setRssi(-48)
        shadowOf(wifi).setConnectionInfo(info)
        val activity = launch(GatewaySetingActivity::class.java)
        // The expected SSID comes from WifiManager rather than the literal "lab-wifi", so the test
        // holds whatever form the platform gives it.
        assertEquals(wifi.connectionInfo.ssid, activity.mBinding.connectWifiNameTv.text.toString())
        assertEquals("Rssi:-48", activity.mBinding.connectRssiTv.text.toString())

        // One socket sends every announcement to port 58888 on loopback, where the screen listens.
        // The strings are ASCII, so json.length equals the byte count.
        DatagramSocket().use { socket ->
            val announce = { json: String ->
                socket.send(DatagramPacket(json.toByteArray(), json.length, InetAddress.getByName("127.0.0.1"), 58888))
            }
            // All five datagrams are sent again on each round of the wait, so any sent before the
            // screen listens do no harm. The duplicated gwid and the repeats still have to
            // collapse to two entries.
            waitUntil("the announcements") {
                // datagrams that are not a gateway's JSON are passed over
                announce("not json")
                announce("")
                announce("""{"gwid":"A84041FFFF1A2B3C","gwip":"127.0.0.1"}""")
                announce("""{"gwid":"A84041FFFF1A2B3C","gwip":"127.0.0.1"}""")
                announce("""{"gwid":"A84041FFFF4D5E6F","gwip":"127.0.0.2"}""")
                Thread.sleep(50)
                activity.gatewayAdapter.data.size == 2
            }
        }
        assertEquals(listOf("A84041FFFF1A2B3C", "A8B280C1FEB774D5"), activity.gatewayAdapter.data.map { it.gwid }.sorted())

        activity.mBinding.availableNetRey.clickItem(activity.gatewayAdapter.data.indexOfFirst { it.gwip == "127.0.0.2" })
        val web = follow(activity, GatewayWebViewActivity::class.java)
        assertEquals("http://127.0.0.2", shadowOf(web.mbinding.myWeb).lastLoadedUrl)
        val client = shadowOf(web.mbinding.myWeb).webViewClient
        val answers = ArrayList<String>()
        // Records each answer that the web view's client gives to an HTTP login request.
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { answers.add("$username:$password") }
            override fun cancel() { answers.add("cancel") }
        }
        // A request from the gateway's own host gets the stored credentials, and one from any
        // other host is cancelled, giving the two answers in that order.
        client.onReceivedHttpAuthRequest(web.mbinding.myWeb, handler, "127.0.0.2", "gateway")
        client.onReceivedHttpAuthRequest(web.mbinding.myWeb, handler, "203.0.113.7", "gateway")
        assertEquals(listOf("root:your-password", "cancel"), answers)

        // Refresh empties the list.
        activity.mBinding.refreshTv.performClick()
        assertTrue(activity.gatewayAdapter.data.isEmpty())
    }
}
