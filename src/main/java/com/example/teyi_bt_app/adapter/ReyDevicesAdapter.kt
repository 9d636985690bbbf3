/*
 * Binds scan results into rows of name, address, link type and RSSI, and passes a tapped row's
 * pair to the optional click callback; DMT01ScanActivity appends to data from its scan callback.
 */
package com.example.teyi_bt_app.adapter

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.lorsaren.device.tool.app.databinding.ItemDevicesLayBinding

/**
 * Each item pairs a scanned BLE device with its RSSI; callers change data and notify the adapter
 * themselves.
 */
class ReyDevicesAdapter : RecyclerView.Adapter<ReyDevicesAdapter.ViewHolder>() {
    val data = arrayListOf<Pair<BleDevice, Int>>()

    /**
     * Stays null until setItemOnClick, so earlier taps are ignored; calling it again replaces the
     * callback.
     */
    private var itemOnClick: ((Pair<BleDevice, Int>) -> Unit)? = null

    fun setItemOnClick(call: (Pair<BleDevice, Int>) -> Unit) {
        itemOnClick = call
    }

    class ViewHolder(val mbind: ItemDevicesLayBinding) : RecyclerView.ViewHolder(mbind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemDevicesLayBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mbind.nameTv.text = data[position].first.bleName.toString()
        holder.mbind.macTv.text = data[position].first.bleAddress
        // The Android constants map to BR for classic, BLE for low energy and BR&BLE for dual
        // mode; any other value, such as DEVICE_TYPE_UNKNOWN, shows "Unknown".
        val deviceType = when (data[position].first.deviceType) {
            BluetoothDevice.DEVICE_TYPE_CLASSIC -> "BR"
            BluetoothDevice.DEVICE_TYPE_LE -> "BLE"
            BluetoothDevice.DEVICE_TYPE_DUAL -> "BR&BLE"
            else -> "Unknown"
        }
        // A dual-mode device heard at -60 dBm reads "[BR&BLE]  rssi:-60".
        holder.mbind.statusTv.text = "[${deviceType}]  rssi:" + data[position].second
        // Both branches are set because recycled holders keep the old visibility.
        if (position == data.size - 1) {
            holder.mbind.cutView.visibility = View.GONE
        } else {
            holder.mbind.cutView.visibility = View.VISIBLE
        }
        holder.mbind.itemLay.setOnClickListener {
            itemOnClick?.invoke(data[position])
        }
    }
}
