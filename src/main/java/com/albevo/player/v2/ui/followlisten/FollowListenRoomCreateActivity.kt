package com.albevo.player.v2.ui.followlisten

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.v2.ui.followlisten.adapter.FollowSongSheetAdapter
import com.albevo.player.v2.ui.followlisten.presenter.FollowListenPresenter
import com.albevo.player.v2.ui.followlisten.presenter.FollowRoomView
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import model.RoomHomeInfo
import model.RoomMessageList
import model.RoomMusicInfo
import model.RoomUserList
import router.Route

/**
 * Creating a follow-listen room (route /followListenCreateRoom, after login): the room's title and
 * the user's song sheets to pick its songs from (FollowSongSheetAdapter). The created room opens
 * in its detail screen.
 */
@Route(locations = ["/followListenCreateRoom"])
class FollowListenRoomCreateActivity : BaseActivity(), FollowRoomView {

    private lateinit var adapter: FollowSongSheetAdapter
    private lateinit var titleEdit: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_room_create)
        findViewById<TextView>(R.id.nav_top_title).setText(R.string.track_page_title_follow_room_create)
        findViewById<android.view.View>(R.id.nav_top_left).setOnClickListener { finish() }
        titleEdit = findViewById(R.id.edit_text)
        adapter = FollowSongSheetAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<android.view.View>(R.id.send).setOnClickListener { createRoom() }
        getPresenter(FollowListenPresenter::class.java).loadSongSheet(AccountManager.getInstance2().getUid(), true)
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(FollowListenPresenter(this))
    }

    private fun createRoom() {
        val title = titleEdit.text.toString().trim()
        if (title.isEmpty()) {
            ToastUtils.showShort(this, R.string.follow_room_edit_content_null_tip)
            return
        }
        // The adapter records the picked sheets by name; the server takes their ids.
        val ids = adapter.getItems().filter { it.isSelected() == true }.joinToString(",") { it.id() }
        getPresenter(FollowListenPresenter::class.java).createRoom(title, ids)
    }

    override fun showState(model: RoomUserList?, isRefresh: Boolean?) {
        if (model == null) {
            return
        }
        if (isRefresh == true) {
            adapter.setItems(model.list)
        } else {
            adapter.addItems(model.list)
        }
    }

    override fun showRoomInfo(model: RoomMusicInfo?) {
        model?.room ?: return
        FollowRoomDetailActivity.open(this, model)
        finish()
    }

    override fun showMessage(msg: String?) {
        if (!msg.isNullOrBlank()) {
            ToastUtils.show(this, msg)
        }
    }

    override fun showTitle(title: String?) {
        titleEdit.setText(title)
    }

    override fun showConfig(config: RoomHomeInfo?) {}

    override fun showEmpty() {}

    override fun showRoomDetail(model: RoomMusicInfo?) {
        showRoomInfo(model)
    }

    override fun showUserList(list: List<RoomMessageList>?, isRefresh: Boolean?) {}

    override fun showError() {
        ToastUtils.show(this, R.string.http_load_failed)
    }
}
