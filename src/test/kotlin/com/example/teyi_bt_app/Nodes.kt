package com.example.teyi_bt_app

import cn.com.heaton.blelibrary.ble.model.BleDevice
import standin.BleNode
import standin.BleNodes

/** A node with eleven settings, enough for the node info grid, in reach of the radio. */
fun sensorNode(name: String, address: String, password: String = "123456", model: String = "LTC2-NB"): BleNode {
    val node = BleNode(name, address, password)
    // Eleven entries fill the node info grid. linkedMapOf keeps the order, so TDC is row 1.
    node.settings.putAll(
        linkedMapOf(
            "MODEL" to model, "TDC" to "1200000", "PRO" to "2,5", "SERVADDR" to "127.0.0.1,5683",
            "APN" to "iot.example", "CFM" to "0", "DEUI" to "0000000000000001", "COPS" to "0,2,\"46000\"",
            "5VT" to "0", "INTMOD" to "0", "QBAND" to "0x80"
        )
    )
    // Only added nodes are seen by scans and links.
    BleNodes.add(node)
    return node
}

fun BleNode.device() = BleDevice(address, name, deviceType)

/** Every write that reached the node, as text. */
fun BleNode.writes(): List<String> = synchronized(received) { received.map { String(it) } }
