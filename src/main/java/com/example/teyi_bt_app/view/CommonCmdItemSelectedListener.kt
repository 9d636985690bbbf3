package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

/**
 * incommon命令集合
 */
class CommonCmdItemSelectedListener(
    private val firstInCommon: Ref.BooleanRef,
    private val activity: LinkDeviceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Skip the first callback once, so the initial selection does not put a command into the
        // input box.
        if (firstInCommon.element) {
            firstInCommon.element = false
            return
        }
        // The position must stay within inCommonList, so the spinner adapter has to be backed by
        // the same list.
        activity.mBinding.inputEdTv.setText(activity.inCommonList[position])
        // Focus is cleared after the text is set, so the box does not keep the cursor.
        activity.mBinding.inputEdTv.clearFocus()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
