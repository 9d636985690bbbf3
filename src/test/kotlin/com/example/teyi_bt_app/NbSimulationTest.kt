/*
 * Tests the NB uplink simulator against peers listening on loopback. A UDP socket and a TCP server
 * are made per test and served by threads started in peers, and one test adds an MQTT broker and a
 * CoAP server. screen sets the model and the device fields. sendTo picks a link type and port,
 * ticks the repeat box until the peer has what is needed, then unticks it. Other tests cover the
 * checks made before ticking, peers that fail, the payloads the model classes build and hex
 * parsing.
 */
package com.example.teyi_bt_app

import android.widget.Spinner
import com.example.teyi_bt_app.NBdevices.CS01_NB
import com.example.teyi_bt_app.NBdevices.D23_CB
import com.example.teyi_bt_app.NBdevices.LTC2_NB
import com.example.teyi_bt_app.view.SimulationNBActivity
import com.google.gson.JsonParser
import io.moquette.broker.Server
import org.eclipse.californium.core.CoapResource
import org.eclipse.californium.core.CoapServer
import org.eclipse.californium.core.network.CoapEndpoint
import org.eclipse.californium.core.server.resources.CoapExchange
import org.eclipse.californium.core.server.resources.Resource
import org.eclipse.californium.elements.config.Configuration
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Job 8: NB uplinks to peers on this machine's loopback. */
class NbSimulationTest : AppTest() {
    private val loopback = InetAddress.getByName("127.0.0.1")
    private val imei = "866207058378443"
    /**
     * Bound to a free port on loopback. The 100 ms timeout lets the receive loop see running turn
     * false.
     */
    private val udp = DatagramSocket(0, loopback).apply { soTimeout = 100 }
    /**
     * Written by the peer threads and read by the test thread, hence a copy-on-write list.
     */
    private val udpGot = CopyOnWriteArrayList<String>()
    /**
     * A free port with a backlog of 5; its accept timeout serves the same purpose as the UDP one.
     */
    private val tcp = ServerSocket(0, 5, loopback).apply { soTimeout = 100 }
    private val tcpGot = CopyOnWriteArrayList<String>()
    /**
     * Volatile so the peer threads see the change made in stopPeers.
     */
    @Volatile
    private var running = true

    @Before
    fun peers() {
        // Installs a standard Configuration built without a file, before any CoAP server takes it
        // through getStandard.
        Configuration.setStandard(Configuration.createStandardWithoutFile())
        thread(isDaemon = true) {
            val buf = ByteArray(4096)
            // Takes one datagram per receive. The buffer is reused, so each datagram is turned
            // into text at once, up to its length.
            while (running) try {
                val p = DatagramPacket(buf, buf.size).also { udp.receive(it) }
                udpGot.add(String(p.data, 0, p.length))
            } catch (e: SocketTimeoutException) {
            } catch (e: java.io.IOException) {
                // closed after the test
            }
        }
        // Records whatever each accepted connection sent.
        thread(isDaemon = true) {
            while (running) try {
                tcp.accept().use { s ->
                    s.soTimeout = 300
                    val text = StringBuilder()
                    val buf = ByteArray(4096)
                    // Reading ends at end of stream or after 300 ms without data. Either way the
                    // text so far is recorded, even when it is empty.
                    try {
                        while (true) {
                            val n = s.getInputStream().read(buf)
                            if (n < 0) break
                            text.append(String(buf, 0, n))
                        }
                    } catch (e: SocketTimeoutException) {
                    }
                    tcpGot.add(text.toString())
                }
            } catch (e: SocketTimeoutException) {
            } catch (e: java.io.IOException) {
                // closed after the test
            }
        }
    }

    @After
    fun stopPeers() {
        // Closing the sockets ends the blocked calls with IOException, and running false keeps the
        // loops from going round again.
        running = false
        udp.close()
        tcp.close()
    }

    private fun screen(model: String): SimulationNBActivity {
        val activity = launch(SimulationNBActivity::class.java)
        val b = activity.mbinding
        // The spinner item uses an underscore, while the uplink's Model field uses a hyphen, as
        // asserted later.
        b.deviceTypeSpinner.pick(model)
        b.serverAddressEdit.setText("127.0.0.1")
        b.imeiEdit.setText(imei)
        b.imsiEdit.setText("460080491500351")
        b.BatteryEdit.setText("3.6")
        b.signalEdit.setText("23")
        b.inputSendRepeatedlyNumber.setText("1")
        return activity
    }

    private fun Spinner.pick(item: String) {
        // Selects by item text; first throws NoSuchElementException when no item matches.
        setSelection((0 until adapter.count).first { adapter.getItem(it) == item })
        pass(50)
    }

