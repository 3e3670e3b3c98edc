package com.albevo.player.main.svideo.ui.fragment

import com.albevo.player.v2.ui.modules.detailstyle2.ShortVideoWithControlFragment

/**
 * The "choice_video" home tab when the new video stream is off: the vertical short-video pager
 * with its controls, shown under the bottom tabs, without a return button.
 */
class ChoiceVideoFragment : ShortVideoWithControlFragment() {
    companion object {
        fun newInstance(): ChoiceVideoFragment {
            val fragment = ChoiceVideoFragment()
            fragment.arguments = ShortVideoWithControlFragment.newInstance(true, false, true).arguments
            return fragment
        }
    }
}
