/*
 * Binds a two-row grid of task slots from a ModelListHolder of SideTaskModel, where each slot
 * shows either a normal task entry (icon, title, coin, red dot) or a native ad that replaces it.
 * bindData and bindDataWithPayloads call bindList, which walks the slot views through forEachChild
 * and calls bindItem for each one. bindItem first draws the normal entry. It then reuses an ad
 * cached in TaskAdHelper.loadedAds() under the same slot index, or requests a new one through
 * bindAdConfig, whose callbacks fill or clear that cache entry. The multiModel field records the
 * list bound last, and showAd ignores results for any other list.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.lifecycle.LifecycleHelper
import app.lifecycle.LifecycleListener
import app.navigation.UrlRouter
import com.albevo.fm.R
import com.albevo.player.AdHelper.PackageQueryUtils
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.modelv3.AdRewardModel
import com.albevo.player.v2.business.h5.modelv3.ModelListHolder
import com.albevo.player.v2.business.h5.modelv3.SideTaskModel
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.core.adapter.BaseH5ViewHolder
import com.albevo.player.v2.ui.modules.task.core.views.ReplaceADFrameLayout
import com.albevo.player.v2.ui.modules.task.helper.TaskAdHelper
import com.albevo.player.v2.ui.modules.task.v3.helper.TaskLifecycleHelper
import com.albevo.player.v2.utils.MainHandler
import com.albevo.player.v2.utils.TipsUtils
import com.albevo.player.v2.utils.ViewUtils2
import com.albevo.player.v2.utils.glide.GlideImageHelper
import ad.nativead2.BaseNativeAdapter
import util.ListUtils
import util.StringUtils
import app.util4.ScreenUtils
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Also acts as a LifecycleListener: onPause registers it with LifecycleHelper and onResume clears
 * it again before preparing the ads of the bound items.
 */
