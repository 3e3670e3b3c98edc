/*
 * Shows a user's gallery works in a two-column grid, loaded page by page through
 * GalleryListPresenter and drawn by AtlasWorksAdapter. The first load runs when the fragment first
 * becomes visible. Refresh reloads from the start, while the load-more footer or a retry asks for
 * the next page, and the presenter answers through onDataLoaded or onLoadMoreResult. A tap on a
 * work is either stopped by a status check, which shows a toast or a delete dialog, or turned into
 * a deduplicated play list before routing to the detail page.
 */
package com.albevo.player.main.gallery.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import atlas.AtlasCacheManager
import com.albevo.fm.R
import com.albevo.player.main.gallery.adapter.AtlasWorksAdapter
import com.albevo.player.main.gallery.presenter.GalleryListPresenter
import com.albevo.player.main.gallery.presenter.GalleryListView
import com.albevo.player.main.gallery.ui.widget.WorksDeleteDialog
import com.albevo.player.manager.musicV2.PlayCounter
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.uicore.BaseStateFragment
import com.albevo.player.v2.utils.ToastUtils
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener
import atlas.AtlasPageData
import live.FeedModel
import app.model.SourceSlot
import app.navigation.UrlRouter
import app.color.dpToPxInt
import app.color.getStringRes
import util.ListUtils

class GalleryWorksFragment : BaseStateFragment(), LoadMoreListener, RetryListener, GalleryListView {

    /**
     * True only when the fragment is built through newInstance. It picks a toast over the delete
     * dialog for blocked works and is passed to every presenter load.
     */
    private var other:Boolean = false;
    private var uid: String? = null

    private lateinit var recyclerView: RecyclerView

    private lateinit var atlasWorksAdapter: AtlasWorksAdapter


    override fun onLoadMore() {
        // The false first argument asks for the next page, where refresh paths pass true.
        findPresenter(GalleryListPresenter::class.java).loadList(false, uid, other)
    }


    override fun onRetry() {
        onLoadMore()
    }

    override fun showLoadingOnFirstLoad(): Boolean {
        return false
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.recycler_view_only, container, false)

        // These are read when the view is created, so arguments must already be set. With create()
        // there are no arguments, so other stays false and uid null.
        other = arguments?.getBoolean(KEY_OTHER) ?: false
        uid = arguments?.getString(KEY_UID)

        // The recycler_view_only layout must contain recyclerView, or the non-null assertion
        // throws.
        recyclerView = view.findViewById(R.id.recyclerView)!!

        val gridLayoutManager = GridLayoutManager(view.context, 2)

