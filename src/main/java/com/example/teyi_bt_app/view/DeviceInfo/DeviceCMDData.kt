/*
 * Holds one configuration entry parsed from a device reply: a command and its value.
 */
package com.example.teyi_bt_app.view.DeviceInfo

data class DeviceCMDData(val cmd:String ,val value:String)
