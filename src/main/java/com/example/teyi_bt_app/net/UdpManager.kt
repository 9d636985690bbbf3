/*
 * Sends strings or byte arrays as single UDP datagrams to one fixed host and port.
 */
package com.example.teyi_bt_app.net

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.net.UnknownHostException

class UdpManager @Throws(SocketException::class, UnknownHostException::class) constructor(
    ipAddress: String,
    port: Int,
) {
    var address: InetAddress = InetAddress.getByName(ipAddress)
    var socket: DatagramSocket = DatagramSocket()

    init {
        // Connecting fixes the destination, so packets built without an address go to it; the host
        // name was already resolved when address was set.
        socket.connect(address, port)
    }

    @Throws(IOException::class)
    fun send(message: String){
        val packet = DatagramPacket(message.toByteArray(), message.toByteArray().size)
        socket.send(packet)
    }

    @Throws(IOException::class)
    fun send(message: ByteArray){
        val packet = DatagramPacket(message, message.size)
        socket.send(packet)
    }
}
