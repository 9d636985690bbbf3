/*
 * Displays scanned BLE devices, each paired with an Int that is shown as rssi. It derives width,
 * height and type from two characters of each device name through BitmapToByteArrayWl.get_wh. A
 * tap hands the pair to itemOnClick, and callers fill the public data list, which rows follow in
 * order.
 */
package com.example.teyi_bt_app.adapter

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.example.teyi_bt_app.util.BitmapToByteArrayWl
import com.lorsaren.device.tool.app.R

class ReyPriceTagAdapter :RecyclerView.Adapter<ReyPriceTagAdapter.ViewHolder>(){
    val data = arrayListOf<Pair<BleDevice, Int>>()

    var itemOnClick: ((Pair<BleDevice, Int>) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val nameTv: TextView = view.findViewById(R.id.name_tv)
        val macTv: TextView = view.findViewById(R.id.mac_tv)
        val statusTv: TextView = view.findViewById(R.id.status_tv)
        val cutView: View = view.findViewById(R.id.cut_view)
        val lay: ConstraintLayout = view.findViewById(R.id.item_lay)
        val sizeTv:TextView = view.findViewById(R.id.size_tv)
        val typeTv:TextView = view.findViewById(R.id.type_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_price_tag_lay, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Takes the characters at indices 3 and 4 of the name, so the name must be at least five
        // characters long; "ABC29XY" yields "29".
        val str = data[position].first.bleName.toString().substring(3,5)

        val text = BitmapToByteArrayWl.get_wh(str)
        holder.sizeTv.text = "w=${text.w}  h=${text.h}"
        holder.typeTv.text = "type=${text.type}"

        holder.nameTv.text = data[position].first.bleName.toString()
        holder.macTv.text = data[position].first.bleAddress
        // Maps the platform's BluetoothDevice type constants to short labels. DEVICE_TYPE_UNKNOWN
        // and any other value fall through to Unknown.
        val deviceType = when (data[position].first.deviceType) {
            BluetoothDevice.DEVICE_TYPE_CLASSIC -> "BR"
            BluetoothDevice.DEVICE_TYPE_LE -> "BLE"
            BluetoothDevice.DEVICE_TYPE_DUAL -> "BR&BLE"
            else -> "Unknown"
        }

        // For example, an LE device whose second value is -67 shows "[BLE]  rssi:-67".
        holder.statusTv.text = "[${deviceType}]  rssi:" + data[position].second.toInt()
        if(position == data.size - 1){
            holder.cutView.visibility = View.GONE
        }else{
            holder.cutView.visibility = View.VISIBLE
        }

        // The click hands back the whole pair at this position, so the listener gets both the
        // device and its signal value.
        holder.lay.setOnClickListener {
            itemOnClick?.invoke(data[position])
        }


    }
}
