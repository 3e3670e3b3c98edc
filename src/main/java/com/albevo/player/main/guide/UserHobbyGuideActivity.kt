/*
 * Full-screen activity that shows the hobby guide view for a serialized options model passed
 * through `launch`. It pads the content view below the status bar and closes itself if the extra
 * is missing or has no options. Otherwise it builds the view, feeds it the converted guide model,
 * and records a view event. It finishes when the commit-success event is posted, and it releases
 * the view in `onStop`.
 */
package com.albevo.player.main.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.albevo.fm.R
import com.albevo.player.mine.profile.business.model.OptionsForNewUserModel
import com.albevo.player.panel.StatusBarHelper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.ui.app.mvp.MvpPresenter
import res.ResUtils

class UserHobbyGuideActivity : BaseActivity() {
    private lateinit var userHobbyGuideView: UserHobbyGuideView

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        //设置状态栏偏移量
        val value = findViewById<View>(android.R.id.content)!!
        value.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        val dataIntent = intent.getSerializableExtra(KEY_DATA)
        // A missing extra, or one of some other type, closes the screen at once, before any view
        // is built.
        if (dataIntent !is OptionsForNewUserModel) {
            finish()
            return
        }
        val data = dataIntent
        if (data.options.isNullOrEmpty()) {
            finish()
            return
        }

        // Passes 1 as the second argument, where the dialog passes 2, and hands over the
        // activity's worker for background work.
        userHobbyGuideView = UserHobbyGuideView(
            this,
            1,
            data.type,
            GuideAbTest.isV2Model(data),
            worker
        )
        setContentView(userHobbyGuideView)
        // The observer is bound to this activity's lifecycle, and a successful commit is what
        // closes this screen.
        LiveMirror.with()
                .observe(this, "new_user_info_commit_success", Boolean::class.java) { finish() }
        userHobbyGuideView.setData(OptionsForNewUserModel.toGuideModel(data))

        TrackHelper.trackPageElement(
            ResUtils.getStringRes(R.string.track_new_user_tag_see),
            ResUtils.getStringRes(R.string.track_new_user_tag),
            ResUtils.getStringRes(R.string.track_open_screen)
        )
    }

    override fun onStop() {
        super.onStop()
        userHobbyGuideView.release()
    }

    /**
     * The back key and the swipe gesture (below) do nothing here, so neither one closes the guide.
     */
    override fun onBackPressed() {
        // do nothing
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun getPresenters(): Array<out MvpPresenter?> {
        return emptyArray<MvpPresenter>()
    }

    companion object {
        private const val KEY_DATA = "key_data"

        @JvmStatic
        fun launch(context: Context, data: OptionsForNewUserModel) {
            val starter = Intent(context, UserHobbyGuideActivity::class.java)
            starter.putExtra(KEY_DATA, data)
            context.startActivity(starter)
        }
    }
}
