/*
 * Lists the MAC addresses of an LTS5_FSInfoActivity.BluetoothDecodeResult, one row per address
 * with its connect status. A long press on the status text sends that row's address to
 * deleteClick.
 */
package com.example.teyi_bt_app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.example.teyi_bt_app.view.LTS5_FSInfoActivity
import com.lorsaren.device.tool.app.R

class ReyLts5Adapter(val data: LTS5_FSInfoActivity.BluetoothDecodeResult) : RecyclerView.Adapter<ReyLts5Adapter.ViewHolder>() {

    var itemOnClick: ((Pair<BleDevice, Int>) -> Unit)? = null
    var deleteClick: ((String) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.name_tv)
        val macTv: TextView = view.findViewById(R.id.mac_tv)
        val statusTv: TextView = view.findViewById(R.id.status_tv)
        val cutView: View = view.findViewById(R.id.cut_view)
        val lay: ConstraintLayout = view.findViewById(R.id.item_lay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_devices_lay, parent, false)
        )
    }

    /**
     * The row count comes from macCount, not from the list sizes, so macAddresses and
     * connectStatus must each hold at least macCount entries.
     */
    override fun getItemCount(): Int {
        return data.macCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.macTv.text = data.macAddresses[position]
        holder.statusTv.text = data.connectStatus[position].toString()
        // This last-row check uses macAddresses.size, so the divider hides on the final shown row
        // only when that size equals macCount.
        if(position == data.macAddresses.size - 1){
            holder.cutView.visibility = View.GONE
        }else{
            holder.cutView.visibility = View.VISIBLE
        }

        // Returning true consumes the long press, so no regular click is delivered after it.
        holder.statusTv.setOnLongClickListener {
            deleteClick?.invoke(data.macAddresses[position])
            true
        }

        holder.lay.setOnClickListener {
        }

    }
}
