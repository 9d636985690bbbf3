/*
 * Drives a serial-attached LoRa module through a firmware upgrade with AT commands sent over
 * USBManager's port. reset_la66 alternates a password and ATZ at two baud rates until the
 * bootloader banner arrives. setMode and sync resend their command until waitData sees the
 * expected reply. erase, flash, verify and reboot pack little-endian arguments and pass them to
 * request, which frames them with the UUID bytes, a length, a CRC32 and an end marker, then sends
 * the frame hex-encoded inside AT+TX without reading any reply.
 */
package com.example.teyi_bt_app.view.upgrade

import android.util.Log
import cn.com.heaton.blelibrary.ble.utils.ByteUtils
import com.example.teyi_bt_app.util.USBManager
import com.hoho.android.usbserial.driver.UsbSerialPort
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

class LA66UpgradeWork {
    /**
     * Both are parsed by hexStringToByteArray into 8 bytes each; the UUID bytes go into every
     * frame, and the UUID text is also the reply sync waits for.
     */
    val UUID = "6666666666666666"
    val DEUI = "6666666666666666"
    /**
     * The sync packet holds the frequency as a 4-byte little-endian int and the next three values
     * as one byte each, which matches the 15-byte data length set there.
     */
    val loRa_FREQ = 838000000
    val LoRa_SF = 5
    val LoRa_BW = 2
    val LoRa_TX_POWER = 10


    //AT2模式升级对应的命令
    val CMD_SYNC: Int = 1
    /**
     * Like CMD_SYNC above, each code becomes the second byte of a frame, right after the 0xFE
     * start byte.
     */
    val CMD_FLASH: Int = 3
    val CMD_ERASE: Int = 4
    val CMD_VERIFY: Int = 5
    val CMD_RESET: Int = 6
    val CMD_REBOOT: Int = 12


    //*****************************
    //            重启
    //*****************************
    suspend fun reset_la66() {
        // Each flag toggles only on its own kind of send, so the sends go password then ATZ at
        // 9600, then both at 921600, and repeat; the loop has no exit but the banner.
        var isPassword = true
        var atIsFast = true
        var passwordIsFast = true
        while (true) {
            if (isPassword) {
                //发送AT指令
                if (passwordIsFast) {
                    USBManager.port?.setParameters(9600, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)
                    passwordIsFast = false
                } else {
                    USBManager.port?.setParameters(921600, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)
                    passwordIsFast = true
                }
                //发送命令
                USBManager.writeData("123456\r\n".toByteArray())
                isPassword = false
            } else {
                if (atIsFast) {
                    USBManager.port?.setParameters(9600, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)
                    atIsFast = false
                } else {
                    USBManager.port?.setParameters(921600, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)
                    atIsFast = true
                }
                USBManager.writeData("ATZ\r\n".toByteArray())
                isPassword = true
            }
            // Whatever rate the send used, the port returns to 9600 before listening, so the
            // banner is only read at that rate.
            USBManager.port?.setParameters(9600, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)

            if (waitData("Dragino OTA bootloader")) {
                break
            }

        }

    }

    //*****************************
    //           尝试跟升级软件同步
    //*****************************
    suspend fun sync() {
        val devEUI_bin = hexStringToByteArray(DEUI)
        val uuid_bin: ByteArray = hexStringToByteArray(UUID)

        // 2 header bytes, 8 UUID bytes, 2 length bytes, 8 devEUI bytes, 4 frequency bytes and 3
        // one-byte settings give 27 bytes.
        val dataByteBuffer = ByteBuffer.allocate(2 + uuid_bin.size + 2 + devEUI_bin.size + 4 + 3)
        dataByteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        dataByteBuffer.put(0xFE.toByte())// magic
        dataByteBuffer.put(CMD_SYNC.toByte())// cmd = CMD_SYNC
        dataByteBuffer.put(uuid_bin)// uuid
        dataByteBuffer.putShort((8 + 1 + 4 + 1 + 1).toShort())// datalen = len(devEUI_bin) + len(loRa_FREQ) + len(LoRa_SF) + len(LoRa_BW) + len(LoRa_TX_POWER)
        dataByteBuffer.put(devEUI_bin)// devEUI_bin
        dataByteBuffer.putInt(loRa_FREQ)// LoRa 频率
        dataByteBuffer.put(LoRa_SF.toByte())// LoRa SF
        dataByteBuffer.put(LoRa_BW.toByte())// LoRa 带宽
        dataByteBuffer.put(LoRa_TX_POWER.toByte())// LoRa 发射功率
        val packet = dataByteBuffer.array()

        val crc = CRC32()
        crc.update(packet)
        // CRC32 yields a Long; toInt keeps its low 32 bits, and putInt writes them little-endian.
        val checksum = crc.value.toInt()

        val crcByteBuffer = ByteBuffer.allocate(packet.size + 5)
        crcByteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        crcByteBuffer.put(packet)
        crcByteBuffer.putInt(checksum)
        crcByteBuffer.put(0xEF.toByte())// magic2


        // The 27 packet bytes, 4 CRC bytes and the end byte make 32, the count written after
        // AT+TX; each byte becomes two uppercase hex digits.
        val hexString = crcByteBuffer.array().joinToString("") { String.format("%02X", it) }
        val data = "AT+TX=32,$hexString\r\n"

        //发送命令
        do {
            // The same command is resent after each failed wait until the UUID text shows up in
            // the reply.
            USBManager.writeData(data.toByteArray())
        } while (!waitData(UUID))
    }

    //*****************************
    //           清理Flash
    //*****************************