    private fun SimulationNBActivity.sendTo(linkType: String, port: Int, until: () -> Boolean) {
        mbinding.linkTypeSpinner.pick(linkType)
        mbinding.portNumberEdit.setText("$port")
        // Ticking the box starts the repeated sending, and until is awaited with 20_000 as the
        // limit. Unticking stops the sending before the next link type is tried.
        mbinding.checkSendRepeatedlyCheck.isChecked = true
        waitUntil("$linkType uplinks", 20_000, until)
        mbinding.checkSendRepeatedlyCheck.isChecked = false
        // The screen's message log must name the IMEI it sent.
        assertTrue(mbinding.messageTv.text.contains(imei))
    }

    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    @Test
    fun uplinksReachEveryKindOfPeer() {
        val broker = Server()
        // Finds a free port by binding and closing a socket, then starts the broker there without
        // persistence and with anonymous clients allowed.
        val brokerPort = ServerSocket(0, 1, loopback).use { it.localPort }
        broker.startServer(Properties().apply {
            setProperty("host", "127.0.0.1"); setProperty("port", "$brokerPort")
            setProperty("allow_anonymous", "true"); setProperty("persistence_enabled", "false")
        })
        val mqttGot = CopyOnWriteArrayList<String>()
        val subscriber = MqttClient("tcp://127.0.0.1:$brokerPort", "test-subscriber", MemoryPersistence())
        subscriber.connect()
        // Subscribes to the exact topic with the IMEI. The screen is given "nb/+/up", so it must
        // put the IMEI where the "+" stands, since an MQTT publish topic holds no wildcards.
        subscriber.subscribe("nb/$imei/up") { _, message -> mqttGot.add(String(message.payload)) }
        val coapGot = CopyOnWriteArrayList<String>()
        // The root resource records each POST body and answers CHANGED, a success code.
        val coap = object : CoapServer(Configuration.getStandard()) {
            override fun createRoot(): Resource = object : CoapResource("") {
                override fun handlePOST(exchange: CoapExchange) {
                    coapGot.add(exchange.requestText)
                    exchange.respond(org.eclipse.californium.core.coap.CoAP.ResponseCode.CHANGED)
                }
            }
        }
        // Listens on 5683, the standard CoAP port, where sendTo points the screen.
        coap.addEndpoint(CoapEndpoint.Builder().setInetSocketAddress(InetSocketAddress(loopback, 5683)).build())
        coap.start()
        try {
            val activity = screen("LTC2_NB")
            activity.sendTo("UDP", udp.localPort) { udpGot.size >= 2 }
            val first = json(udpGot[0])
            assertEquals(imei, first["IMEI"].asString)
            assertEquals("LTC2-NB", first["Model"].asString)
            // Two uplinks are needed here, because the second's count must exceed the first's.
            assertTrue(json(udpGot[1])["count"].asInt > first["count"].asInt)

            // Only non-empty texts count, because the TCP peer records a connection that sent
            // nothing as an empty string.
            activity.sendTo("TCP", tcp.localPort) { tcpGot.count { it.isNotEmpty() } >= 2 }
            assertEquals(imei, json(tcpGot.first { it.isNotEmpty() })["IMEI"].asString)

            activity.mbinding.topicEdit.setText("nb/+/up")
            activity.sendTo("MQTT", brokerPort) { mqttGot.size >= 2 }
            assertEquals(imei, json(mqttGot[0])["IMEI"].asString)

            activity.sendTo("COAP", 5683) { coapGot.size >= 2 }
            assertEquals(imei, json(coapGot[0])["IMEI"].asString)

            // an interval that is no whole number of seconds ticks every second
            udpGot.clear()
            activity.mbinding.inputSendRepeatedlyNumber.setText("1.5")
            activity.mbinding.uploadTypeSpinner.pick("HEX")
            activity.sendTo("UDP", udp.localPort) { udpGot.size >= 2 }
            // In HEX mode the payload starts with "f", the IMEI, "f" and the IMSI typed in screen.
            assertTrue(udpGot[0], udpGot[0].startsWith("f${imei}f460080491500351"))
        } finally {
            subscriber.disconnect()
            broker.stopServer()
            coap.destroy()
        }
    }

