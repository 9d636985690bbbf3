package com.example.teyi_bt_app.util

import android.graphics.Bitmap
import com.example.teyi_bt_app.util.ble.PriceBleManager
import java.nio.ByteBuffer

/**
 * Sends a picture to the connected price tag through PriceBleManager.
 */
class PriceTagUtil {
    /**
     * The most one BLE write carries.
     */
    val pieceSize = 20

    /**
     * Converts the picture for the panel that code names, then writes a first piece telling the
     * tag the width, height, type (1 BW, 2 BWR) and the picture number n, then the picture in
     * pieces, each after the previous one's write callback. Nothing is sent without a picture or
     * for an unknown code.
     */
    fun send(bitmap: Bitmap?, code: String, n: Int) {
        val info = BitmapToByteArrayWl.get_wh(code)
        if (bitmap == null || info.w == 0) return
        val data = BitmapToByteArrayWl.convert(bitmap, info)
        // The header is 7 bytes: 0xA5, the width and height as big-endian shorts, the type, then n
        // cut to its low byte.
        val header = ByteBuffer.allocate(7)
            .put(0xA5.toByte())
            .putShort(info.w.toShort())
            .putShort(info.h.toShort())
            .put((if (info.type == "BWR") 2 else 1).toByte())
            .put(n.toByte())
            .array()
        write(header)
        // Example: a 200 x 200 BW picture is 25 * 200 = 5000 bytes, sent as 250 pieces.
        for (start in data.indices step pieceSize) {
            write(data.copyOfRange(start, minOf(start + pieceSize, data.size)))
        }
    }

    private fun write(piece: ByteArray) {
        PriceBleManager.writeData(piece)
        // The calling thread blocks here until the write callback clears messageTag.
        while (PriceBleManager.messageTag) {
            Thread.sleep(1)
        }
    }
}
