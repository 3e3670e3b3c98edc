/*
 * Bottom-sheet-style dialog that hosts the same hobby guide view as the activity, for a model
 * stored in its arguments. It builds a white panel with rounded top corners, adds the guide view
 * to it, and feeds the view its data once the view exists. A commit-success event dismisses it and
 * clears `isOutClose`. `onDestroyView` reads that flag to tell a user skip from a completed
 * commit, and records a skip only in the first case.
 */
package com.albevo.player.main.guide

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.mine.profile.business.model.OptionsForNewUserModel
import com.albevo.player.ui.core.BaseDialogFragment
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import res.ResUtils
import app.util4.ScreenUtils

class UserHobbyGuideDialog() : BaseDialogFragment() {
    /**
     * The model goes into the arguments rather than a field, and the `model` getter reads it back
     * from there, so the getter fails if this constructor was never used.
     */
    constructor(model: OptionsForNewUserModel) : this() {
        arguments = Bundle().apply { putSerializable(KEY_DATA, model) }
    }

    /** Kept in the arguments, so a dialog the framework rebuilds after a restore has it too. */
    val model: OptionsForNewUserModel
        get() = requireArguments().getSerializable(KEY_DATA) as OptionsForNewUserModel

    private lateinit var userHobbyGuideView: UserHobbyGuideView

    init {
        isCancelable = true
    }

    /**
     * Stays true unless the commit event arrives; any other way of closing, such as a tap outside
     * or a back press, counts as a skip.
     */
    private var isOutClose: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val contentView : ViewGroup = inflater.inflate(R.layout.dialog_user_hobby_guide, container, false) as ViewGroup
        //设置背景和圆角
        contentView.setBackground(ShapeBuilder.Builder(0)
                .solidColor(Color.WHITE)
                .cornerRadius(ScreenUtils.dpToPx(20F), ScreenUtils.dpToPx(20F), 0F, 0F)
                .build())

        // The second argument is 2, where the activity passes 1; background work runs on the
        // dialog's work pool.
        userHobbyGuideView = UserHobbyGuideView(inflater.context, 2, model.type, GuideAbTest.isV2Model(model), workPoolAgent)
        contentView.addView(userHobbyGuideView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return contentView
    }

    /**
     * The view is released before the skip event is recorded and before the framework tears down
     * the view.
     */
    override fun onDestroyView() {
        userHobbyGuideView.release()
        if (isOutClose) {
            TrackHelper.trackPageElement(
                ResUtils.getStringRes(R.string.track_skip),
                ResUtils.getStringRes(R.string.track_new_user_tag),
                ResUtils.getStringRes(R.string.track_open_float)
            )
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data is set here rather than in `onCreateView`, so the view is already attached to the
        // inflated panel.
        userHobbyGuideView.setData(OptionsForNewUserModel.toGuideModel(model))

        TrackHelper.trackPageElement(
            ResUtils.getStringRes(R.string.track_new_user_tag_see),
            ResUtils.getStringRes(R.string.track_new_user_tag),
            ResUtils.getStringRes(R.string.track_open_float)
        )
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    override fun getPresenters(): Array<out MvpPresenter?> {
        return emptyArray<MvpPresenter>()
    }

    /**
     * This registers at construction with the dialog as lifecycle owner, and it runs after the
     * earlier `init` block and property initializers, in source order.
     */
    init {
        LiveMirror.with()
                .observe(this, "new_user_info_commit_success", Boolean::class.java) {
                    // Cleared before dismissing, so `onDestroyView` does not record a skip for a
                    // completed commit.
                    isOutClose = false
                    dismissAllowingStateLoss()
                }
    }

    companion object {
        private const val KEY_DATA = "key_data"
    }
}