        // 作品列表
        atlasWorksAdapter = object : AtlasWorksAdapter(view.context) {
            override fun onItemClick(v: View?, item: SourceSlot?, position: Int) {
                super.onItemClick(v, item, position)
                // A true result means the tap was already handled by a toast or dialog, so no play
                // list opens.
                if (checkItemStatus(item)) {
                    return
                }
                val itemIds = ArrayList<CharSequence>()
                val itemList = ArrayList<SourceSlot>()
                var selectPosition = -1
                // Skips items with no code or with isExpire set and keeps only the first item for
                // each code. selectPosition is the tapped item's index in that deduplicated list.
                // For codes A, A, B, tapping B gives itemList [A, B] and index 1, and tapping the
                // second A gives index 0.
                atlasWorksAdapter.items.forEach {
                    //防止数据重复
                    val feedModel = (it.source as? FeedItemWrapper)?.feedModel
                    val itemDel = feedModel?.isExpire
                    val itemId = feedModel?.code
                    if (itemId.isNullOrEmpty() || itemDel == true) {
                        return@forEach
                    }
                    if (!itemIds.contains(itemId)) {
                        itemIds.add(itemId)
                        itemList.add(it)
                    }
                    if (item == it) {
                        selectPosition = itemIds.indexOf(itemId)
                    }
                }
                // This return is reached when the tapped item was skipped, for example because it
                // has no code.
                if (selectPosition == -1 || itemList.isEmpty()) {
                    return
                }
                // The same gallery string fills both title arguments, and PlayCounter supplies a
                // new play list id on each tap.
                PlayListController.getInstance()
                    .openPlayList(
                        getStringRes(R.string.profile_works_gallery),
                        getStringRes(R.string.profile_works_gallery),
                        PlayCounter.getInstance().nextId().toString(),
                        itemList, selectPosition, itemList[selectPosition], "", ""
                    )
                UrlRouter.route(RouteBuilder(context, "/meidaDetail"))
            }
        }
        // Positions past the content items, such as the load-more footer, span both columns.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position < atlasWorksAdapter.items.size) {
                    1
                } else {
                    gridLayoutManager.spanCount
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = atlasWorksAdapter

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Even adapter positions form the left column and get 15dp outside and 7.5dp
                // inside, while odd positions get the mirror image. Every item gets 7.5dp above
                // and below.
                val position = parent.getChildAdapterPosition(view) % 2 == 0
                outRect.set(
                    if (position) dpToPxInt(15f) else dpToPxInt(7.5f),
                    dpToPxInt(7.5f),
                    if (position) dpToPxInt(7.5f) else dpToPxInt(15f),
                    dpToPxInt(7.5f)
                )
            }
        })
        return view
    }


    /**
     * Returns true only when it showed a message. The checks run in order (expired, auditStatus
     * "2", shelfStatus "3"), and the first match wins. A null model or a missing picId or code
     * lets the tap go on.
     */
    private fun checkItemStatus(model: SourceSlot?): Boolean {
        if (model == null) {
            return false
        }
        val feedModel = (model.source as? FeedItemWrapper)?.feedModel as? FeedModel
        if (feedModel == null || feedModel.picId.isNullOrEmpty() || feedModel.code.isNullOrEmpty()) {
            //id为空不执行操作
            return false
        }
        if (feedModel.isExpire == true) {
            //被下架
            if (other) {
                ToastUtils.showMessageToast(
                    context,
                    getStringRes(R.string.gallery_works_music_shelves_other)
                )
            } else {
                // Only the expired case opens the dialog with simple set to true.
                showActionDialog(
                    getStringRes(R.string.gallery_works_music_shelves),
                    feedModel.picId!!, feedModel.code, true, model
                )
            }
            return true
        }
        if (feedModel.auditStatus == "2") {
            if (other) {
                ToastUtils.showMessageToast(
                    context,
                    getStringRes(R.string.gallery_works_violations_other)
                )
            } else {
                showActionDialog(
                    getStringRes(R.string.gallery_works_violations),
                    feedModel.picId!!, feedModel.code, false, model
                )
            }
            return true
        }
        if (feedModel.shelfStatus == "3") {
            if (other) {
                ToastUtils.showMessageToast(
                    context,
                    getStringRes(R.string.gallery_works_shelves_other)
                )
            } else {
                showActionDialog(
                    getStringRes(R.string.gallery_works_shelves),
                    feedModel.picId!!, feedModel.code, false, model
                )
            }
            return true
        }
        return false
    }

    /**
     * On confirm, the work is removed from the AtlasCacheManager cache by code and from the
     * adapter's list, and then the whole list is rebound.
     */
    private fun showActionDialog(
        resString: String,
        picId: String,
        code: String,
        simple: Boolean,
        model: SourceSlot?,
    ) {
        val dialog = WorksDeleteDialog(resString, picId, simple, object : WorksDeleteDialog.Callback {
            override fun onDeleteConfirmed() {
                AtlasCacheManager.instance.cache().remove(code)
                atlasWorksAdapter.items.remove(model)
                atlasWorksAdapter.notifyDataSetChanged()
            }
        })
        dialog.show(context)
    }



    override fun onRefresh() {
        super.onRefresh()

        // Reloads the first page with the same uid and other flag as later pages.
        findPresenter(GalleryListPresenter::class.java).loadList(true, uid, other)
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(GalleryListPresenter(this))
    }

    /**
     * A refresh replaces the items and attaches the load-more listeners only if the page is not
     * empty. A later page is appended instead.
     */
    override fun onDataLoaded(data: AtlasPageData, refresh: Boolean) {
        // 更新canLoadMore
        if (refresh) {
            atlasWorksAdapter.setLoadMoreListener(if (ListUtils.isNotEmpty(data.list)) this else null)
            atlasWorksAdapter.setLoadMoreCallback(if (ListUtils.isNotEmpty(data.list)) this else null)
            atlasWorksAdapter.setItems(data.list, true)
        } else {
            atlasWorksAdapter.addItems(data.list)
        }
        val isEmpty = ListUtils.isEmpty(atlasWorksAdapter.items)
        // State 16 is used when the adapter holds no items and 64 when it does.
        showState(if (isEmpty) 16 else 64)
        // hasMore leaves the footer idle so it can load again. Otherwise it shows the end.
        atlasWorksAdapter.setLoadMoreState(
            if (data.hasMore) LoadMoreState.IDLE else LoadMoreState.End,
        )
    }

    /**
     * When content already exists, it stays visible, and only a failed next-page load marks the
     * footer as an error. With no content, state 32 is shown.
     */
    override fun onLoadMoreResult(refresh: Boolean) {
        if (atlasWorksAdapter.contentItemCount > 0) {
            showState(64)
            if (!refresh) {
                atlasWorksAdapter.setLoadMoreState(LoadMoreState.ERROR)
            }
        } else {
            showState(32)
        }
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean, isFirstVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser)

        if (isFirstVisibleToUser) {
            // The first visible moment triggers the first-page load, because
            // showLoadingOnFirstLoad returns false.
            recyclerView.adapter = atlasWorksAdapter
            findPresenter(GalleryListPresenter::class.java).loadList(true, uid, other)
        }
    }

    companion object{

        private const val KEY_UID = "uid"
        private const val KEY_OTHER = "other"

        /**
         * Leaves both arguments unset, so the list loads with uid null and other false.
         */
        fun create(): GalleryWorksFragment {
            return GalleryWorksFragment()
        }

        /**
         * Always sets other to true, which makes blocked works show toasts instead of the delete
         * dialog.
         */
        fun newInstance(uid: String?): GalleryWorksFragment {
            val fragment = GalleryWorksFragment()
            val args = Bundle()
            args.putBoolean(KEY_OTHER, true)
            args.putString(KEY_UID, uid)
            fragment.arguments = args
            return fragment
        }
    }

}
