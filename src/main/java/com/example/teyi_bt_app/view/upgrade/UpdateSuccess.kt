/*
 * Closes the progress dialog and shows a confirmation naming the uploaded fileName.
 */
package com.example.teyi_bt_app.view.upgrade

import com.example.teyi_bt_app.dialog.ConfirmDialog
import com.example.teyi_bt_app.util.ble.BleManager

/**
 * 升级完成
 */
fun UpgradeActivity.showUpdateSuccess() {
    dialog?.dismiss()
    ConfirmDialog(
        this,
        "update successfully\n\nversion： $fileName"
    ).show()
    // Drops every BLE connection once the upgrade succeeds.
    BleManager.disconnectAll()
}