    suspend fun erase(addr: Int, size: Int) {
        //申请内存
        val buffer = ByteBuffer.allocate(8)
        //大小端
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        // Like flash and reboot, this only sends the frame, because request reads no answer.
        buffer.putInt(addr)
        buffer.putInt(size)
        request(CMD_ERASE.toByte(), buffer.array())
    }

    //*****************************
    //           校验Flash
    //*****************************
    fun verify(addr: Int, size: Int, checksum: Int) {
        // Address, size and the caller's checksum go out as three little-endian ints, 12 data
        // bytes.
        val buffer = ByteBuffer.allocate(12)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(addr)
        buffer.putInt(size)
        buffer.putInt(checksum)
        request(CMD_VERIFY.toByte(), buffer.array())
    }

    //*****************************
    //           刻录，烧写Flash
    //*****************************
    //传入地址跟 字节数组
    suspend fun flash(addr: Int, image_data: ByteArray) {
        //申请内存
        val buffer = ByteBuffer.allocate(8 + image_data.size)
        //大小端
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(addr)
        // The size written here counts the image only, while request's length field counts these 8
        // header bytes plus the image.
        buffer.putInt(image_data.size)
        buffer.put(image_data)
        request(CMD_FLASH.toByte(), buffer.array())
    }

    //*****************************
    //           重启
    //*****************************

    suspend fun reboot(mode: Int = 0) {
        val buffer = ByteBuffer.allocate(4)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(mode)
        request(CMD_REBOOT.toByte(), buffer.array())
    }

    //*****************************
    //           request
    //*****************************
    fun request(cmd: Byte, data: ByteArray = byteArrayOf()) {


        // Layout: 0xFE, command byte, 8 UUID bytes, 16-bit little-endian data length, then data;
        // the CRC32 and 0xEF are added below.
        val packet = ByteBuffer.allocate(2 + hexStringToByteArray(UUID).size + 2 + data.size)
            .order(ByteOrder.LITTLE_ENDIAN)
            .put(0xFE.toByte())
            .put(cmd)
            .put(hexStringToByteArray(UUID))
            // 小端
            .putShort((data.size).toShort())
            .put(data)
            .array()


        val crc = CRC32()
        crc.update(packet)
        val checksum = crc.value.toInt() and 0xFFFFFFFF.toInt()


        // The CRC covers everything from 0xFE through the data, but not the CRC itself or the end
        // byte.
        val frame = ByteBuffer.allocate(packet.size + 4 + 1)
            .order(ByteOrder.LITTLE_ENDIAN)
            .put(packet)
            // 小端
            .putInt(checksum)
            .put(0xEF.toByte())// magic2
            .array()


        val hexString =
            frame.joinToString("") { String.format("%02X", it) }.toByteArray(Charsets.US_ASCII)


        // 17 is the fixed overhead: 2 + 8 + 2 header bytes, 4 CRC bytes and 1 end byte. For erase,
        // 8 data bytes give 25, sent as AT+TX=25 followed by 50 hex characters.
        val length = (17 + data.size).toString().toByteArray(Charsets.US_ASCII)

        val commandEnter =
            "AT+TX=" + String(length, Charsets.UTF_8) + "," + String(
                hexString,
                Charsets.UTF_8
            ) + "\r\n"


        USBManager.writeData(commandEnter.toByteArray(Charsets.UTF_8))


    }

    //*****************************
    //           设置AT2模式
    //*****************************

    suspend fun setMode() {
        // "AT+MOD=1" is sent again after each wait without "OK", such as one that answered a
        // password error with the password.
        do {
            //发送AT指令
            USBManager.writeData("AT+MOD=1\r\n".toByteArray())
        } while (!waitData("OK"))


    }

    //*****************************
    //           Usb注册
    //*****************************

    fun openDevice(call: (Int) -> Unit) = USBManager.openPort(call, 9600)

    //*****************************
    //           等待
    //*****************************

    suspend fun waitData(expectedResponse: String): Boolean {
        // Reads are appended to res on each pass, so a reply split over several reads still
        // matches.
        var res = ""
        var isOK = false
        //设置超时时间
        try {
            // On timeout the exception is caught and false is returned. The match test runs before
            // the password test, so a buffer holding both returns true.
            withTimeout(2000L) {
                while (true) {
                    res += ByteUtils.toString(USBManager.readData())
                    Log.d("TAG", "res  ==== " + res)
                    if (res.contains(expectedResponse)) {
                        isOK = true
                        break
                    }
                    delay(1)
                    //密码错误时重新发送密码后结束等待
                    if (res.contains("Incorrect Password")) {
                        // Sends the same string reset_la66 sends, then leaves the loop with false
                        // so the caller retries its own command.
                        USBManager.writeData("123456\r\n".toByteArray())
                        delay(20)
                        break
                    }

                }
            }
        } catch (e: TimeoutCancellationException) {
            //超时，返回当前结果
        }


        return isOK
    }

    fun hexStringToByteArray(hexString: String): ByteArray {
        var string = hexString
        var len = string.length
        // Odd-length input is padded on the left: "ABC" becomes "0ABC" and yields 0x0A, 0xBC.
        if (len % 2 != 0) {
            string = "0$string"
            len++
        }
        val data = ByteArray(len / 2)
        for (i in 0 until len step 2) {
            // The high digit is shifted four bits and the low digit added, so "A","B" gives 0xAB.
            data[i / 2] = ((Character.digit(
                string[i], 16
            ) shl 4) + Character.digit(string[i + 1], 16)).toByte()
        }
        return data
    }
}
