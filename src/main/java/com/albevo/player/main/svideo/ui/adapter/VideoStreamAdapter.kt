package com.albevo.player.main.svideo.ui.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.StreamModel

/**
 * The channels of the video stream in its search dialog, one label per cell; a tap hands the
 * channel to the listener.
 */
class VideoStreamAdapter(
    private val data: List<StreamModel>,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<VideoStreamAdapter.StreamHolder>() {

    interface OnItemClickListener {
        fun onItemClick(model: StreamModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamHolder {
        val label = TextView(parent.context)
        label.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        label.gravity = Gravity.CENTER
        label.setPadding(0, 30, 0, 30)
        label.setTextColor(Color.parseColor("#FF333333"))
        label.textSize = 14f
        return StreamHolder(label)
    }

    override fun onBindViewHolder(holder: StreamHolder, position: Int) {
        val model = data[position]
        holder.label.text = model.label
        holder.label.setOnClickListener { listener?.onItemClick(model) }
    }

    override fun getItemCount(): Int = data.size

    class StreamHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
