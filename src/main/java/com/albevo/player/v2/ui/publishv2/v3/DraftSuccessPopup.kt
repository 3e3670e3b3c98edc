/*
 * Shows a popup anchored to the top of the screen after drafts are saved. Its text names the first
 * draft's title and the draft count and, when failures exist, adds a second line for the failed
 * drafts. Launcher.launch fills the fields and then calls show, and onContentViewReady runs
 * initViews, which reads those fields. Because of this, they must be set before show. A
 * SheetBehavior drives auto-closing: a collapsed or half-expanded sheet schedules closeRunnable
 * after 5000 ms, dragging cancels it, and the hidden state dismisses the holder. The function
 * button opens the "mine" tab or the personal page and records a tracking event.
 */
package com.albevo.player.v2.ui.publishv2.v3

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.base.manager.TabManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.note.musician.upgrade.SheetStateListener
import com.albevo.player.v2.utils.BasePopup
import com.albevo.player.v2.utils.MainHandler
import com.albevo.player.v2.utils.SpanUtils
import com.albevo.player.v2.utils.behavior.SheetBehavior
import com.albevo.player.v2.utils.behavior.SheetBehaviorCallbackHolder
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import util.ListUtils
import app.publish.db.PublishDraft
import app.navigation.UrlRouter
import app.util4.ScreenUtils

class DraftSuccessPopup(activity: Activity) : BasePopup(activity), View.OnClickListener {

    /**
     * Stays null until initViews runs, so refreshBehavior, and with it closeRunnable, does nothing
     * before the view exists.
     */
    private var showModeTop: SheetBehaviorCallbackHolder? = null
    private var feedModel: MusicItem? = null
    private var feedModelExtras: List<FeedItemWrapper>? = null

    private var errorFeedModel: PublishDraft? = null
    private var errorFeedModelExtras: List<PublishDraft>? = null

    private fun refreshBehavior() {
        showModeTop?.hide()
    }

    private var byUser = false
    /**
     * The same Runnable instance is both posted and removed, which lets removeCallbacks cancel a
     * pending auto-close.
     */
    private val closeRunnable = Runnable {
        refreshBehavior()

    }

    init {
        setLayoutIds(R.layout.pop_publish_draft_success, -1)
        setBackgroundColor(Color.TRANSPARENT)
        // Keeps the soft keyboard hidden while the popup is shown.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }


    private fun initViews(view: View) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvFunction = view.findViewById<TextView>(R.id.tv_function)!!
        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)!!
        val ivBackground = view.findViewById<View>(R.id.iv_background)!!
        val coverBackground = view.findViewById<ImageView>(R.id.cover_background)
        val ivPic = view.findViewById<ImageView>(R.id.iv_pic)
        val ivBottomPre = view.findViewById<View>(R.id.iv_bottom_pre1)!!
        val coverBackgroundPre = view.findViewById<ImageView>(R.id.cover_background_pre1)!!

        //设置背景
        tvFunction.background = ShapeBuilder.Builder(0).radius(ScreenUtils.dpToPx(15f)).gradientType(0)
            .gradientColors(intArrayOf(0xFFF87932.toInt(), AppContext2.getContext().resources.getColor(R.color.color_FFFF2B3D)))
            .strokeWidth(0f)
            .build()

        // Rounded 6dp, nearly opaque white card behind the content.
        ivBackground.background = ShapeBuilder.Builder(0).radius(ScreenUtils.dpToPx(6f)).solidColor(0xFAFFFFFF.toInt()).build()

        val utils = SpanUtils()

        val size = ListUtils.size(feedModelExtras)
        // With more than one draft, a stacked preview layer is styled. Otherwise both preview
        // views are hidden. The description text is built the same way in both branches.
        if (size > 1) {
            coverBackgroundPre.background = ShapeBuilder.Builder(0).radius(ScreenUtils.dpToPx(10f)).solidColor(0xFFFDADA7.toInt()).build()
            // Titles longer than 4 characters are cut to the first 4 plus an ellipsis, so
            // "abcdefg" becomes "abcd…".
            val feedName: String = if (feedModel?.title.toString().length > 4) feedModel?.title.toString().substring(0, 4) + "…" else feedModel?.title.toString()

            utils.append(feedName)
            // The text reads as the title, then desc_1, then the draft count, then desc_2 and
            // desc_3.
            utils.append(activity2.getString(R.string.publish_draft_desc_1)).append(size.toString())
                .setForegroundColor(0xFFFA4123.toInt())
                .append(activity2.getString(R.string.publish_draft_desc_2))
                .append(activity2.getString(R.string.publish_draft_desc_3))

        } else {
            coverBackgroundPre.visibility = View.GONE
            ivBottomPre.visibility = View.GONE
            val feedName: String = if (feedModel?.title.toString().length > 4) feedModel?.title.toString().substring(0, 4) + "…" else feedModel?.title.toString()

            utils.append(feedName)
            utils.append(activity2.getString(R.string.publish_draft_desc_1)).append(size.toString())
                .setForegroundColor(0xFFFA4123.toInt())
                .append(activity2.getString(R.string.publish_draft_desc_2))
                .append(activity2.getString(R.string.publish_draft_desc_3))
        }
        // Failed drafts go on a new line. They are named from the first PublishDraft's content,
        // use the same 4-character cut, and end with desc_4 instead of desc_3.
        if (ListUtils.size(errorFeedModelExtras) > 0) {
            utils.appendLine()
            val feedName: String = if (errorFeedModel?.content.toString().length > 4) errorFeedModel?.content.toString().substring(0, 4) + "…" else errorFeedModel?.content.toString()

            utils.append(feedName)
            utils.append(activity2.getString(R.string.publish_draft_desc_1)).append(ListUtils.size(errorFeedModelExtras).toString())
                .setForegroundColor(0xFFFA4123.toInt())
                .append(activity2.getString(R.string.publish_draft_desc_2))
            utils.append(activity2.getString(R.string.publish_draft_desc_4))
        }

