/*
 * Opens a TCP connection in its constructor and writes raw bytes, or the UTF-8 bytes of a string,
 * to it with no framing or buffering.
 */
package com.example.teyi_bt_app.net

import java.io.IOException
import java.io.OutputStream
import java.net.Socket

class TCPManager @Throws(IOException::class) constructor(
    ipAddress: String,
    port: Int,
) {

    var socket: Socket = Socket(ipAddress, port)
    var out: OutputStream = socket.getOutputStream()

    @Throws(IOException::class)
    fun send(message: String){
        out.write(message.toByteArray())
    }

    @Throws(IOException::class)
    fun send(message: ByteArray){
        out.write(message)
    }
}
