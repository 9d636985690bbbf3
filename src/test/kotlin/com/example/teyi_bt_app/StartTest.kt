/*
 * Runs the launcher start and one scan through startAndScan, then checks that the text after the
 * main screen marker holds the function list, both buttons and the two scanned node names; the
 * whole screen text is the failure message.
 */
package com.example.teyi_bt_app

import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun launcherOpensMainScreenAfterSplash() {
        val screen = startAndScan()
        val main = screen.substringAfter("== main screen ==")
        assertTrue(screen, main.contains("[Log File | Multi-device Config | Simulation Sensor Uplink by LA66 | Simulate the uplink of the NB | Multi-device Config Json | Price Tag | DMT01 Config | LTS5-FS | Gateway Setting]"))
        assertTrue(screen, main.contains("Scan Bluetooth") && main.contains("Upgrade"))
        assertTrue(screen, main.contains("LTC2-NB-0001") && main.contains("LHT65N-0002"))
    }
}
