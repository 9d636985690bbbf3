/*
 * Carries integer w and h values together with a type string.
 */
package com.example.teyi_bt_app.data

data class DeviceInfo(
    val w:Int,
    val h:Int,
    val type:String
)
