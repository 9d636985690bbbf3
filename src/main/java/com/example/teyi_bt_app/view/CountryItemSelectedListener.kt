/*
 * Refills the operator spinner whenever a country is picked. The chosen country's operator list is
 * looked up in the activity's catMaps and stored in the shared operators reference, so code
 * holding the same reference reads the new list. The spinner adapter is then rebuilt from that
 * list.
 */
package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.R

import kotlin.jvm.internal.Ref

class CountryItemSelectedListener(
    private val operators: Ref.ObjectRef<ArrayList<String>>,
    private val activity: LinkDeviceActivity,
    private val countries: List<String>,
    private val firstOperator: Ref.BooleanRef
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The country name at this spinner position is the key, so countries must list entries in
        // the same order as the country spinner. The !! throws if the name has no entry in
        // catMaps.
        operators.element = activity.catMaps[countries[position]]!!
        // Sets the flag that makes the next operator selection be ignored, but only when the list
        // has two or more entries. A one-entry list leaves the flag as it was.
        if (operators.element.size > 1) {
            firstOperator.element = true
        }
        //重新设置运营商
        activity.mBinding.netLay.operatorSpinner.adapter = ArrayAdapter(
            activity,
            R.layout.support_simple_spinner_dropdown_item,
            operators.element
        )
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