class JinGangHolder(itemView: View) : BaseH5ViewHolder<ModelListHolder<SideTaskModel>>(itemView),
    LifecycleListener {

    /**
     * Set on every bind, before any slot is drawn; showAd compares against it so an ad callback
     * arriving after the holder was rebound to another list does nothing.
     */
    private var multiModel: ModelListHolder<SideTaskModel>? = null
    /**
     * One value for the whole holder, not one per slot: showAd hides the layout with this id in
     * the current slot, then overwrites it with the layout it picks for the new ad.
     */
    private var addLayoutId = R.id.adKyView
    val MEITUAN_PACKAGE_NAME = "com.sankuai.meituan"

    /**
     * Called from the onLoaded callback once the item's adReplaceModel has an adReference; returns
     * true only when both the config and the reference are non-null and showAd was invoked.
     */
    private fun showLoadedAd(view: View,item: SideTaskModel,multiModel: ModelListHolder<SideTaskModel>):Boolean{
        val ad = view as ReplaceADFrameLayout
        val adConfig = item.adReplaceModel
        val adReference = adConfig?.adReference
        if (adConfig != null && adReference!=null) {
            showAd(adConfig,adReference,ad,multiModel)
            return true
        }
        return false
    }

    private fun showAd(adConfig: AdRewardModel, adReference: BaseNativeAdapter<*>,ad:ReplaceADFrameLayout,multiModel: ModelListHolder<SideTaskModel>){
        // A stale list means the slot view now belongs to other data, so drawing the ad there
        // would show it in the wrong place.
        if(multiModel != this.multiModel){
            return
        }
        "adConfig->${adConfig.title}/${adConfig.getCoin(adReference)},adconfig=$adConfig"
        // Hides the previous ad layout, the chosen one and the normal container first, so only the
        // layout made visible at the end of this method stays on screen.
        val adContainView = ad.findViewById<View>(addLayoutId)
        adContainView.visibility = View.GONE
        // Example: a real user with adType 2 gets adKyView2, a coin text such as "+30" and a
        // rounded cover; every other case uses adKyView with the bare number "30".
        addLayoutId = if (TaskAdHelper.isRealUser() && adConfig.adType == 2) {R.id.adKyView2} else R.id.adKyView
        val adKyView = ad.findViewById<View>(addLayoutId)
        adKyView.visibility = View.GONE
        ad.findViewById<View>(R.id.normalContainView).visibility = View.GONE
        val tvTitle = adKyView.findViewById<TextView>(R.id.tvTitle)
        val tvCoin = adKyView.findViewById<TextView>(R.id.tvCoin)
        val ivSuperscript = adKyView.findViewById<ImageView>(R.id.ivSuperscript)

        tvTitle.text = adConfig.title
        if (addLayoutId == R.id.adKyView2) {
            tvCoin.text = "+${adConfig.getCoin(adReference)}"
            ViewUtils2.setCorner(adKyView.findViewById(R.id.ivCoverBg), 4f)
        } else {
            tvCoin.text = adConfig.getCoin(adReference).toString()
        }
        val adInfo = adReference.material
        // Image choice: brandLogo when present; otherwise singlePic for material adType 2, or the
        // first of multiPics for adType 3 when that list has entries; in any other case no URL is
        // passed.
        val imgUrl = if (StringUtils.isNotEmpty(adInfo.brandLogo)) {
            adInfo.brandLogo
        } else {
            if (adInfo.adType == 2) {
                if (StringUtils.isNotEmpty(adInfo.singlePic)) adInfo.singlePic else ""
            } else {
                if (adInfo.adType == 3 && ListUtils.isNotEmpty(adInfo.multiPics)) {
                    adInfo.multiPics[0]
                } else {
                    ""
                }
            }
        }
        GlideImageHelper.loadRoundedWithPlaceholderId(
            ivSuperscript,
            imgUrl,
            R.drawable.ic_feed_item_default_cover,
            ScreenUtils.dpToPx(4f).toFloat()
        )
        "adImage->$imgUrl"
        ivSuperscript.visibility = View.VISIBLE
        adKyView.visibility = View.VISIBLE
        (adKyView.context as? Activity)?.let {
            ad.bindNativeAd(it, adReference, addLayoutId, listOf(adKyView),true )
        }
    }

    // Walks the two rows of slots (4 or 5 per row) and hands each slot view to subVisible
    private fun forEachChild(
        multiModel: ModelListHolder<SideTaskModel>,
        subVisible: (Int, View) -> Unit
    ) {
        // Real users get 4 columns and everyone else 5, so the grid has 8 or 10 slots and slot i
        // always maps to items[i].
        val columnNum = if (TaskAdHelper.isRealUser()) 4 else 5
        // The second row (child 1 of the root) shows only when items overflow the first row and
        // ads are enabled. Example: a real user with 6 items and getCount() 2 sees it; with
        // getCount() 1 it is hidden.
        val adEnabled =
            if (TaskAdHelper.isRealUser() && TaskAdHelper.getCount() <= 1) false else true
        (this.itemView as? LinearLayout)?.let { root ->
            root.getChildAt(1).visibility = if (multiModel.items.size > columnNum && adEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
            for (i in 0 until columnNum * 2) {
                // Example with 4 columns: i = 5 gives row 1 and subIndex 1; i = 3 gives row 0 and
                // subIndex 3.
                val row = if (i > columnNum - 1) 1 else 0
                val subIndex = if (i > columnNum - 1) i - columnNum else i
                val rowGroup = root.getChildAt(row) as LinearLayout
                val subView = rowGroup.getChildAt(subIndex)
                subVisible.invoke(i, subView)
                // Each row layout holds five children, so in 4-column mode the fifth one is hidden
                // to leave four visible slots.
                if (columnNum == 4) {
                    rowGroup.getChildAt(4).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows a dp link entry in the normal container. For an "rta" link to MEITUAN_PACKAGE_NAME,
     * the lch value is read from the link at bind time and stored in TaskLifecycleHelper together
     * with the taskId.
     */
    private fun bindDpLinkView(
        view: View,
        iv: ImageView,
        ivSmall: ImageView,
        tvTitle: TextView,
        tvCoin: TextView,
        dpLinkModel: SideTaskModel.DpLinkItemModel
    ) {
        ivSmall.visibility = View.VISIBLE
        GlideImageHelper.loadAvatar(iv, dpLinkModel.image)
        GlideImageHelper.loadAvatar(ivSmall, dpLinkModel.imageSmall)
        tvTitle.text = dpLinkModel.title
        val isRta = StringUtils.isEqual(dpLinkModel.linkType, "rta")
        val isMeituan = StringUtils.isEqual(dpLinkModel.appName, MEITUAN_PACKAGE_NAME)
        var lch = ""
        if (isRta && isMeituan) {
            lch = getQueryParam(dpLinkModel.link, "lch")
            TaskLifecycleHelper.getInstance().setLch(lch)
        }
        // The coin text is set and shown only for a non-zero reward.
        if (dpLinkModel.rewardNum != 0) {
            tvCoin.visibility = View.VISIBLE
            tvCoin.text = dpLinkModel.rewardNum.toString()
        }
        TaskLifecycleHelper.getInstance().setTaskId(dpLinkModel.taskId)
        view.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                // Users whose loginType is 0 or 2 inside a FragmentActivity are routed to /login,
                // and the task is not started.
                if (context is FragmentActivity
                    && (AccountManager.getInstance().loginType == 0
                            || AccountManager.getInstance().loginType == 2)
                ) {
                    UrlRouter.open(context, "/login")
                    return
                }
                // Uses the lch captured at bind time, not a value read again from the link.
                if (isRta && isMeituan) {
                    TaskLifecycleHelper.getInstance().startDpLink(lch, "")
                }
                // Passes this holder along so TaskLifecycleHelper can refer back to it.
                TaskLifecycleHelper.getInstance().onDpLinkClick(context as Activity, dpLinkModel, this@JinGangHolder)
            }
        })
    }

    private fun bindItem(
        view: View,
        item: SideTaskModel,
        multiModel: ModelListHolder<SideTaskModel>,
        index: Int
    ) {
        // The normal entry is drawn first, so the slot has content while an ad loads or if it
        // fails; a cached or newly loaded ad then hides it.
        bindNormalItem(view, item, multiModel, index)
        if(showCachedAd(view,item,multiModel,index)){
            return
        }
        bindAdConfig(view,item,multiModel,index)
    }

    private fun setRedPoint(view: View, item: SideTaskModel) {
        val ivRedPointText = view.findViewById<TextView>(R.id.ivRedPointText)
        val ivRedPointNumberText = view.findViewById<TextView>(R.id.ivRedPointNumberText)
        val ivRedPoint = view.findViewById<View>(R.id.ivRedPoint)
        val visible = arrayOf(ivRedPointText, ivRedPointNumberText, ivRedPoint)
        // dotType "text" and "number" show dotText in their own view, "normal" shows the plain
        // dot, and any other type, or isDotShow false, hides all three.
        if (item.isDotShow) {
            val dotType = item.dotType
            when (dotType) {
                "text" -> {
                    setVisibleView(visible, ivRedPointText)
                    ivRedPointText.text = item.dotText
                }
                "normal" -> {
                    setVisibleView(visible, ivRedPoint)
                }
                "number" -> {
                    setVisibleView(visible, ivRedPointNumberText)
                    ivRedPointNumberText.text = item.dotText
                }
                else -> {
                    setVisibleView(visible, null)
                }
            }
        } else {
            setVisibleView(visible, null)
        }
    }

    // Reuses an ad already loaded for this slot; returns true when no new request is needed
    private fun showCachedAd(
        view: View,
        item: SideTaskModel,
        multiModel: ModelListHolder<SideTaskModel>,
        index: Int
    ): Boolean {
        val ad = view as ReplaceADFrameLayout
        val adConfig = item.adReplaceModel
        // Cache reuse needs state 1 and no refresh due. It then returns true even when no ad is
        // stored for this index, so no request is made and the normal entry stays.
        if (adConfig != null && adConfig.state == 1) {
            if (!TaskAdHelper.shouldRefreshAds()) {
                TaskAdHelper.loadedAds()[index]?.let {
                    showAd(adConfig, it, ad, multiModel)
                }
                return true
            }
        }
        return false
    }

    private fun bindNormalItem(
        view: View,
        item: SideTaskModel,
        multiModel: ModelListHolder<SideTaskModel>,
        index: Int
    ) {
        val normalContainView = view.findViewById<View>(R.id.normalContainView)
        view.findViewById<View>(R.id.adKyView).visibility = View.GONE
        view.findViewById<View>(R.id.adKyView2).visibility = View.GONE
        normalContainView.visibility = View.VISIBLE
        val ivSmall = normalContainView.findViewById<ImageView>(R.id.ivSmall)
        val iv = normalContainView.findViewById<ImageView>(R.id.iv)
        val tvTitle = normalContainView.findViewById<TextView>(R.id.tvTitle)
        val tvCoin = normalContainView.findViewById<TextView>(R.id.tvCoin)
        var tempModel = item
        // For "dp_link" tasks, showingRtaDpLinkModel is preferred. Otherwise dpLinkItems is
        // scanned in order: the first "rta" item not for MEITUAN_PACKAGE_NAME is handed to
        // onRtaItemFound and ends the scan with nothing chosen, and any other item is chosen if
        // queryPackage finds its app.
        if (StringUtils.isEqual(tempModel.click, "dp_link")) {
            val pm = context.packageManager
            var dpLinkModel: SideTaskModel.DpLinkItemModel? = tempModel.showingRtaDpLinkModel
            if (dpLinkModel == null) {
                val dpLinkList = tempModel.dpLinkItems
                // The label makes each return@dpLinkList leave only the scan, so the method goes
                // on to the fallback checks below.
                dpLinkList?.let dpLinkList@{ dls ->
                    for (dpLink in dls) {
                        if (StringUtils.isEqual(
                                dpLink.linkType,
                                "rta"
                            ) && !StringUtils.isEqual(dpLink.appName, MEITUAN_PACKAGE_NAME)
                        ) {
                            TaskLifecycleHelper.getInstance().onRtaItemFound(item, dpLink, this)
                            return@dpLinkList
                        } else {
                            PackageQueryUtils.queryPackage(pm, dpLink.appName)?.let {
                                dpLinkModel = dpLink
                                return@dpLinkList
                            }
                        }
                    }
                }
            }
            // With no dp link chosen, dpLinkLastTask is drawn as a normal task instead; without
            // one the whole container is hidden.
            dpLinkModel?.let {
                bindDpLinkView(normalContainView, iv, ivSmall, tvTitle, tvCoin, it)
                return
            } ?: kotlin.run {
                tempModel.dpLinkLastTask?.let {
                    tempModel = it
                } ?: kotlin.run {
                    normalContainView.visibility = View.GONE
                    return
                }
            }
        }
        // The normal path hides the small icon and coin that a dp link binding may have shown in
        // this recycled view.
        ivSmall.visibility = View.GONE
        tvCoin.visibility = View.GONE

        setRedPoint(normalContainView, tempModel)
        GlideImageHelper.loadAvatar(iv, tempModel.image)
        tvTitle.text = tempModel.title
        normalContainView.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                if (context is FragmentActivity
                    && (AccountManager.getInstance().loginType == 0
                            || AccountManager.getInstance().loginType == 2)
                ) {
                    UrlRouter.open(context, "/login")
                    return
                }
                // recordTipsShown runs on the fragment's worker. When it returns true, the dot is
                // cleared on the model and a PAYLOAD_RED_POINT_CHANGED update asks
                // bindDataWithPayloads to redraw only the dots.
                fun checkTipsShown(): Boolean {
                    return TipsUtils.recordTipsShown(tempModel.tipsModel)
                }

                fun updateRedPoint(value: Boolean) {
                    if(value) {
                        tempModel.isDotShow = !value
                        fragment?.updateItem(multiModel, PAYLOAD_RED_POINT_CHANGED)
                    }
                }
                fragment?.workerCompat?.submit {
                    checkTipsShown()
                }?.then { r -> updateRedPoint(r) }?.apply()
                v?.context?.let {
                    val trackMap = HashMap<String, Any>()
                    trackMap["page_title"] = it.getString(R.string.track_page_title_my_welfare)
                    trackMap["remarks"] = tempModel.title
                    // Slot position is sent 1-based, so slot 0 is tracked as 1.
                    trackMap["music_id"] = index + 1
                    TrackHelper.trackElementWithParams(
                        it.getString(R.string.track_page_title_my_welfare_jingang_layout),
                        trackMap
                    )
                    sendEventValues("DISPATCH_EVENT_KEY_LINK", tempModel,multiModel)
                }
            }
        })
    }

    /**
     * Concatenates the value of every match. Example: "x?lch=ab&k=1" with "lch" gives "ab", and
     * "lch=a&lch=b" gives "ab" as well.
     */
    private fun getQueryParam(urlStr: String, field: String): String {
        val pattern = Pattern.compile("$field=([^&]*)")
        val matcher = pattern.matcher(urlStr)
        var result = ""
        while (matcher.find()) {
            result += matcher.group(1)
        }
        return result
    }

    /**
     * Registers every callback before requesting, so a result coming back from requestAd has a
     * handler. Items without an adReplaceModel keep the normal entry only.
     */
    private fun bindAdConfig(view: View, item: SideTaskModel, multiModel: ModelListHolder<SideTaskModel>, index: Int) {
        val adConfig = item.adReplaceModel ?: return
        adConfig.setOnLoaded { feed ->
            TaskAdHelper.loadedAds()[index] = feed
            showLoadedAd(view,item,multiModel)
        }
        // On failure the cache slot is cleared and the normal entry is redrawn over any ad layout.
        adConfig.setOnFailed {
            TaskAdHelper.loadedAds()[index] = null
            bindNormalItem(view,item,multiModel, index)
        }
        adConfig.setTrackPosition {
            val context = AppContext2.get()
            val position = context.getString(R.string.track_app_position_jin_gang_main)
            val elementPos = context.getString(R.string.track_app_position_jin_gang_gxhd)
            TrackHelper.trackPageElement(elementPos, position, "")
        }
        adConfig.setOnShow {
            val context = AppContext2.get()
            TrackHelper.trackPageElement(
                context.getString(R.string.track_page_title_my_welfare_jingang_layout),
                context.getString(R.string.track_page_title_my_welfare),
                context.getString(R.string.track_app_position_jin_gang_main)
            )
            val position = context.getString(R.string.track_app_position_jin_gang_main)
            // Example: slot index 2 appends 3 to the address position string.
            val elementPos = context.getString(R.string.track_app_position_jin_gang_address) + (index + 1)
            TrackHelper.trackPageElement(elementPos, position, "")
            // After the first show of a cached ad, state drops to 0, and a fresh ad is requested
            // 2000 ms later on the main handler.
            if (adConfig.state == 1) {
                adConfig.state = 0
                MainHandler.mainHandler.postDelayed({
                    adapter?.helper?.requestAd(adConfig)
                }, 2000)
            }
        }
        adConfig.tag = TAG
        adapter?.helper?.requestAd(adConfig)
    }

    override fun onStop() {
        LifecycleHelper.register(this)
        multiModel?.clean()
    }

    override fun bindData(multiModel: ModelListHolder<SideTaskModel>) {
        // Stored before bindList so that ads shown during this bind pass the staleness check in
        // showAd.
        this.multiModel = multiModel
        TrackHelper.trackPageElement(
            context.getString(R.string.track_page_title_my_welfare_layout_show),
            context.getString(R.string.track_page_title_my_welfare),
            context.getString(R.string.track_page_title_my_welfare_jingang_layout))
        bindList(multiModel)
    }

    override fun bindDataWithPayloads(multiModel: ModelListHolder<SideTaskModel>,
                                payloads: MutableList<Any>
    ) {
        super.bindDataWithPayloads(multiModel, payloads)
        this.multiModel = multiModel
        // Both payloads may arrive together: the dot payload redraws only the red points, and the
        // refresh payload rebinds every slot, ads included.
        if (payloads.contains(PAYLOAD_RED_POINT_CHANGED)) {
            forEachChild(multiModel, { index, subView ->
                if (ListUtils.isIndexValid(multiModel.items, index)) {
                    val item = multiModel.items[index]
                    setRedPoint(subView, item)
                }
            })
        }
        if (payloads.contains(PAYLOAD_JINGANG_REFRESH)) {
            bindList(multiModel)
        }
    }

    override fun onResume() {
        LifecycleHelper.clearListener(this)
        // Items without an adReplaceModel are skipped by return@forEach, which only moves on to
        // the next item.
        val items = multiModel?.items ?: return
        items.forEach {
            val helperModel = it.adReplaceModel ?: return@forEach
            helperModel.adReference?.prepare()
        }
    }

    override fun onPause() {
        LifecycleHelper.register(this)
    }

    /**
     * Matches by reference: the one given view is shown and the rest are hidden, and null hides
     * them all.
     */
    private fun setVisibleView(allViews: Array<View>, view: View?) {
        allViews.forEach {
            if (it == view) it.visibility = View.VISIBLE else it.visibility = View.GONE
        }
    }

    private fun bindList(multiModel: ModelListHolder<SideTaskModel>){
        forEachChild(multiModel) { index, subView ->
            if (ListUtils.isIndexValid(multiModel.items, index)) {
                val item = multiModel.items[index]
                subView.visibility = View.VISIBLE
                bindItem(subView, item,multiModel,index)
            } else {
                // Empty slots become INVISIBLE rather than GONE, so they keep their width and the
                // filled slots stay in their columns.
                subView.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        /**
         * TAG is attached to each ad config before it is requested; the payload strings must match
         * those passed to updateItem and checked in bindDataWithPayloads.
         */
        const val TAG = "TaskV3JinGangHolder"
        const val PAYLOAD_RED_POINT_CHANGED = "red_point_changed"
        const val PAYLOAD_JINGANG_REFRESH = "jingang_refresh"
    }
}
