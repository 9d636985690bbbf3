/*
 * Lists DeviceCMDData rows from the public data list, which callers fill and then notify the
 * adapter about; each bound row sends its tap to the one optional click callback.
 */
package com.example.teyi_bt_app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.teyi_bt_app.view.DeviceInfo.DeviceCMDData
import com.lorsaren.device.tool.app.databinding.ItemCmdLayBinding

/**
 * One cell per setting of the node, its name without "AT+" over its value.
 */
class ReyCmdAdapter : RecyclerView.Adapter<ReyCmdAdapter.ViewHolder>() {
    val data = arrayListOf<DeviceCMDData>()

    /**
     * Null until setItemOnClick is called, so earlier taps do nothing; a later call replaces the
     * callback.
     */
    private var itemOnClick: ((DeviceCMDData) -> Unit)? = null

    fun setItemOnClick(call: (DeviceCMDData) -> Unit) {
        itemOnClick = call
    }

    class ViewHolder(val mbind: ItemCmdLayBinding) : RecyclerView.ViewHolder(mbind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemCmdLayBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // removePrefix strips only a leading "AT+", so cmd "AT+MOD" with value "1" shows "MOD"
        // over "1".
        holder.mbind.itemCmdTv.text = "${data[position].cmd.removePrefix("AT+")}\n${data[position].value}"
        holder.mbind.itemLay.setOnClickListener {
            itemOnClick?.invoke(data[position])
        }
    }
}
