package com.albevo.player.v2.bindphone

import com.albevo.player.base.manager.account.AccountManager
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade

/**
 * Whether the logged-in user has a phone number bound, as the server last reported it. Until a
 * refresh has answered, the user counts as bound, so nothing is held back on a missing answer.
 */
object BindPhoneHelper {

    @Volatile
    private var phoneBound = true

    /**
     * Asks the server for the bound mobile of a logged-in user (login type 1); any other user is
     * left as is. A failed request keeps the last state.
     */
    fun refreshBindState() {
        if (AccountManager.getInstance().loginType != 1) {
            return
        }
        WorkPoolAgent.getInstance().task {
            DomainFacade.getInstance().getBusinessManager().getLoginService().getMobileBinding()
        }.onSuccess { binding ->
            phoneBound = !binding?.mobile.isNullOrEmpty()
        }.onError {
            false
        }.apply()
    }

    fun isPhoneBound(): Boolean = phoneBound

    /** Called once the bind dialog reports a successful bind. */
    fun markBound() {
        phoneBound = true
    }
}
