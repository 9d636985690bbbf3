/*
 * Shows the picked cellular provider's name and puts its matching command into the input field
 * with the cursor at the end; one callback is skipped while the shared flag is true.
 */
package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

class CellularItemSelectedListener(
    private val firstCellular: Ref.BooleanRef,
    private val activity: LinkDeviceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first callback comes from attaching the adapter, not from the user
        if (firstCellular.element) {
            firstCellular.element = false
            return
        }
        // The name and the command are read at the same position from two separate lists, so both
        // lists must keep the same length and order.
        activity.mBinding.CellularTv.text =
            "Cellular Provider: ${activity.cellularNameList[position]}"
        activity.mBinding.inputEdTv.setText("${activity.cellularCmdList[position]}")
        activity.mBinding.inputEdTv.setSelection("${activity.cellularCmdList[position]}".length)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
