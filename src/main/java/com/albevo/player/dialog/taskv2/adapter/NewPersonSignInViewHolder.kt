package com.albevo.player.dialog.taskv2.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.model.SignNodeModel
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder

/**
 * One day of the new user sign-in grid: its coins, its label, and the icon of its state, as the
 * nodes of SignInNodeConstraintLayout show them.
 */
class NewPersonSignInViewHolder(itemView: View) : MultiTypeViewHolder<SignNodeModel>(itemView) {

    override fun bindData(data: SignNodeModel) {
        itemView.findViewById<TextView>(R.id.tvCoin).text = data.coin.toString()
        itemView.findViewById<TextView>(R.id.tvTxt).text = data.title
        val icon = when (data.status) {
            1 -> R.drawable.ic_sign_in_new_lost_sign_node
            2 -> R.drawable.ic_sign_in_new_sign_lost
            4 -> R.drawable.ic_sign_in_new_has_sign_coin
            5 -> R.drawable.ic_sign_in_new_coin
            else -> 0
        }
        itemView.findViewById<ImageView>(R.id.iv).setImageResource(icon)
    }
}
