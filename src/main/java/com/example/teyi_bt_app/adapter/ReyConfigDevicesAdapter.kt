/*
 * Shows each ConfigDeviceData by name, with a status line whose text and colour follow its status
 * flag; callers fill the public data list and notify the adapter, and rows take no taps.
 */
package com.example.teyi_bt_app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.teyi_bt_app.data.ConfigDeviceData
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ItemConfigDevicesLayBinding

/**
 * The rows of the loaded device file, each shown as configured or not.
 */
class ReyConfigDevicesAdapter : RecyclerView.Adapter<ReyConfigDevicesAdapter.ViewHolder>() {
    val data = arrayListOf<ConfigDeviceData>()

    class ViewHolder(val mbind: ItemConfigDevicesLayBinding) : RecyclerView.ViewHolder(mbind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemConfigDevicesLayBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mbind.nameTv.text = data[position].name
        // A true status gives "configured" in company_blue and false gives "not configured" in
        // gray; both branches set text and colour because a recycled holder keeps what the
        // previous row set.
        if (data[position].status) {
            holder.mbind.statusTv.text = "configured"
            holder.mbind.statusTv.setTextColor(holder.itemView.context.getColor(R.color.company_blue))
        } else {
            holder.mbind.statusTv.text = "not configured"
            holder.mbind.statusTv.setTextColor(holder.itemView.context.getColor(R.color.gray))
        }
        // Only the last row loses its divider, so with three rows only position 2 has none.
        if (position == data.size - 1) {
            holder.mbind.cutView.visibility = View.GONE
        } else {
            holder.mbind.cutView.visibility = View.VISIBLE
        }
    }
}
