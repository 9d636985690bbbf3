/*
 * Groups ip, status and version strings with an integer fixCount.
 */
package com.example.teyi_bt_app.data

data class GatewayInfoData (
  val ip:String,
  val status:String,
  val version:String,
  val fixCount:Int,
)
