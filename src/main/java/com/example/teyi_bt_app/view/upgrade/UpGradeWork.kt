/*
 * Builds framed commands for a device's upgrade protocol and sends each one as an ASCII line
 * "AT+TX=<byte count>,<uppercase hex>\r\n" through BleManager.writeData. Every frame starts with
 * 0xFE and a command byte, then an 8-byte ID, a 16-bit little-endian length and the payload, then
 * a little-endian CRC32 of all bytes before it and a 0xEF end byte. sync sets UUID, the ID field,
 * and then sends its own frame. Later request, erase, flash, reboot and getBootloaderVersion calls
 * then reuse whichever ID the last sync left. The remaining helpers convert between hex text,
 * bytes and CRC values.
 */
package com.example.teyi_bt_app.view.upgrade

import com.example.teyi_bt_app.util.ble.BleManager
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.zip.CRC32

class UpGradeWork(password: String) {

    val loRa_FREQ = 838000000       //工作频率
    /**
     * Sent only by sync, after its length field, as 8 bytes decoded from this hex text.
     */
    val dev_eui = "6666666666666666"          //适配器设备MAC，用于组网
    val LoRa_SF = 5          //用于设置SF通信参数
    val LoRa_BW = 2          //用于设置带宽
    val LoRa_TX_POWER = 10           //用于设置发射功率

    /**
     * Read by request and getBootloaderVersion as the frame ID. It must be 16 hex digits, because
     * the hard-coded byte counts "32", "21" and data.size+17 assume an 8-byte ID.
     */
    var UUID = "6666666666666666"         //设备MAC
    var pwd = ""           //设备密码
    /**
     * These are placed as the frame's second byte. Here only CMD_SYNC, CMD_FLASH, CMD_ERASE and
     * CMD_REBOOT are sent.
     */
    val CMD_SYNC = 0x01                //同步
    val CMD_FLASH = 0x03
    val CMD_ERASE = 0x04
    val CMD_VERIFY = 0x05
    val CMD_RESET = 0x06
    val CMD_REBOOT = 0x0c



    init {
        if(password.trim().isNotEmpty()){
            // The password is the hex of the trimmed text's bytes, padded with '0' or cut to 16
            // hex digits (8 bytes), e.g. "ab" becomes "6162000000000000". A blank password leaves
            // pwd empty.
            this.pwd = password.trim().toByteArray().joinToString("") { "%02x".format(it) }.run {
                if (length < 16) {
                    this + "0".repeat(16 - length)
                } else {
                    substring(0, 16)
                }
            }
        }
    }
    suspend fun sync(){
        // Each call switches UUID between the default ID and pwd, so two calls in a row send
        // different payloads; a blank password keeps the default ID, as an empty one would make
        // every frame short and match every reply.
        if(UUID == "6666666666666666" && pwd.isNotEmpty()){
            UUID=pwd
        }else{
            UUID = "6666666666666666"
        }

        val typ = CMD_SYNC.toByte()
        val id = hexStringToByteArray(dev_eui)
        val payload = hexStringToByteArray(UUID)

        // The buffer size is 8+10+8+1 = 27 bytes, which exactly fits 0xFE, the type, the 8-byte
        // ID, the length, dev_eui, the 4-byte frequency and three 1-byte settings. The length
        // field 15 counts the bytes after it: 8+4+3.
        val dataWithoutCrc = ByteBuffer.allocate(payload.size + 10 + id.size + 1)
            .order(ByteOrder.LITTLE_ENDIAN)
            .put(0xfe.toByte())
            .put(typ)
            .put(payload)
            .putShort(15.toShort())
            .put(id)                         // 设备MAC
            .putInt(loRa_FREQ)     /****设备Lora工作频率设置，单位hz****/
            .put(LoRa_SF.toByte())  /****lora扩频因子设置****/
            .put(LoRa_BW.toByte())   //LoRa带宽
            .put(LoRa_TX_POWER.toByte())   //LoRa发射功率
            .array()
        // The CRC covers all 27 bytes from 0xFE through the TX power byte.
        val result = crc32(dataWithoutCrc)
        val buffer = ByteBuffer.allocate(dataWithoutCrc.size + 5) // Including end byte
            .order(ByteOrder.LITTLE_ENDIAN)

        buffer.put(dataWithoutCrc)   // Original data
        buffer.putInt(result)        // CRC32
        buffer.put(0xef.toByte())    // End byte

        val resultBytes = buffer.array()
        val byteHex = resultBytes.joinToString("") { "%02X".format(it) }
        // The value 27 data bytes + 4 CRC bytes + 1 end byte gives 32, the byte count of
        // resultBytes.
        val byteLen = "32"
        val req = "AT+TX=${byteLen},${byteHex}\r\n".toByteArray()
        BleManager.writeData(req)
    }
    fun request(cmd: Byte, data: ByteArray = ByteArray(0)) {
        // The buffer size id.size+4 reserves the 4 bytes for 0xFE, cmd and the 2-byte length. With
        // an 8-byte ID the header is 12 bytes before data.
        val id = hexStringToByteArray(UUID)
        val dataWithoutCrc = ByteBuffer.allocate(id.size + 4 + data.size)
            .order(ByteOrder.LITTLE_ENDIAN)
            .put(0xFE.toByte())
            .put(cmd)
            .put(id)
            .putShort(data.size.toShort())
            .put(data)
            .array()
        // CRC32初始化
        val crcEngine = CRC32()
        crcEngine.update(dataWithoutCrc)
        // toInt keeps the low 32 bits of the unsigned CRC, and putInt below writes them
        // little-endian.
        val crc = crcEngine.value.toInt() // 转为4字节有符号CRC32

        val buffer = ByteBuffer.allocate(dataWithoutCrc.size + 5) // Including end byte
            .order(ByteOrder.LITTLE_ENDIAN)

        buffer.put(dataWithoutCrc)   // Original data
        buffer.putInt(crc)        // CRC32
        buffer.put(0xEF.toByte())    // End byte

        val resultBytes = buffer.array()
        val byteHex = resultBytes.joinToString("") { "%02X".format(it) }
        // The count is 12 header bytes + data + 5 trailer bytes. For example, erase's 8-byte
        // payload gives 25.
        val byteLen = (data.size+17).toString()
        val req = "AT+TX=${byteLen},${byteHex}\r\n".toByteArray()
        BleManager.writeData(req)
    }
    /**
     * The payload is addr then size, each a little-endian Int, so the frame is 25 bytes.
     */
    suspend fun erase(addr: Int, size: Int) {
        val data = ByteBuffer.allocate(8)
            .order(ByteOrder.LITTLE_ENDIAN)
        data.putInt(addr)
        data.putInt(size)
        request(CMD_ERASE.toByte(), data.array())
    }
    /**
     * The payload is addr, the image length, then the image bytes. The frame's 16-bit length field
     * counts all 8+n bytes.
     */
    suspend fun flash(addr: Int, image_data: ByteArray) {
        val data = ByteBuffer.allocate(8 + image_data.size)
            .order(ByteOrder.LITTLE_ENDIAN)
        data.putInt(addr)
        data.putInt(image_data.size)
        data.put(image_data)

        request(CMD_FLASH.toByte(),data.array())
    }
    /**
     * The payload is the 4-byte little-endian mode, so the frame is 21 bytes.
     */
    suspend fun reboot(mode: Int = 0) {
        val data = ByteBuffer.allocate(4)
            .order(ByteOrder.LITTLE_ENDIAN)
        data.putInt(mode)

        // 发送重启命令
        request(CMD_REBOOT.toByte(), data.array())
    }

