package com.example.teyi_bt_app.view.upgrade

import android.widget.Toast
import com.example.teyi_bt_app.util.ble.BleManager
import com.permissionx.guolindev.callback.RequestCallback
import com.lorsaren.device.tool.app.R

class BlePermissionCallback(private val activity: UpgradeActivity) : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // Scanning starts only with the permissions it needs and Bluetooth on; resetting retryCount
        // gives the new scan its full retry budget.
        if (!BleManager.scanPermitted(activity, deniedList)) return
        if (BleManager.isBleEnable()) {
            activity.retryCount = 0
            activity.startScan()
        } else {
            Toast.makeText(activity, activity.getString(R.string.open_ble_tip), Toast.LENGTH_LONG)
                .show()
        }
    }

}
