/*
 * Lets the user turn teenager mode off by entering the password into a PasswordInput. The keyboard
 * is raised 200 ms after the view is created. When input completes, TeenagerModeHelper checks the
 * password. A match turns the mode off, shows a toast and finishes the hosting activity. A
 * mismatch shows an error toast and clears the input 200 ms later. A tvService link records a
 * tracking event and opens TeenagerModeForgetPwdDialog.
 */
package com.albevo.player.mine.setting.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.mine.setting.helper.TeenagerModeHelper
import com.albevo.player.mine.setting.ui.dialog.TeenagerModeForgetPwdDialog
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.widget.viewgroup.PasswordInput
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.BaseMvpFragment
import com.lanrenex.ui.app.mvp.MvpPresenter

class TeenagerModeCloseFragment : BaseMvpFragment() {
    override fun createPresenters(): Array<MvpPresenter> {
        return emptyArray()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.setting_fragment_teenager_setting_close, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvService)!!
            .setOnClickListener(object : ThrottledClickListener() {
                override fun onIntervalClick(v: View?) {
                    TrackHelper.trackPageElement(
                        getString(R.string.track_element_teenager_mode_forget_pwd),
                        getString(R.string.track_title_teenager_mode), ""
                    )
                    TeenagerModeForgetPwdDialog().show(requireContext())
                }
            })
        val input = view.findViewById<PasswordInput>(R.id.pwd)!!
        // Posted on the input with a delay instead of called directly. The keyboard request runs
        // through the activity that requireActivity returns when the delay ends.
        input.postDelayed({ showKeyboard(input, this) }, 200)
        input.setOnInputComplete { password ->
            if (TeenagerModeHelper.checkPassword(password)) { // 校验成功
                // The mode is switched off before the toast and before finish(), so the stored
                // state is already updated when the activity closes.
                TeenagerModeHelper.setTeenagerMode(false)
                ToastUtils.showToast(requireContext(), R.string.teenager_mode_is_closed)
                requireActivity().finish()
            } else {
                ToastUtils.showToast(requireContext(), R.string.teenager_mode_pwd_incorrect)
                // Clearing is posted with the same 200 ms delay instead of done inside the
                // completion callback. The wrong entry stays in the input until then, while the
                // error toast appears.
                input.postDelayed({ clearInput(input) }, 200)
            }
        }
    }

    private fun clearInput(input: PasswordInput) {
        // 清空输入
        input.clear()
    }

    private fun showKeyboard(input: PasswordInput, fragment: TeenagerModeCloseFragment) {
        // 弹出软键盘
        input.showKeyboard(fragment.requireActivity())
    }
}