    // 获取BootLoader版本
    fun getBootloaderVersion(mode: Int) {
        // This frame matches request's layout, but the buffer is filled in place instead of
        // through request.
        val typ = 0x13.toByte() // 0x13为获取 BootLoader版本的命令ID
        val id = hexStringToByteArray(UUID)
        val payloadLen = 4 // 下级下发获取BootLoader版本命令的有效载荷长度

        // 计算数据包长度（不包括末尾的结束和CRC32的4字节）
        val len = 2 + id.size + 2 + payloadLen

        // 创建一个 ByteBuffer，总长度包括数据包本身、CRC32校验码的4字节和结束标志
        val bb = ByteBuffer.allocate(len + 5)
            .order(ByteOrder.LITTLE_ENDIAN) // 使用小端字节顺序

        // 将数据存入ByteBuffer
        bb.put(0xfe.toByte()) // 数据包起始标志
        bb.put(typ)
        bb.put(id)
        bb.putShort(payloadLen.toShort()) // 有效载荷长度
        bb.putInt(mode) // mode为有效载荷

        // 计算CRC32校验码
        val crc = CRC32()
        // Only the first 16 written bytes (1+1+8+2+4) go into the CRC, because the CRC and end
        // byte come after them.
        crc.update(bb.array(), 0, bb.position()) // 计算已写入数据的CRC校验

        bb.putInt(crc.value.toInt()) // 存入计算得到的CRC32校验码
        bb.put(0xef.toByte()) // 数据包结束标志

        // 构造完整数据包
        val packet = bb.array()

        val byteHex = packet.joinToString("") { "%02X".format(it) }
        // The value 16 data bytes + 4 CRC bytes + 1 end byte gives 21.
        val byteLen = "21"
        val req = "AT+TX=${byteLen},${byteHex}\r\n".toByteArray(Charsets.US_ASCII)

        BleManager.writeData(req)
    }

    /**
     * Each pair of characters becomes one byte with the high nibble first. For example, "abc" is
     * padded to "0abc", which gives 0x0A, 0xBC.
     */
    fun hexStringToByteArray(hexString: String): ByteArray {
        var s = hexString
        var len = s.length
        // 奇数长度时在前面补0
        if (len % 2 != 0) {
            len++
            s = "0" + s
        }
        val data = ByteArray(len / 2)

        for (i in 0 until len step 2) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4)
                    + Character.digit(s[i + 1], 16)).toByte()
        }

        return data
    }
    /**
     * Each byte is masked to 0..255, so negative bytes become two uppercase digits, e.g. -1 gives
     * "FF".
     */
    fun bytesToHex(bytes: ByteArray): String {
        val hexArray = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val v = bytes[i].toInt() and 0xFF
            hexChars[i * 2] = hexArray[v ushr 4]
            hexChars[i * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }
    /**
     * This returns the CRC's low 32 bits as a signed Int, as the frames expect.
     */
    fun crc32(data: ByteArray): Int {
        val crc = CRC32()
        crc.update(data)
        return crc.value.toInt()
    }
    /**
     * The bytes are big-endian, unlike the frames: 0x01020304 gives 01 02 03 04.
     */
    fun intToByteArray(value: Int): ByteArray {
        return byteArrayOf(
            (value shr 24).toByte(),
            (value shr 16).toByte(),
            (value shr 8).toByte(),
            value.toByte())
    }
    /**
     * This gives the same uppercase hex output as bytesToHex.
     */
    fun hexString(bytes: ByteArray): String {
        val hexArray = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            val v = bytes[i].toInt() and 0xFF
            hexChars[i * 2] = hexArray[v ushr 4]
            hexChars[i * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)

    }
    // Converts the low 16 bits of an Int to a little-endian ByteArray; charset is unused
    fun Int.toByteArray(charset: Charset): ByteArray {
        val result = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(this.toShort()).array()
        return result
    }
}
