/*
 * Pairs a gwid string with a gwip string as an immutable value.
 */
package com.example.teyi_bt_app.data

data class GatewayData(
    val gwid: String,
    val gwip: String
)
