package com.example.teyi_bt_app.view

import com.example.teyi_bt_app.util.ble.BleManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Queries the operator with AT+COPS? up to five times, two seconds apart
suspend fun LinkDeviceActivity.pollCops() {
    withContext(Dispatchers.IO) {
        while (isActive) {
            // The count lives on the activity, so other code that lowers it makes this loop send
            // again.
            if (copsCount < 5) {
                BleManager.writeData("AT+COPS?\n")
                // Two seconds between writes gives the device time to answer before the next
                // query.
                delay(2000)
                copsCount++
            }
        }
    }
}
