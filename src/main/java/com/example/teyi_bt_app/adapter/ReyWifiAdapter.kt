/*
 * Lists GatewayData entries by their gwid and gwip and passes the tapped entry to itemOnclick.
 * Callers fill the public data list, and the divider hides only under the last row.
 */
package com.example.teyi_bt_app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.teyi_bt_app.data.GatewayData
import com.lorsaren.device.tool.app.R

class ReyWifiAdapter :RecyclerView.Adapter<ReyWifiAdapter.ViewHolder>(){
    /**
     * Rows show entries in list order, and the adapter reads this list directly for both the count
     * and each bind.
     */
    val data = arrayListOf<GatewayData>()

    var itemOnclick: ((GatewayData) -> Unit)? = null
    class ViewHolder(view: View):RecyclerView.ViewHolder(view) {
        val lay:ConstraintLayout = view.findViewById(R.id.item_lay)
        val nameTv:TextView = view.findViewById(R.id.item_name_tv)
        val statusTv:TextView = view.findViewById(R.id.item_status_tv)
        val rssiTv:TextView = view.findViewById(R.id.item_rssi_tv)
        val cutView:View = view.findViewById(R.id.cut_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_wifi_lay, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // gwid is labelled EUI, and the gwip text, prefixed with "IP: ", goes into the view named
        // rssiTv.
        holder.nameTv.text = "EUI: "+data[position].gwid
        holder.rssiTv.text = "IP: "+data[position].gwip


        holder.lay.setOnClickListener {
            itemOnclick?.invoke(data[position])
        }

        // The VISIBLE branch is needed because a recycled holder may still carry GONE from an
        // earlier bind as the last row.
        if(position == data.size-1){
            holder.cutView.visibility = View.GONE
        }else{
            holder.cutView.visibility = View.VISIBLE

        }
    }
}
