/*
 * Fills the input box with a previously sent command when one is picked from the history spinner.
 * The first callback is swallowed.
 */
package com.example.teyi_bt_app.view

import android.util.Log
import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

/**
 * 历史信息
 */
class HistoryItemSelectedListener(
    private val isFirstMessage: Ref.BooleanRef,
    private val activity: LinkDeviceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The first callback after the listener is attached is treated as not coming from the
        // user. It clears the flag and does nothing else.
        if (isFirstMessage.element) {
            isFirstMessage.element = false
            return
        }
        // The position indexes cmdArray directly, so the spinner must show cmdArray in the same
        // order.
        activity.mBinding.inputEdTv.setText(activity.cmdArray[position])
        activity.mBinding.inputEdTv.clearFocus()
        Log.d("TAG", "freqKey  = $position")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
