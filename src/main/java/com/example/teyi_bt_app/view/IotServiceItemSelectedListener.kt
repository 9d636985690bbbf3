/*
 * Shows the picked IoT service's name and fills the input field with that service's command, with
 * the cursor after its last character; a shared flag swallows one callback.
 */
package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

class IotServiceItemSelectedListener(
    private val firstIotServiceTag: Ref.BooleanRef,
    private val activity: LinkDeviceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first callback comes from attaching the adapter, not from the user
        if (firstIotServiceTag.element) {
            firstIotServiceTag.element = false
            return
        }
        activity.mBinding.iotServiceTv.text =
            "IOT Service: ${activity.iotServicesNameList[position]}"
        activity.mBinding.inputEdTv.setText("${activity.iotServicesCmdList[position]}")
        // The cursor goes to the string's length, for example 9 for a nine-character command, so
        // typing continues after the command.
        activity.mBinding.inputEdTv.setSelection("${activity.iotServicesCmdList[position]}".length)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
