package com.albevo.player.v2.ui.modules.task.global

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevo.player.v2.business.h5.modelv3.ListenModel

/**
 * The listen red packets of the task page's grid: each shows its coins and is claimed on tap. A
 * packet with a doubling ad also shows a second button that doubles it through the video.
 */
class RedPacketListAdapter(
    private val list: List<ListenModel.RedPacket>,
    private val listener: OnRedPacketClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnRedPacketClickListener {
        fun onRedPacketClick(redPacketModel: ListenModel.RedPacket, position: Int)

        fun onDoubleClick(redPacketModel: ListenModel.RedPacket, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = LinearLayout(parent.context)
        item.orientation = LinearLayout.VERTICAL
        item.gravity = Gravity.CENTER_HORIZONTAL
        item.addView(TextView(parent.context).also { it.gravity = Gravity.CENTER })
        item.addView(TextView(parent.context).also { it.gravity = Gravity.CENTER; it.text = "x2" })
        return object : RecyclerView.ViewHolder(item) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = list[position]
        val item = holder.itemView as ViewGroup
        (item.getChildAt(0) as TextView).text = model.coin.toString()
        item.setOnClickListener { listener.onRedPacketClick(model, position) }
        val double = item.getChildAt(1)
        double.visibility = if (model.adConfig != null) View.VISIBLE else View.GONE
        double.setOnClickListener { listener.onDoubleClick(model, position) }
    }

    override fun getItemCount(): Int = list.size
}
