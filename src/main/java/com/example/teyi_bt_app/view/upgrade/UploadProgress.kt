package com.example.teyi_bt_app.view.upgrade

fun UpgradeActivity.showUploadProgress(len: Int, fSize: Int) {
    // For example, len 512 and fSize 2048 show "Uploading 25.00%".
    dialog?.updateContent("Uploading " + String.format("%.2f", (100.0 * len / fSize)) + "%")
}
