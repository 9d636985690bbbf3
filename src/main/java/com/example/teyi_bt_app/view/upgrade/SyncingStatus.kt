/*
 * Shows a "Syncing..." message in the activity's progress dialog, if present.
 */
package com.example.teyi_bt_app.view.upgrade

/**
 * 同步中
 */
fun UpgradeActivity.showSyncingStatus() {
    dialog?.updateContent("Syncing...")
}
