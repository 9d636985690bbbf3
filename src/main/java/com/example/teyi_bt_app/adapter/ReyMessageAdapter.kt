/*
 * Shows message strings, one TextView per row. Callers add to the public data list, which starts
 * empty, and the adapter reads it for both the count and each bind.
 */
package com.example.teyi_bt_app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsaren.device.tool.app.R

class ReyMessageAdapter : RecyclerView.Adapter<ReyMessageAdapter.ViewHolder>(){
    /**
     * The adapter creates this list itself and exposes it as mutable. Changes show up only after
     * RecyclerView is notified of them.
     */
    val data:ArrayList<String> = arrayListOf()
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
         val messageTv:TextView = view.findViewById(R.id.message_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_message_lay,parent,false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.messageTv.text = data[position]
    }
}
