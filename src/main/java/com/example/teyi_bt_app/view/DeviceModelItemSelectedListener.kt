/*
 * Handles a device-model pick in LinkDeviceActivity by giving its band spinner the band list for
 * that model and storing the choice; the two BooleanRef flags are shared with the activity, so it
 * sees what is set here.
 */
package com.example.teyi_bt_app.view

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import kotlin.jvm.internal.Ref

class DeviceModelItemSelectedListener(
    private val firstDeviceTag: Ref.BooleanRef,
    private val bandTag: Ref.BooleanRef,
    private val activity: LinkDeviceActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first callback comes from attaching the adapter, not from the user
        if (firstDeviceTag.element) {
            firstDeviceTag.element = false
            return
        }
        bandTag.element = true
        // Position 0 gets bandNameList, and every other position gets secondBandList.
        if (position == 0) {
            activity.mBinding.bandSpinner.adapter = ArrayAdapter(
                activity,
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                activity.bandNameList
            )
        } else {
            activity.mBinding.bandSpinner.adapter = ArrayAdapter(
                activity,
                androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                activity.secondBandList
            )
        }
        // The position is stored as it is, so model 2 gives bandTagIndex 2 although it uses the
        // same list as model 1.
        activity.bandTagIndex = position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
