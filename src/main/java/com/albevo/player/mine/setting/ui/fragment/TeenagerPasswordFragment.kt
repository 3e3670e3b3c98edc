/*
 * Collects a password twice through one PasswordInput and turns teenager mode on only when both
 * entries match. The first completed entry is kept in firstPwd; 200 ms later the title changes to
 * a confirm prompt and the input is cleared. A differing second entry shows a toast and clears the
 * input but keeps firstPwd, so only the confirmation is retried. A match saves the password,
 * enables the mode, sends a tracking event and finishes the hosting activity.
 */
package com.albevo.player.mine.setting.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import util.StringUtils
import com.albevo.fm.R
import com.albevo.player.mine.setting.helper.TeenagerModeHelper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.widget.viewgroup.PasswordInput
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.BaseMvpFragment
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * 设置密码
 *
 */
class TeenagerPasswordFragment: BaseMvpFragment() {

    /**
     * Empty means no first entry yet; nothing here resets it once set, so every later completion
     * is handled as the confirmation.
     */
    private var firstPwd = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.setting_fragment_teenager_setting_pwd, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)!!
        val pwdInput = view.findViewById<PasswordInput>(R.id.pwd)!!
        pwdInput.bindActivity(requireActivity())
        pwdInput.setOnInputComplete {
            if (StringUtils.isEmpty(firstPwd)) {
                firstPwd = it
                // Delaying the title change and clear by 200 ms keeps the just-completed entry on
                // screen briefly before the field empties for confirmation.
                pwdInput.postDelayed({
                    tvTitle.text = getString(R.string.teenager_mode_confirm_pwd)
                    pwdInput.clear()
                }, 200)
            } else {
                if (!StringUtils.equals(firstPwd, it)) {
                    ToastUtils.show(requireContext(), R.string.teenager_mode_pwd_different)
                    pwdInput.clear()
                    return@setOnInputComplete
                }
                //success
                TeenagerModeHelper.setPassword(it)
                TeenagerModeHelper.setTeenagerMode(true)

                //埋点
                TrackHelper.trackPageElement(
                    getString(R.string.track_element_teenager_mode_pwd),
                    getString(R.string.track_title_teenager_mode),
                    ""
                )
                ToastUtils.show(requireContext(), R.string.teenager_mode_is_opened)
                // If the fragment is no longer attached, activity is null and nothing is finished.
                activity?.finish()
            }
        }
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return emptyArray()
    }
}