    @Test
    fun tickingNeedsAddressPortAndTopic() {
        val activity = screen("LTC2_NB")
        val b = activity.mbinding
        // Clearing the address triggers the first check.
        b.serverAddressEdit.setText("")
        b.checkSendRepeatedlyCheck.isChecked = true
        // Each failed check shows a toast and unticks the box, so no sending starts. The checks
        // come in the order address, port, topic. UDP and TCP ran above without a topic.
        assertEquals("Please enter the server address", ShadowToast.getTextOfLatestToast())
        assertFalse(b.checkSendRepeatedlyCheck.isChecked)

        b.serverAddressEdit.setText("127.0.0.1")
        b.checkSendRepeatedlyCheck.isChecked = true
        // screen leaves the port empty, so the port check is the next to fail.
        assertEquals("Please enter the port number", ShadowToast.getTextOfLatestToast())
        assertFalse(b.checkSendRepeatedlyCheck.isChecked)

        b.linkTypeSpinner.pick("MQTT")
        b.portNumberEdit.setText("1883")
        b.checkSendRepeatedlyCheck.isChecked = true
        assertEquals("Please enter the topic", ShadowToast.getTextOfLatestToast())
        assertFalse(b.checkSendRepeatedlyCheck.isChecked)
    }

    @Test
    fun unreachablePeerStopsTheSending() {
        val activity = screen("LTC2_NB")
        // Binds and closes a socket to get a port with no listener.
        val closedPort = ServerSocket(0, 1, loopback).use { it.localPort }
        activity.mbinding.linkTypeSpinner.pick("TCP")
        activity.mbinding.portNumberEdit.setText("$closedPort")
        activity.mbinding.checkSendRepeatedlyCheck.isChecked = true
        // The failed connect unticks the box and shows the failure toast.
        waitUntil("the failure") { !activity.mbinding.checkSendRepeatedlyCheck.isChecked }
        assertEquals("Upload failed. Please check the server address or port.", ShadowToast.getTextOfLatestToast())

        // a CoAP server that answers with an error code, on a port of its own
        val coapPort = DatagramSocket(0, loopback).use { it.localPort }
        // This server takes a free UDP port of its own instead of 5683.
        val coap = object : CoapServer(Configuration.getStandard()) {
            override fun createRoot(): Resource = object : CoapResource("") {
                // Every POST gets an error code, which the screen treats as a failed upload.
                override fun handlePOST(exchange: CoapExchange) = exchange.respond(org.eclipse.californium.core.coap.CoAP.ResponseCode.INTERNAL_SERVER_ERROR)
            }
        }
        coap.addEndpoint(CoapEndpoint.Builder().setInetSocketAddress(InetSocketAddress(loopback, coapPort)).build())
        coap.start()
        try {
            // Clears the toast left by the TCP failure, so the assertion below sees only the CoAP
            // one.
            ShadowToast.reset()
            activity.mbinding.linkTypeSpinner.pick("COAP")
            activity.mbinding.portNumberEdit.setText("$coapPort")
            activity.mbinding.checkSendRepeatedlyCheck.isChecked = true
            waitUntil("the refusal") { !activity.mbinding.checkSendRepeatedlyCheck.isChecked }
            assertEquals("Upload failed. Please check the server address or port.", ShadowToast.getTextOfLatestToast())
        } finally {
            coap.destroy()
        }
    }

    @Test
    fun modelsBuildTheirUplinks() {
        val ltc2 = LTC2_NB().getJsonData()
        assertEquals("LTC2-NB", ltc2["Model"])
        val d23 = D23_CB()
        // D23_CB's JSON carries exactly these six keys.
        assertEquals(setOf("Model", "temperature1", "temperature2", "temperature3", "interrupt", "interrupt_level"), d23.getJsonData().keys)
        val hex = d23.getHexString("866207058378443", "460080491500351", "3.6", "23")
        assertTrue(hex.startsWith("f866207058378443f46008049150035103820ca512010000000000"))
        // Expected length: the "f"-IMEI-"f"-IMSI prefix plus 22 + 12 + 8 = 42 more hex characters.
        assertEquals("f866207058378443f460080491500351".length + 22 + 12 + 8, hex.length)
        // Empty battery and signal fields still give a hex body after "f1f2".
        assertTrue(CS01_NB().getHexString("1", "2", "", "").matches(Regex("f1f2[0-9a-fA-F]+")))
    }

    @Test
    fun hexPayloadRules() {
        val activity = launch(SimulationNBActivity::class.java)
        // Two characters make each byte, and lower case works too. "1F" is 31, "80" is -128 as a
        // signed byte, and "ff" is -1.
        assertEquals(listOf<Byte>(0x1F, 0x80.toByte(), -1), activity.hexStringToByteArray("1F80ff").toList())
        // An odd length, a non-hex character and empty input each throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { activity.hexStringToByteArray("1F8") }
        assertThrows(IllegalArgumentException::class.java) { activity.hexStringToByteArray("1G") }
        assertThrows(IllegalArgumentException::class.java) { activity.hexStringToByteArray("") }
    }
}
