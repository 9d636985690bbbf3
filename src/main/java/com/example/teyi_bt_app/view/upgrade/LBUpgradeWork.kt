/*
 * Runs a firmware upgrade of a LoRa node through a USB-attached dongle. Each command is written as
 * an ASCII AT string with USBManager, and replies are checked by polling USBManager.readData for a
 * substring. sync, request and getBootloaderVersion build the same frame: 0xFE, a command byte,
 * the uuid bytes, a little-endian 16-bit length, the payload, a CRC32 of all preceding bytes, then
 * 0xEF, hex-encoded after "AT+TX=". openDevice must succeed before any other call. The methods
 * that loop on waitData retry with no limit until a match arrives.
 */
package com.example.teyi_bt_app.view.upgrade

import android.util.Log
import cn.com.heaton.blelibrary.ble.utils.ByteUtils
import com.example.teyi_bt_app.util.USBManager
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * Constructor values replace the field defaults in init; sync sends freq1, not loRa_FREQ.
 */
class LBUpgradeWork(UUID : String,DEVI:String, loRa_FREQ:Int, freq1:Int,power: Int) {
    var loRa_FREQ = 838000000
    var freq1 = -1
    var dev_eui = "6666666666666666"
    /**
     * LoRa_SF and LoRa_BW are fixed and go into the sync frame as single bytes.
     */
    val LoRa_SF = 5
    val LoRa_BW = 2
    var LoRa_TX_POWER = 10
    var uuid = "6666666666666666"

    val CMD_SYNC    = 0x01 // Synchroncize packet
    val CMD_FLASH   = 0x03 // Flash data
    val CMD_ERASE   = 0x04 // Erase Flash
    val CMD_VERIFY  = 0x05 // Verify FLash
    val CMD_RESET   = 0x06 // Reset node
    val CMD_REBOOT  = 0x0c // Reboot node
    private val TAG = "LBUpgradeWork"

    init {
        // Spaces, CRLF, then lone LF are removed so hexStringToByteArray sees only the hex digits;
        // a lone CR is kept.
        this.dev_eui = DEVI.replace(" ","").replace("\r\n","").replace("\n","")
        this.uuid = UUID.replace(" ","").replace("\r\n","").replace("\n","")
        this.loRa_FREQ = loRa_FREQ
        this.freq1 = freq1
        this.LoRa_TX_POWER = power
        Log.d(TAG,"Upgrade device  dev_eui $dev_eui  uuid  =  ${this.uuid}" +
                "   loRa_FREQ = ${this.loRa_FREQ}  freq1 = ${this.freq1}")
    }

    fun openDevice(call: (suc: Int) -> Unit) {
        USBManager.openPort(call, 921600)
    }

    /**
     * ATZ is resent after each 2-second waitData timeout until the dongle's banner text appears.
     */
    suspend fun reset_la66() {
        do {
            val sendData  = "ATZ\r\n"
            USBManager.writeData(sendData.toByteArray())
        }while (!waitData("Dragino OTA dongle"))
    }

    /**
     * Sends e.g. freq 868000000, sf 5, bw 2, power 10 as "AT+FREQ=868000000,5,2,10\r\n", waits a
     * fixed 2 s, then queries the setting.
     */
    suspend fun dongleLoRaConfig(freq : Int,sf : Int,bw : Int,power : Int) {
        val freqBytes = "${freq}".toByteArray(Charsets.US_ASCII)
        val sfBytes = "${sf}".toByteArray(Charsets.US_ASCII)
        val bwBytes = "${bw}".toByteArray(Charsets.US_ASCII)
        val txBytes = "${power}".toByteArray(Charsets.US_ASCII)
        val commaBytes = ",".toByteArray(Charsets.US_ASCII)
        val crlfBytes = "\r\n".toByteArray(Charsets.US_ASCII)
        val dataBytes = freqBytes+commaBytes+sfBytes+commaBytes+bwBytes+commaBytes+txBytes+crlfBytes
        val sendData  = "AT+FREQ=".toByteArray(Charsets.US_ASCII) + dataBytes
        USBManager.writeData(sendData)
        delay(2000)
        val requestCfg  = "AT+FREQ=?\r\n"
        USBManager.writeData(requestCfg.toByteArray(Charsets.US_ASCII))
        // The query is sent once; this loop only keeps reading until a reply contains the same
        // value text, including its trailing CRLF.
        do {
            val cfgStr = ByteUtils.toString(dataBytes)
        }while (!waitData(cfgStr))
        val retainCfg = String(dataBytes, Charsets.US_ASCII)
        println(retainCfg)

    }

    /**
     * Each read is converted and tested on its own, so a response split across two reads is not
     * matched.
     */
    suspend fun waitData(expectedResponse : String) : Boolean{
        var isMatch = false
        try {
            withTimeout(2000) {
                while (true) {
                    val readFlow = USBManager.readData()
                    val result = ByteUtils.toString(readFlow)
                    if (result.contains(expectedResponse)) {
                        isMatch = true
                        break
                    } else {
                        // 这里可以添加延时减轻CPU压力
                        delay(1)
                    }
                }
            }
        }catch (e:TimeoutCancellationException){
            isMatch = false
        }

        return isMatch
    }


