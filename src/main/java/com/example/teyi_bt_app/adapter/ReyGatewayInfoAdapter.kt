/*
 * Binds each GatewayInfoData in the list passed to the constructor to one row. A row has an
 * ip-status header, up to five name/value pairs parsed from the multi-line version text, a
 * fix-count summary and a divider. The adapter keeps no copy of the list. It reads the list and
 * re-parses the version text on every bind.
 */
package com.example.teyi_bt_app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.teyi_bt_app.data.GatewayInfoData
import com.lorsaren.device.tool.app.databinding.ItemGatewayInfoLayBinding

class ReyGatewayInfoAdapter(val data: ArrayList<GatewayInfoData>) : RecyclerView.Adapter<ReyGatewayInfoAdapter.ViewHolder>() {

    class ViewHolder(val mbind: ItemGatewayInfoLayBinding) : RecyclerView.ViewHolder(mbind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemGatewayInfoLayBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mbind.itemIpTv.text = data[position].ip + "-" + data[position].status
        val contents=data[position].version

        val regex = "\\s+".toRegex()
        // Each line becomes a token list. For example, "  ii  pkg   1.0  all  some text" trims and
        // collapses to "ii pkg 1.0 all some text". It then loses the "ii" token and ends as [pkg,
        // 1.0, all, some text].
        val results = contents.lines().map { line -> line.trim() }
            .filter { it.isNotEmpty() }
            .map { line ->
                // 将多个空格替换为单个空格
                line.replace(regex, " ")
            }
            .map { line ->
                line.split(" ").toMutableList().also {
                    // MutableList.remove drops only the first matching token, so a second "ii" in
                    // the same line would stay.
                    it.remove("ii")
                }
            }
            .mapNotNull { split ->
                when {
                    // Lines with fewer than four tokens after removal are discarded. A line whose
                    // first token is "success" keeps one more fixed field before the joined
                    // remainder, so "success a b c d e" gives [success, a, b, c, d e].
                    split.size >= 4 -> {
                        if(split[0] == "success"){
                            listOf(
                                split[0],
                                split[1],
                                split[2],
                                split[3],
                                split.subList(4, split.size).joinToString(" ")
                            )
                        }else{
                            listOf(
                                split[0],
                                split[1],
                                split[2],
                                split.subList(3, split.size).joinToString(" ")
                            )
                        }
                    }
                    else -> null
                }
            }
            // A gateway with fewer than five of the packages leaves the rest of the pairs blank
            .plus(List(5) { listOf("", "") })

        Log.d("TAG", "results = $results")
        // Only the first two fields of each entry are shown. The padding makes indices 0 to 4
        // exist even when no line was parsed.
        holder.mbind.nameTv1.text = results[0][0]
        holder.mbind.valueTv1.text = results[0][1]

        holder.mbind.nameTv2.text = results[1][0]
        holder.mbind.valueTv2.text = results[1][1]

        holder.mbind.nameTv3.text = results[2][0]
        holder.mbind.valueTv3.text = results[2][1]

        holder.mbind.nameTv4.text = results[3][0]
        holder.mbind.valueTv4.text = results[3][1]

        holder.mbind.nameTv5.text = results[4][0]
        holder.mbind.valueTv5.text = results[4][1]

        holder.mbind.fixCountTv.text = "Fix Summary:" + data[position].fixCount + "/4 files need fix"

        // The divider is hidden on the final row only. Recycled holders need the VISIBLE branch to
        // undo a GONE left from an earlier bind.
        if(position == data.size - 1){
            holder.mbind.cutView.visibility = View.GONE
        }else{
            holder.mbind.cutView.visibility = View.VISIBLE
        }
    }
}
