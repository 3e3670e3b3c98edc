package com.albevo.player.v2.ui.followlisten.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.albevo.fm.R
import androidx.recyclerview.widget.RecyclerView
import com.albevo.player.v2.ui.followlisten.FollowRoomDetailActivity
import com.albevo.player.v2.ui.followlisten.adapter.FollowRoomListAdapter
import com.albevo.player.v2.ui.followlisten.presenter.FollowListenPresenter
import com.albevo.player.v2.ui.followlisten.presenter.FollowRoomView
import com.albevo.player.v2.uicore.BaseStateFragment
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import model.RoomHomeInfo
import model.RoomMessageList
import model.RoomMusicInfo
import model.RoomUserList

/**
 * The follow-listen tab and the room list screen: the rooms of one category, loaded through
 * FollowListenPresenter.
 */
class FollowListenFragment : BaseStateFragment(), FollowRoomView {
    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_TITLE = "title"

        @JvmStatic
        fun newInstance(category: String?, title: String?): FollowListenFragment {
            val f = FollowListenFragment()
            val b = Bundle()
            b.putString(KEY_CATEGORY, category)
            b.putString(KEY_TITLE, title)
            f.arguments = b
            return f
        }
    }

    private var category: String? = null
    private val rooms = ArrayList<RoomMessageList>()
    private lateinit var adapter: FollowRoomListAdapter

    override fun onCreatePresenters(): Array<MvpPresenter> {
        return arrayOf(FollowListenPresenter(this))
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        category = arguments?.getString(KEY_CATEGORY)
        val view = inflater.inflate(R.layout.recycler_view_only, container, false)
        adapter = FollowRoomListAdapter(context) { findPresenter(FollowListenPresenter::class.java)?.joinRoom(it) }
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        return view
    }

    override fun onUserVisibleChanged(visible: Boolean, first: Boolean) {
        super.onUserVisibleChanged(visible, first)
        if (visible && first) {
            switchState(STATE_LOADING)
            load(true)
        }
    }

    override fun onRefresh() {
        load(true)
    }

    override fun onRetry() {
        switchState(STATE_LOADING)
        load(true)
    }

    private fun load(isRefresh: Boolean) {
        val presenter = findPresenter(FollowListenPresenter::class.java) ?: return
        if (isRefresh) {
            presenter.loadConfig()
        }
        presenter.loadRoomList(category, isRefresh)
    }

    override fun showUserList(list: List<RoomMessageList>?, isRefresh: Boolean?) {
        if (isRefresh == true) {
            rooms.clear()
        }
        if (list != null) {
            rooms.addAll(list)
        }
        adapter.setItems(rooms, true)
        switchState(if (rooms.isEmpty()) STATE_EMPTY else STATE_CONTENT)
    }

    override fun showError() {
        switchState(STATE_ERROR)
    }

    override fun showEmpty() {
        rooms.clear()
        adapter.clearItems()
        switchState(STATE_EMPTY)
    }

    override fun showMessage(msg: String?) {
        if (!msg.isNullOrBlank()) {
            ToastUtils.show(context, msg)
        }
    }

    override fun showConfig(config: RoomHomeInfo?) {}

    override fun showRoomInfo(model: RoomMusicInfo?) {
        FollowRoomDetailActivity.open(context ?: return, model)
    }

    override fun showRoomDetail(model: RoomMusicInfo?) {
        FollowRoomDetailActivity.open(context ?: return, model)
    }

    override fun showTitle(title: String?) {
        activity?.findViewById<TextView>(R.id.nav_top_title)?.text = title
    }

    override fun showState(model: RoomUserList?, isRefresh: Boolean?) {}
}
