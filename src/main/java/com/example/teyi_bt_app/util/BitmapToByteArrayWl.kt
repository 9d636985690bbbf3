package com.example.teyi_bt_app.util

import android.graphics.Bitmap
import android.graphics.Color
import com.example.teyi_bt_app.data.DeviceInfo

/**
 * Turns a picture into the bytes of a WL e-paper price tag. A tag's name carries a two-character
 * code (characters 3 and 4) for its panel; type BW panels show black and white, BWR panels red too.
 */
object BitmapToByteArrayWl {

    /**
     * Width, height and colour type of the panel that code stands for; an unknown code gives 0 x 0.
     */
    fun get_wh(code: String): DeviceInfo {
        return when (code) {
            "15" -> DeviceInfo(200, 200, "BW")
            "21" -> DeviceInfo(250, 122, "BWR")
            "29" -> DeviceInfo(296, 128, "BWR")
            "42" -> DeviceInfo(400, 300, "BWR")
            "75" -> DeviceInfo(800, 480, "BWR")
            else -> DeviceInfo(0, 0, "unknown")
        }
    }

    /**
     * The picture fitted to the panel, one bit a pixel, rows in order from the top, the leftmost
     * pixel in the highest bit and each row padded to whole bytes. The first plane has 1 for white
     * and 0 for black; a BWR panel then gets a second plane with 1 for red.
     */
    fun convert(bitmap: Bitmap, info: DeviceInfo): ByteArray {
        // filter false takes the nearest pixels, so edges stay hard instead of blending into
        // greys.
        val scaled = Bitmap.createScaledBitmap(bitmap, info.w, info.h, false)
        // Example: width 250 gives (250 + 7) / 8 = 32 bytes a row, and the last six bits are
        // padding.
        val rowBytes = (info.w + 7) / 8
        val black = ByteArray(rowBytes * info.h)
        val red = ByteArray(rowBytes * info.h)
        for (y in 0 until info.h) {
            for (x in 0 until info.w) {
                val pixel = scaled.getPixel(x, y)
                val r = Color.red(pixel)
                val g = Color.green(pixel)
                val b = Color.blue(pixel)
                // Example: x = 10 lands in byte 1 under the bit 0x80 ushr 2 = 0x20.
                val bit = 0x80 ushr (x % 8)
                val index = y * rowBytes + x / 8
                // Red needs red at 128 or more with green and blue under 128. On a BW panel no
                // pixel counts as red.
                val isRed = info.type == "BWR" && r >= 128 && g < 128 && b < 128
                if (isRed) {
                    red[index] = (red[index].toInt() or bit).toByte()
                }
                // Red pixels stay white in the first plane; the rest are black below mid-grey.
                if (isRed || (r * 299 + g * 587 + b * 114) / 1000 >= 128) {
                    black[index] = (black[index].toInt() or bit).toByte()
                }
            }
        }
        // Example: 296 x 128 gives 37 * 128 = 4736 bytes a plane, so a BWR result is 9472 bytes.
        return if (info.type == "BWR") black + red else black
    }
}
