package com.albevo.player.v2.ui.followlisten

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.ui.followlisten.adapter.FollowMultiAdapter
import com.albevo.player.v2.ui.followlisten.adapter.FollowMultiFactory
import com.albevo.player.v2.ui.followlisten.frag.FollowListenFragment2
import com.albevo.player.v2.ui.followlisten.frag.FollowRoomSendMsgFragment
import com.albevo.player.v2.ui.followlisten.presenter.FollowRoomChatPresenter
import com.albevo.player.v2.ui.followlisten.presenter.FollowRoomChatView
import com.albevo.player.v2.ui.followlisten.presenter.FollowRoomMessageView
import com.albevo.player.v2.ui.followlisten.presenter.RoomMemberListPresenter
import com.albevo.player.v2.uicore.BaseActivity
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.event.EventNames
import app.im.message.TextMessage
import app.model.SourceSlot
import live.LiveMessage
import model.FollowRoomMessage
import model.FollowRoomMessageData
import model.RoomDetailVo
import model.RoomMusicInfo
import router.Route

/**
 * One follow-listen room (route /followRoomDetail): the room's song list from
 * FollowListenFragment2 and the room's chat, for the room code given as the "roomCode" extra. The
 * room code is the chat's group: the screen joins it on the long connection, sends what the user
 * writes in FollowRoomSendMsgFragment to it, and shows the group's messages the kimServer keeps.
 */
@Route(locations = ["/followRoomDetail"])
class FollowRoomDetailActivity : BaseActivity(), FollowRoomChatView, FollowRoomMessageView {

    companion object {
        /** Opens the screen of a created or joined room. */
        @JvmStatic
        fun open(context: Context, model: RoomMusicInfo?) {
            val room = model?.room ?: return
            RouteBuilder(context, "/followRoomDetail")
                .withString("roomCode", room.roomCode)
                .withString("title", room.title)
                .open()
        }
    }

    private var roomCode: String? = null
    private lateinit var messageAdapter: FollowMultiAdapter
    /** The room's current song, which the like button likes; set once the room has loaded. */
    private var currentSong: MusicItem? = null
    private var likeCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_room_detail)
        roomCode = intent.getStringExtra("roomCode")
        findViewById<TextView>(R.id.nav_top_title).text = intent.getStringExtra("title")
        findViewById<android.view.View>(R.id.nav_top_left).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, FollowListenFragment2.newInstance(roomCode))
                .commitAllowingStateLoss()
        }
        messageAdapter = FollowMultiAdapter(this, FollowMultiFactory())
        findViewById<RecyclerView>(R.id.follow_room_messages).adapter = messageAdapter
        findViewById<android.view.View>(R.id.send).setOnClickListener { FollowRoomSendMsgFragment().show(this) }
        LiveMirror.getInstance().observe(this, EventNames.FOLLOW_ROOM_TEXT_MSG_SEND, String::class.java) { text: String? ->
            if (!text.isNullOrEmpty()) {
                getPresenter(FollowRoomChatPresenter::class.java).sendText(roomCode, text)
            }
        }
        findViewById<android.view.View>(R.id.like).setOnClickListener {
            getPresenter(FollowRoomChatPresenter::class.java).onLikeTapped(roomCode, currentSong ?: return@setOnClickListener)
        }
        getPresenter(FollowRoomChatPresenter::class.java).joinGroup(roomCode)
        getPresenter(FollowRoomChatPresenter::class.java).loadGroupInfo(roomCode)
        getPresenter(RoomMemberListPresenter::class.java).loadMembers(roomCode, true)
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(FollowRoomChatPresenter(this), RoomMemberListPresenter(this))
    }

    /** The group's messages as the kimServer keeps them; the text ones show in the chat. */
    override fun showMembers(isRefresh: Boolean, content: FollowRoomMessageData?) {
        val slots = ArrayList<SourceSlot>()
        for (message in content?.messageList ?: emptyList()) {
            for (typed in message.contentList) {
                val text = typed.content as? TextMessage ?: continue
                val item = LiveMessage()
                item.setType(typed.type)
                item.setNickName(message.sender?.nickName)
                item.setTimestamp(message.time)
                item.setText(text.text)
                slots.add(SourceSlot().setSource(item).setPosition(FollowMultiFactory.MessageType.TEXT))
            }
        }
        if (isRefresh) {
            messageAdapter.setItems(slots, true)
        } else {
            messageAdapter.addItems(slots)
        }
    }

    override fun onError(throwable: Throwable?) {
        if (!throwable?.message.isNullOrBlank()) {
            ToastUtils.show(this, throwable?.message)
        }
    }

    override fun showReplyPage(isRefresh: Boolean, data: FollowRoomMessage?) {}

    override fun showThumbsHint(hint: String?) {
        ToastUtils.show(this, hint)
    }

    /** A batch of likes the server took: the room's like button counts them. */
    override fun showLikeCount(count: Int) {
        likeCount += count
        findViewById<TextView>(R.id.like).text = getString(R.string.follow_room_like) + " " + likeCount
    }

    /** The long connection joined the room's group: its messages are read again. */
    override fun onGroupJoined(groupId: String?) {
        getPresenter(RoomMemberListPresenter::class.java).loadMembers(roomCode, true)
    }

    /** The room as joining it on the server answers: its title, its listeners and its song. */
    override fun showGroupInfo(data: RoomDetailVo?) {
        findViewById<TextView>(R.id.nav_top_title).text = data?.title
        findViewById<TextView>(R.id.online_num).text = getString(R.string.follow_room_online_num, data?.onlineCount)
        showRoom(data?.currentMusic)
    }

    override fun showGroupError(throwable: Throwable?) {
        onError(throwable)
    }

    override fun showRoom(room: MusicItem?) {
        currentSong = room
        findViewById<TextView>(R.id.follow_room_song).text = room?.title
    }
}
