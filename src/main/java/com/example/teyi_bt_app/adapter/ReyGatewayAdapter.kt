/*
 * Shows each SSHClient.DeviceUpdate as a row of its ip, status and info text; callers fill the
 * public data list and notify the adapter, and rows take no taps.
 */
package com.example.teyi_bt_app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.teyi_bt_app.util.SSHClient
import com.lorsaren.device.tool.app.databinding.ItemGatawayDeviceLayBinding

/**
 * The gateways that the auto fix reached: address, status and what was done.
 */
class ReyGatewayAdapter : RecyclerView.Adapter<ReyGatewayAdapter.ViewHolder>() {
    val data = arrayListOf<SSHClient.DeviceUpdate>()

    class ViewHolder(val mbind: ItemGatawayDeviceLayBinding) : RecyclerView.ViewHolder(mbind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemGatawayDeviceLayBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Every field is written on each bind, so a recycled holder never keeps a previous gateway's
     * text.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mbind.nameTv.text = data[position].ip
        holder.mbind.statusTv.text = data[position].status
        holder.mbind.infoTv.text = data[position].info
        // With a single gateway, that one row has no divider.
        if (position == data.size - 1) {
            holder.mbind.cutView.visibility = View.GONE
        } else {
            holder.mbind.cutView.visibility = View.VISIBLE
        }
    }
}
