/*
 * Puts an AT+COPS command for the picked operator into the input box. The operators are read from
 * the shared reference, so it always uses the latest list.
 */
package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.internal.Ref

class OperatorItemSelectedListener(
    private val firstOperator: Ref.BooleanRef,
    private val activity: LinkDeviceActivity,
    private val operators: Ref.ObjectRef<ArrayList<String>>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (firstOperator.element) {
            firstOperator.element = false
            return
        }
        // Index position must be valid for the current list. For example, "Name:123" yields
        // AT+COPS=1,2,"123", with no line ending and without clearing focus.
        activity.mBinding.inputEdTv.setText("AT+COPS=1,2,\"${operators.element[position].split(":")[1]}\"")// 厂商代码
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