    suspend fun sync() {
        val dev_eui_bytes = hexStringToByteArray(dev_eui)
        val uuid_bytes = hexStringToByteArray(uuid)
        // Fixed bytes are 1 start, 1 command, 2 length, 4 freq1 and 3 for SF, BW and power, 11 in
        // all; with 8-byte ids that is 27 bytes, and 32 with CRC and end byte, matching
        // "AT+TX=32".
        val payloadSize = 10 + dev_eui_bytes.size + uuid_bytes.size + 1
        val buf = ByteBuffer.allocate(payloadSize).order(ByteOrder.LITTLE_ENDIAN)
            .put(0xFE.toByte())
            .put(CMD_SYNC.toByte())
            .put(uuid_bytes)
            .putShort(15)
            .put(dev_eui_bytes)
            .putInt(freq1)
            .put(LoRa_SF.toByte())
            .put(LoRa_BW.toByte())
            .put(LoRa_TX_POWER.toByte())
            .array()

        val crc = CRC32()
        crc.update(buf)
        // CRC32 yields a Long; toInt keeps its low 32 bits, written little-endian.
        val intCrc = crc.value.toInt()
        val frame = ByteBuffer.allocate(buf.size + 5).order(ByteOrder.LITTLE_ENDIAN)
            .put(buf)
            .putInt(intCrc)
            .put(0xef.toByte()).array()
        val sendData = frame.joinToString("") { "%02X".format(it) }
        val sendDataBytes = "AT+TX=32,$sendData\r\n".toByteArray(Charsets.UTF_8)
        // The node's reply is recognised by containing the uuid text; the frame is resent after
        // each timeout.
        do {
            USBManager.writeData(sendDataBytes)
        }while (!waitData(uuid))
    }

    /**
     * Sends once and does not wait for a reply, so callers must read any response themselves.
     */
    fun request(cmd: Byte, data: ByteArray = byteArrayOf()) {
        val uuid_bytes = hexStringToByteArray(uuid)
        val packet = ByteBuffer.allocate(4 + data.size + uuid_bytes.size).order(ByteOrder.LITTLE_ENDIAN)
            .put(0xFE.toByte())
            .put(cmd)
            .put(uuid_bytes)
            .putShort(data.size.toShort())
            .put(data)
            .array()

        val crc = CRC32()
        crc.update(packet)
        // toUInt().toInt() keeps the same 32 bits as a plain toInt.
        val crcValue = crc.value.toUInt().toInt()

        val frame = ByteBuffer.allocate(packet.size + 5).order(ByteOrder.LITTLE_ENDIAN)
            .put(packet)
            .putInt(crcValue)
            .put(0xef.toByte())
            .array()

        val sendData = frame.joinToString("") { "%02X".format(it) }
        // 17 equals 4 header bytes plus 5 trailer bytes plus an 8-byte uuid; erase's 8-byte
        // payload gives "AT+TX=25".
        val sendString = "AT+TX=${data.size + 17},$sendData\r\n"
        USBManager.writeData(sendString.toByteArray(Charsets.UTF_8))
    }


    /**
     * Payload is address then size, each a little-endian 32-bit int.
     */
    suspend fun erase(addr: Int, size: Int) {
        val buffer = ByteBuffer.allocate(8)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(addr)
        buffer.putInt(size)
        val byteArray = buffer.array()
        request(CMD_ERASE.toByte(),byteArray)
    }

    /**
     * Payload is address, size and the caller's checksum, 12 bytes.
     */
    fun verify(addr: Int, size: Int, checksum: Int) {
        val buffer = ByteBuffer.allocate(12)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(addr)
        buffer.putInt(size)
        buffer.putInt(checksum)
        val byteArray = buffer.array()
        request(CMD_VERIFY.toByte(), byteArray)
    }

    /**
     * The whole image goes in one frame after its address and length, so any splitting into chunks
     * is left to the caller.
     */
    suspend fun flash(addr: Int, image_data: ByteArray) {
        val buffer = ByteBuffer.allocate(8+image_data.size)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(addr)
        buffer.putInt(image_data.size)
        buffer.put(image_data)
        val byteArray = buffer.array()
        request(CMD_FLASH.toByte(),byteArray)
    }

    suspend fun reboot(mode: Int = 0) {
        val buffer = ByteBuffer.allocate(4)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(mode)
        val byteArray = buffer.array()
        request(CMD_REBOOT.toByte(),byteArray)
    }

    /**
     * Uses command byte 0x13; 13 fixed bytes are 1+1+2 header, 4 mode, 4 CRC and 1 end, so
     * "AT+TX=21" matches an 8-byte uuid.
     */
    fun getBootloaderVersion(mode : Int){
        val uuid_bytes = hexStringToByteArray(uuid)
        val buffer = ByteBuffer.allocate(13+uuid_bytes.size).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(0xfe.toByte()) //1
        buffer.put(0x13.toByte()) //2
        buffer.put(uuid_bytes)  //3
        buffer.putShort(4) //4
        buffer.putInt(mode) //5
        val crc = CRC32()
        // Only bytes before the current position, the header and mode, are covered by the CRC.
        crc.update(buffer.array(),0,buffer.position())
        val crcValue = (crc.value and 0xFFFFFFFFL).toInt()
        buffer.putInt(crcValue)
        buffer.put(0xef.toByte())
        val byteArray = buffer.array()
        val sendData = byteArray.joinToString("") { "%02X".format(it) }
        val sendByte = "AT+TX=21,$sendData\r\n".toByteArray(Charsets.US_ASCII)
        USBManager.writeData(sendByte)
    }




    /**
     * An odd-length string gets a leading zero, so "ABC" becomes "0ABC" and yields 0x0A, 0xBC.
     */
    fun hexStringToByteArray(hexString: String): ByteArray {
        var s = hexString
        var len = s.length
        if (len % 2 != 0) {
            len++
            s = "0$s"
        }
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4)
                    + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    /**
     * Each byte is masked to 0..255 and written as two uppercase digits, so 0x0F gives "0F".
     */
    fun hexString(bytes: ByteArray): String{
        val hexArray = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }




}
