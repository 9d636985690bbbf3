/*
 * Holds a name and pwd pair with a mutable status flag that starts false.
 */
package com.example.teyi_bt_app.data

data class ConfigDeviceData (
    val name: String,
    val pwd: String,
    var status :Boolean=false
)
