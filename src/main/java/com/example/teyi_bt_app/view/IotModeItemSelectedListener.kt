/*
 * Turns a pick from the IoT mode spinner into an AT+IOTMOD command in the input box. The first
 * callback is skipped.
 */
package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

class IotModeItemSelectedListener(
    private val iotModelTag: Ref.BooleanRef,
    private val activity: LinkDeviceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (iotModelTag.element) {
            iotModelTag.element = false
            return
        }
        // The spinner position itself is the mode number. For example, position 2 gives
        // "AT+IOTMOD=2" followed by CR LF.
        activity.mBinding.inputEdTv.setText("AT+IOTMOD=$position" + "\r\n")
        activity.mBinding.inputEdTv.clearFocus()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
