/*
 * Makes a list row send users who are not logged in to the login route when tapped. One throttled
 * listener is created per holder and reattached on every bind.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.navigation.UrlRouter
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.v2.business.h5.model.EmptyH5Model
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder

class LoginCheckHolder(itemView: View) : MultiTypeViewHolder<EmptyH5Model>(itemView) {
    private val listener = LoginClickListener()
    override fun bindData(multiModel: EmptyH5Model) {
        itemView.setOnClickListener(listener)
    }

    class LoginClickListener : ThrottledClickListener() {
        override fun onIntervalClick(v: View?) {
            val activity = v?.context as? FragmentActivity ?: return
            // Only a loginType other than 1 opens the login route. When it is 1, the tap does
            // nothing.
            if (AccountManager.getInstance2().loginType != 1) {
                UrlRouter.open(activity, "/login")
            }
        }
    }

}
