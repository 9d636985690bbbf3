/*
 * Turns a spinner pick into AT+QBAND command text in the activity's input field, and skips one
 * callback while the shared flag is true.
 */
package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

/**
 * 频段选择
 */
class BandItemSelectedListener(
    private val bandTag: Ref.BooleanRef,
    private val activity: LinkDeviceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (bandTag.element) {
            bandTag.element = false
            return
        }
        // When the index is 0, the pair is joined, so a first of 1 and a second of 3 gives
        // AT+QBAND=1,3; any other index uses a single secondBandList entry.
        if (activity.bandTagIndex == 0) {
            activity.mBinding.inputEdTv.setText("AT+QBAND=${activity.bandList[position].first},${activity.bandList[position].second}")
        } else {
            activity.mBinding.inputEdTv.setText("AT+QBAND=${activity.secondBandList[position]}")
        }
        activity.mBinding.inputEdTv.clearFocus()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
