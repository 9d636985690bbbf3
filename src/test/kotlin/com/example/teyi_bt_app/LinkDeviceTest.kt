/*
 * Exercises the per-node command dialog. dialog links a node of the given model, opens
 * LinkDeviceActivity and waits for the node's model reply, which decides the panel shown. Typed
 * commands travel to the node, are echoed in the message list and kept in a history saved under
 * SPUtil.MORE_CMD. The spinners write ready-made commands into the input box.
 */
package com.example.teyi_bt_app

import android.view.View
import com.example.teyi_bt_app.util.SPUtil
import com.example.teyi_bt_app.view.LinkDeviceActivity
import com.lorsaren.device.tool.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Job 4: the node dialog. */
class LinkDeviceTest : AppTest() {

    /**
     * Empties the saved history so cmdArray starts clean in each test.
     */
    @Before
    fun noHistory() {
        SPUtil.putString(SPUtil.MORE_CMD, "")
    }

    private fun dialog(model: String): Pair<standin.BleNode, LinkDeviceActivity> {
        // The address ends in the model's length: "LTC2-NB" gives ...:07 and "KS" gives ...:02, so
        // two dialogs in one test link different nodes.
        val node = sensorNode("NODE-$model", "C0:00:00:00:00:0${model.length}", model = model)
        linkTo(node)
        val activity = launch(LinkDeviceActivity::class.java)
        waitUntil("the model reply") { activity.adapter.data.any { it.contains(model) } }
        return node to activity
    }

    private fun LinkDeviceActivity.send(text: String) {
        mBinding.inputEdTv.setText(text)
        mBinding.sendTv.performClick()
    }

    @Test
    fun typedCommandsGoToTheNodeAndIntoTheHistory() {
        val (node, activity) = dialog("LTC2-NB")
        activity.send("AT+TDC=600000")
        // The list echoes the sent line and then the node's reply as its last two entries.
        waitUntil("the answer") { activity.adapter.data.takeLast(2) == listOf("AT+TDC=600000\n", "OK\r\n") }
        assertTrue(node.writes().contains("AT+TDC=600000\n"))
        assertEquals("600000", node.settings["TDC"])
        // The newest command sits at index 0 of the history, and the saved string equals it while
        // it is the only entry.
        assertEquals("AT+TDC=600000", activity.cmdArray[0])
        assertEquals("AT+TDC=600000", SPUtil.getString(SPUtil.MORE_CMD))

        // Multi-line text is sent line by line but kept in the history as one entry.
        activity.send("AT+CFM=1\n\nAT+5VT=500")
        waitUntil("both lines") { activity.cmdArray[0] == "AT+CFM=1\n\nAT+5VT=500" }
        assertTrue(node.writes().containsAll(listOf("AT+CFM=1\n", "AT+5VT=500\n")))
        assertEquals("1" to "500", node.settings["CFM"] to node.settings["5VT"])

        activity.mBinding.cleanManayCmdBt.performClick()
        assertTrue(activity.cmdArray.isEmpty())
        assertEquals("", SPUtil.getString(SPUtil.MORE_CMD))

        activity.send("  ")
        // Input holding only whitespace is refused with a toast.
        assertEquals(activity.getString(R.string.Cannot_send_blank), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun modelReplyShowsItsPanel() {
        val nb = dialog("LTC2-NB").second
        assertEquals(View.VISIBLE, nb.mBinding.nbCbLay.visibility)
        assertEquals(View.GONE, nb.mBinding.ksLay.visibility)
        // the NB panel asks for the operator, whose reply is shown
        waitUntil("the operator") { nb.mBinding.netLay.currentTv.text.startsWith("CurrentOperator: 0,2,\"46000\"") }

        // A second dialog, for a KS node, shows the other panel.
        val ks = dialog("KS").second
        assertEquals(View.VISIBLE, ks.mBinding.ksLay.visibility)
        assertEquals(View.GONE, ks.mBinding.nbCbLay.visibility)
    }

    @Test
    fun pickersFillTheInput() {
        val activity = dialog("LTC2-NB").second
        val b = activity.mBinding
        b.iotServiceSpinner.setSelection(1)
        // Choosing an IoT service writes its two setup commands and shows the service's name.
        waitUntil("the IoT service") { b.inputEdTv.text.toString() == "AT+SERVADDR=mqtt3.thingspeak.com,1883\nAT+PRO=3,1" }
        assertEquals("IOT Service: ThingSpeak", b.iotServiceTv.text.toString())

        b.selectNetLay.performClick()
        val countries = activity.catMaps.keys.toList()
        // The country is chosen by name, so the index follows catMaps' key order. Its operators
        // then fill the second spinner, and index 2 yields that operator's AT+COPS line.
        b.netLay.countrySpinner.setSelection(countries.indexOf("Germany"))
        waitUntil("the operators") { b.netLay.operatorSpinner.adapter?.count == 3 && b.netLay.operatorSpinner.adapter.getItem(0) == "Telekom:26201" }
        pass(100)
        b.netLay.operatorSpinner.setSelection(2)
        waitUntil("the operator") { b.inputEdTv.text.toString() == "AT+COPS=1,2,\"26207\"" }

        // test-all tries the operators until the node reports a usable signal
        b.netLay.testAllLay.performClick()
        waitUntil("the first operator") { activity.adapter.data.contains("AT+COPS=1,2,\"26201\"\n") }
        // Feeds a signal report through messageCall as if it came from the node. idle lets the
        // screen handle it, ending test-all with a toast, testAllTag false and the loading image
        // hidden.
        activity.messageCall("Signal Strength:23")
        idle()
        assertEquals("Network setup successful.", ShadowToast.getTextOfLatestToast())
        assertEquals(false to View.GONE, activity.testAllTag to b.netLay.testAllLoadingIma.visibility)

        val ks = dialog("KS").second
        pass(100)
        // The band is found by its label, so the test does not depend on the map's order.
        ks.mBinding.ksBandSpinner.setSelection(ks.ksBandMap.keys.toList().indexOf("LTE B20"))
        waitUntil("the KS band") { ks.mBinding.inputEdTv.text.toString() == "AT+QBAND=0,0x80000" }
    }
}
