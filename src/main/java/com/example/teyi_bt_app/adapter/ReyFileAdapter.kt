/*
 * Keeps a private list of log files that callers reach through getData, fill and then notify; each
 * row shows a file's name and byte length and sends row taps and share-icon taps to two separate
 * optional callbacks.
 */
package com.example.teyi_bt_app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorsaren.device.tool.app.R
import java.io.File

/**
 * Lists log files by name and size; a tap on the row opens the file, a tap on the share icon
 * shares it.
 */
class ReyFileAdapter : RecyclerView.Adapter<ReyFileAdapter.ViewHolder>() {
    /**
     * Private, yet getData returns this same list, so changes made through it show once the caller
     * notifies the adapter.
     */
    private val data = arrayListOf<File>()

    private var itemOnClick: ((File) -> Unit)? = null
    private var shareClick: ((File) -> Unit)? = null

    fun getData() = data

    fun setItemOnClick(call: (File) -> Unit) {
        itemOnClick = call
    }

    fun setShareClick(call: (File) -> Unit) {
        shareClick = call
    }

    /**
     * Looks up the row views by id once per holder, so binding only sets text, visibility and
     * listeners.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lay: ConstraintLayout = view.findViewById(R.id.item_lay)
        val nameTv: TextView = view.findViewById(R.id.name_tv)
        val sizeTv: TextView = view.findViewById(R.id.size_tv)
        val shareIma: ImageView = view.findViewById(R.id.share_ima)
        val cutView: View = view.findViewById(R.id.cut_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_rey_file_lay, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameTv.text = data[position].name
        // length() is read at bind time: a 2048-byte file shows "2048 B", and a file that no
        // longer exists shows "0 B".
        holder.sizeTv.text = "${data[position].length()} B"
        // Only the last row loses its divider; both branches are needed because recycled holders
        // keep their old visibility.
        if (position == data.size - 1) {
            holder.cutView.visibility = View.GONE
        } else {
            holder.cutView.visibility = View.VISIBLE
        }
        holder.lay.setOnClickListener {
            itemOnClick?.invoke(data[position])
        }
        holder.shareIma.setOnClickListener {
            shareClick?.invoke(data[position])
        }
    }
}
