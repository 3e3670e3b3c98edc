package com.albevo.player.v2.ui.modules.task.global

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevo.player.v2.business.h5.modelv3.RedPacketModel

/**
 * The listen red packets of the global task banner: each shows its icon and status text. A
 * claimable (status 1) normal packet is received on tap; a claimable surprise packet is opened
 * through a video. Other packets do nothing on tap.
 */
class RedPacketAdapter(
    private val list: List<RedPacketModel>,
    private val listener: OnRedPacketClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnRedPacketClickListener {
        fun onReceive(redPacketModel: RedPacketModel, position: Int)

        fun onVideo(redPacketModel: RedPacketModel, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = LinearLayout(parent.context)
        item.orientation = LinearLayout.VERTICAL
        item.gravity = Gravity.CENTER_HORIZONTAL
        item.addView(ImageView(parent.context))
        item.addView(TextView(parent.context).also { it.gravity = Gravity.CENTER })
        return object : RecyclerView.ViewHolder(item) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = list[position]
        val item = holder.itemView as ViewGroup
        (item.getChildAt(0) as ImageView).setImageResource(model.iconRes())
        (item.getChildAt(1) as TextView).text = model.statusText()
        item.setOnClickListener {
            if (model.status == 1) {
                if (model.type == RedPacketModel.TYPE_NORMAL) {
                    listener.onReceive(model, position)
                } else {
                    listener.onVideo(model, position)
                }
            }
        }
    }

    override fun getItemCount(): Int = list.size
}
