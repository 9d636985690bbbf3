package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

class LinkDeviceActivityInitView13(
    private val firstInCommin: Ref.BooleanRef,
    private val activity: LinkDeviceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Skip the first callback once; later selections copy the matching incommonList entry into
        // the input box.
        if (firstInCommin.element) {
            firstInCommin.element = false
            return
        }
        activity.mBinding.inputEdTv.setText(activity.incommonList[position])
        activity.mBinding.inputEdTv.clearFocus()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
