/*
 * Enumerates three device types, one of them a default.
 */
package com.example.teyi_bt_app.util.ble

enum class DeviceType {
    DefaultDevice,
    DMT01,
    LTS5_FS
}