        tvDesc.text = utils.create()

        tvFunction.setOnClickListener(this)
        view.findViewById<View>(R.id.body)!!.setOnClickListener(this)

        //设置滑动逻辑
        val nsv = popContentView.findViewById<View>(R.id.nsv)
        val behavior = SheetBehavior.from<View>(nsv)
        showModeTop = SheetBehaviorCallbackHolder(behavior, object : SheetStateListener() {

            override fun onStateExpanded() {
                super.onStateExpanded()
                this@DraftSuccessPopup.byUser = true
            }

            override fun onStateCollapsed() {
                super.onStateCollapsed()
                // A collapsed sheet closes itself after 5000 ms unless a drag cancels the close
                // first.
                MainHandler.handler.postDelayed(closeRunnable, 5000)
            }

            override fun onStateDragging() {
                super.onStateDragging()
                // Dragging cancels any pending auto-close, so the sheet is not hidden while the
                // user is moving it.
                MainHandler.handler.removeCallbacks(closeRunnable)
            }

            override fun onStateHalfExpanded() {
                super.onStateHalfExpanded()
                // Half-expanded behaves like collapsed and schedules the same 5000 ms close.
                MainHandler.handler.postDelayed(closeRunnable, 5000)
            }

            override fun onClose() {
                dismissForced(true)
            }

            override fun onStateHidden() {
                // Reaching the hidden state, which includes the hide from closeRunnable, dismisses
                // through the holder.
                showModeTop?.dismiss()
            }
        })
        showModeTop?.setPeekHeight(0)
        // The holder must be built before it is registered as the behavior's callback.
        behavior.setSheetCallback(showModeTop)

        // Covers load only when a first feed item exists. The same feedCover feeds both the
        // rounded background and the avatar view.
        feedModel?.let {
            GlideImageHelper.loadRounded (
                coverBackground,
                it.feedCover,
                1f * ScreenUtils.dpToPx(10f)
            )
            GlideImageHelper.loadDefaultAvatar(ivPic, it.feedCover)
        }
    }


    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        // The views are wired only after the base class reports that the content view is ready.
        initViews(mMenuView)
    }


    override fun onReleased() {
        // Pending auto-close is removed before release so the runnable cannot fire against a
        // released popup.
        MainHandler.handler.removeCallbacks(closeRunnable)
        super.onReleased()
    }

    override fun onShowAt(view: View) {
        setAnimations(R.anim.anim_no, R.anim.anim_no)
        // Placed at the top with no enter or exit animation.
        showAtLocation(view, Gravity.TOP, 0, 0)
    }

    override fun setPopSize(width: Int, height: Int) {
        super.setPopSize(width, height)
        // Applied after every size change: the window may extend past the screen edges, does not
        // take focus, and ignores outside touches, so the screen underneath stays usable.
        isClippingEnabled = false
        isFocusable = false
        isOutsideTouchable = false
    }

    override fun canDismiss() = true

    override fun onClick(view: View?) {
        // Only the function button acts here. Clicks on body reach this method but do nothing.
        if (view?.id == R.id.tv_function) {
            //存在"我的"页签时通过页签跳转, 否则打开个人页面
            var canRouteMine = false
            // The loop stops at the first tab whose module is "mine". If no such tab exists,
            // navigation falls back to the personal route.
            for (item in TabManager.getInstance().tabModels) {
                if ("mine" == item.module) {
                    canRouteMine = true
                    break
                }
            }
            if (canRouteMine) {
                UrlRouter.open(view.context, "musicapp://mine")
            } else {
                RouteBuilder(view.context, "/personal").navigate()
            }
            val params = hashMapOf<String, Any>().apply {
                put("page_title", activity2.getString(R.string.publish_wait_page_title_publish_success))
            }
            // The tracking event is sent after navigation, labelled with the publish-success page
            // title.
            TrackHelper.trackElementWithParams(activity2.getString(R.string.publish_wait_element_set_see), params)
        }
    }

    companion object Launcher {

        /**
         * entity: 草稿数据
         * errorEntity: 错误数据
         */
        fun launch(
            activity: Activity,
            entity: List<FeedItemWrapper>,
            errorEntity: List<PublishDraft>?
        ) {
            val popup = DraftSuccessPopup(activity)
            popup.feedModelExtras = entity
            // If entity is empty, getOrNull leaves feedModel null, so no cover is loaded.
            popup.feedModel = entity.getOrNull(0)?.feedModel
            //错误
            popup.errorFeedModelExtras = errorEntity
            popup.errorFeedModel = errorEntity?.firstOrNull()
            // show comes last because initViews reads the fields assigned above.
            popup.show()
        }
    }
}
