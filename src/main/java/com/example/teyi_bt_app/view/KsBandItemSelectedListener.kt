/*
 * Turns a pick from the band spinner into an AT+QBAND command in the input box. The first callback
 * is skipped.
 */
package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

class KsBandItemSelectedListener(
    private val firstKsBandTag: Ref.BooleanRef,
    private val activity: LinkDeviceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (firstKsBandTag.element) {
            firstKsBandTag.element = false
            return
        }
        // The key is found by position in the map's iteration order, and its value is put after
        // "0,". The spinner must list the keys in that same order, and the lookup is redone on
        // each call.
        activity.mBinding.inputEdTv.setText("AT+QBAND=0,${activity.ksBandMap[activity.ksBandMap.keys.toList()[position]]}")
        activity.mBinding.inputEdTv.clearFocus()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
