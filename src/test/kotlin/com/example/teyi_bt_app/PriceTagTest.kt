/*
 * Checks that the price tag screen sends a chosen picture to simulated e-paper tags. Most tests
 * write a 296 x 128 PNG and feed it to PriceTagActivity through a faked file-picker result. They
 * then reach a tag either by scanning and tapping a row or by a faked QR result that names it.
 * Everything the tag receives is joined and compared byte for byte with a header plus
 * BitmapToByteArrayWl.convert output, so the screen and the converter must agree.
 */
package com.example.teyi_bt_app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.example.teyi_bt_app.data.DeviceInfo
import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.util.BitmapToByteArrayWl
import com.example.teyi_bt_app.view.PriceTagActivity
import com.lorsaren.device.tool.app.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BleNodes
import standin.PriceTagNode
import java.io.File

/** Job 10: pictures to e-paper price tags. */
class PriceTagTest : AppTest() {

    /** Black on the left half, white on the right, a red 4 x 2 patch in the middle. */
    private fun picture(w: Int, h: Int): Bitmap {
        // ARGB_8888 keeps full colour, so pure black, white and red reach convert unchanged and it
        // alone decides what each pixel becomes.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (y in 0 until h) for (x in 0 until w) {
            bitmap.setPixel(x, y, if (x < w / 2) Color.BLACK else Color.WHITE)
        }
        // The patch covers rows h/2-1 and h/2 and columns w/2-2 to w/2+1, so it straddles the
        // black-white edge; for 16 x 4 that is rows 1 and 2, columns 6 to 9.
        for (y in h / 2 - 1 until h / 2 + 1) for (x in w / 2 - 2 until w / 2 + 2) bitmap.setPixel(x, y, Color.RED)
        return bitmap
    }

    /**
     * Adds two price tags and one sensor node, so the scan has a non-tag node to leave out; only
     * the first tag is returned for checking.
     */
    private fun tags(): PriceTagNode {
        val tag = PriceTagNode("WL029-0001", "C0:00:00:00:04:01")
        BleNodes.add(tag)
        BleNodes.add(PriceTagNode("WL042-0002", "C0:00:00:00:04:02"))
        sensorNode("LTC2-NB-0001", "C0:00:00:00:04:03")
        return tag
    }

    private fun withPicture(): PriceTagActivity {
        val file = File(app.filesDir, "tag.png")
        file.outputStream().use { picture(296, 128).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = launch(PriceTagActivity::class.java)
        activity.mBinding.selectFileBt.performClick()
        // The click starts the file picker, whose intent is answered by hand with RESULT_OK and a
        // file Uri; idle() lets the screen load the picture before the width text is checked.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        assertEquals("296", activity.mBinding.imageWTv.text.toString())
        return activity
    }

    /** What the tag should receive: the size and type, then the converted picture. */
    private fun expected(activity: PriceTagActivity): ByteArray {
        // Read big-endian, bytes 0x01 0x28 give 296 and bytes 0x00 0x80 give 128, the picture's
        // width and height; the converted planes follow straight after the header.
        val header = byteArrayOf(0xA5.toByte(), 0x01, 0x28, 0x00, 0x80.toByte(), 2, 1)
        return header + BitmapToByteArrayWl.convert(activity.bitmap!!, DeviceInfo(296, 128, "BWR"))
    }

    /**
     * Joins every write in arrival order while holding the list's lock, so the copy is not taken
     * while a write is being added.
     */
    private fun PriceTagNode.all(): ByteArray = synchronized(received) { received.fold(ByteArray(0)) { a, b -> a + b } }

    @Test
    fun scanListsTagsAndTapSendsThePicture() {
        val tag = tags()
        val activity = withPicture()
        activity.mBinding.scanBleBt.performClick()
        waitUntil("the scan to end") { activity.mBinding.scanBleBt.isEnabled }
        // The sensor node in reach is left out, and only the two tags appear, in this order.
        assertEquals(listOf("WL029-0001", "WL042-0002"), activity.adapter.data.map { it.first.bleName })
        activity.mBinding.devicesRey.layOut()
        val row = activity.mBinding.devicesRey.findViewHolderForAdapterPosition(1) as com.example.teyi_bt_app.adapter.ReyPriceTagAdapter.ViewHolder
        // The second row shows 400 x 300 BWR for WL042-0002, whatever picture is loaded.
        assertEquals("w=400  h=300" to "type=BWR", row.sizeTv.text.toString() to row.typeTv.text.toString())

        activity.mBinding.devicesRey.clickItem(0)
        val expected = expected(activity)
        // The wait checks only the size and the comparison then checks exact bytes, so extra or
        // misordered bytes still fail the test.
        waitUntil("the picture") { tag.all().size >= expected.size }
        assertArrayEquals(expected, tag.all())
        // one BLE write at most each
        assertEquals(20, tag.received.maxOf { it.size })
    }

    @Test
    fun qrCodeNamesTheTagToSendTo() {
        val tag = tags()
        val activity = withPicture()
        activity.mBinding.scanIma.performClick()
        // No row is tapped here: the QR result alone names the tag to send to.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "WL029-0001"))
        val expected = expected(activity)
        waitUntil("the picture") { tag.all().size >= expected.size }
        assertArrayEquals(expected, tag.all())
    }

    @Test
    fun qrCodeOfNoTagEndsInTheErrorDialog() {
        tags()
        val activity = withPicture()
        activity.mBinding.scanIma.performClick()
        // WL029-9999 matches no node in reach, so the screen must end in the dialog instead of
        // sending.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "WL029-9999"))
        waitUntil("the error dialog") {
            (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.mbind?.contextTv?.text?.startsWith("After checking the information on the QR code") == true
        }
    }

    @Test
    fun tapBeforeAPictureAsksForOne() {
        val tag = tags()
        val activity = launch(PriceTagActivity::class.java)
        activity.mBinding.scanBleBt.performClick()
        waitUntil("the scan to end") { activity.mBinding.scanBleBt.isEnabled }
        activity.mBinding.devicesRey.clickItem(0)
        assertEquals("Please select a picture first.", ShadowToast.getTextOfLatestToast())
        // The pause gives any stray write time to arrive before the check that the tag got none.
        pass(300)
        assertEquals(0, tag.received.size)
    }

    @Test
    fun pictureBitsFollowThePanel() {
        assertEquals(DeviceInfo(200, 200, "BW"), BitmapToByteArrayWl.get_wh("15"))
        assertEquals(DeviceInfo(296, 128, "BWR"), BitmapToByteArrayWl.get_wh("29"))
        assertEquals(DeviceInfo(0, 0, "unknown"), BitmapToByteArrayWl.get_wh("99"))

        // 16 x 4: a row is 00 FF, and 03 FF where the red patch (columns 6 to 9) is white in plane one
        val bits = BitmapToByteArrayWl.convert(picture(16, 4), DeviceInfo(16, 4, "BWR"))
        // Each plane is 16 x 4 bits, which is 8 bytes, two per row, with the leftmost pixel in the
        // high bit; in the red plane, rows 1 and 2 read 03 C0.
        assertEquals(16, bits.size)
        val black = bits.copyOfRange(0, 8)
        val red = bits.copyOfRange(8, 16)
        assertArrayEquals(byteArrayOf(0x00, 0xFF.toByte(), 0x03, 0xFF.toByte(), 0x03, 0xFF.toByte(), 0x00, 0xFF.toByte()), black)
        assertArrayEquals(byteArrayOf(0, 0, 0x03, 0xC0.toByte(), 0x03, 0xC0.toByte(), 0, 0), red)
        // a black-and-white panel gets one plane, where red is dark
        val bw = BitmapToByteArrayWl.convert(picture(16, 4), DeviceInfo(16, 4, "BW"))
        // Rows 1 and 2 read 00 3F: columns 8 and 9 turn dark, and columns 6 and 7 were already
        // black.
        assertArrayEquals(byteArrayOf(0x00, 0xFF.toByte(), 0x00, 0x3F, 0x00, 0x3F, 0x00, 0xFF.toByte()), bw)
    }

    @Test
    fun unknownCodeSendsNothing() {
        // This is the only node, so row 0 is this tag.
        val tag = PriceTagNode("WL0XX-0001", "C0:00:00:00:04:09").also { BleNodes.add(it) }
        val activity = withPicture()
        activity.mBinding.scanBleBt.performClick()
        waitUntil("the scan to end") { activity.mBinding.scanBleBt.isEnabled }
        activity.mBinding.devicesRey.clickItem(0)
        pass(500)
        assertEquals(0, tag.received.size)
        // The scan button reads scan_bluetooth again once the tap has been handled.
        assertEquals(activity.getString(R.string.scan_bluetooth), activity.mBinding.scanBleBt.text)
    }
}
