package com.albevo.player.main.svideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The "choice_video" home tab when the new video stream is on: hosts the video stream page.
 */
class ShortVideoFragmentNew : Fragment() {
    companion object {
        fun newInstance(): ShortVideoFragmentNew {
            return ShortVideoFragmentNew()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = FrameLayout(inflater.context)
        content.id = View.generateViewId()
        return content
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored child is kept; otherwise the stream page is added once.
        if (childFragmentManager.fragments.isEmpty()) {
            childFragmentManager.beginTransaction()
                .add(view.id, VideoStreamFragment()).commitAllowingStateLoss()
        }
    }
}
