package com.example.teyi_bt_app.util

/**
 * 扫描结果
 */
data class ScanResult(
    val logs: MutableList<String> = mutableListOf(),
    val discoveredIps: List<String> = emptyList(),
    val foundCount: Int = 0
)
