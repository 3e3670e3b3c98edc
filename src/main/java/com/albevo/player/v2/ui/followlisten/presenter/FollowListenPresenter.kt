/*
 * Presenter for follow-listen rooms. Each public method builds one chain from the base class's
 * workflow(): a task that calls the followListen business through DomainFacade, a success handler,
 * and an error handler. Both handlers report to the FollowRoomView callback. Two string cursors,
 * roomLastId and selfBuildLastId, are shared by the request and success steps. A refresh sends 0,
 * any other load sends the stored cursor, and a successful response stores the next cursor.
 */
package com.albevo.player.v2.ui.followlisten.presenter

import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import app.player.exceptions.ApiException
import model.RoomHomeInfo
import model.RoomMessageList
import model.RoomMusicInfo
import model.RoomUserList
import util.StringUtils

class FollowListenPresenter(val callback: FollowRoomView) : MvpPresenter() {

    /**
     * Paging cursor for the room list. It starts at "0", is sent on non-refresh loads and is
     * replaced only by a non-blank lastId from a successful response.
     */
    private var roomLastId = "0"
    /**
     * Paging cursor for the song sheet. It is stored as a string and parsed to an int by
     * StringUtils.parseInt, with 0 passed as the default, when sent.
     */
    private var selfBuildLastId = "0"

    fun loadConfig() {
        workflow().task {
            requestConfig()
        }
            .onSuccess {
                onConfigLoaded(it)
            }
            .onError {
                onConfigError(it)
            }
            .apply()
    }

    fun loadRoomList(channel: String?, isRefresh: Boolean?) {
        workflow().task {
            requestRoomList(channel, isRefresh)
        }.onSuccess {
            onRoomList(isRefresh, it)
        }.onError {
            onRoomListError(it)
        }.apply()
    }

    fun loadSongSheet(uid: String?, isRefresh: Boolean?) {
        // A null or blank uid returns before any workflow is built, so the view gets no success or
        // error callback.
        if (uid.isNullOrBlank()) {
            return
        }
        workflow().task {
            requestSongSheet(uid, isRefresh)
        }.onSuccess {
            onSongSheet(isRefresh, it)
        }.onError {
            onSongSheetError(it)
        }.apply()
    }

    fun createRoom(title: String?, playlistIds: String?) {
        workflow().task {
            requestCreateRoom(title, playlistIds)
        }.onSuccess {
            onRoomCreated(it)
        }.onError {
            onCreateRoomError(it)
        }.apply()
    }

    fun joinRoom(roomCode: String?) {
        workflow().task {
            requestJoinRoom(roomCode)
        }.onSuccess {
            onRoomJoined(it)
        }.onError {
            onJoinRoomError(it)
        }.apply()
    }

    fun leaveRoom(roomCode: String?) {
        workflow().task {
            requestLeaveRoom(roomCode)
        }.onSuccess {
            onLeaveRoom(it)
        }.onError {
            onLeaveRoomError(it)
        }.apply()
    }

    fun updateRoom(title: String?, roomCode: String?) {
        workflow().task {
            requestUpdateRoom(title, roomCode)
        }.onSuccess {
            // The title from the call is captured here because the update request returns Unit and
            // has no title to show.
            onRoomUpdated(title, it)
        }.onError {
            onUpdateRoomError(it)
        }.apply()
    }

    // 数据请求
    private fun requestConfig(): RoomHomeInfo {
        return DomainFacade.getInstance().business().followListen().config()
    }

    private fun requestRoomList(channel: String?, isRefresh: Boolean?): List<RoomMessageList> {
        // Only true counts as a refresh, so null behaves like false. Example: the first load sends
        // "0". If that page's first item gives lastId "57", the next non-refresh load sends "57",
        // and a refresh sends "0" again.
        val lastId = if (isRefresh == true) {
            "0"
        } else {
            roomLastId
        }
        // Page size goes as the string "20" here, while songSheet takes the int 20.
        return DomainFacade.getInstance().business().followListen().roomList(channel, lastId, "20")
    }

    private fun requestSongSheet(uid: String?, isRefresh: Boolean?): RoomUserList {
        val lastId = if (isRefresh == true) {
            0
        } else {
            StringUtils.parseInt(selfBuildLastId, 0)
        }
        return DomainFacade.getInstance().business().followListen().songSheet(uid, lastId, 20)
    }

    private fun requestCreateRoom(title: String?, playlistIds: String?): RoomMusicInfo {
        return DomainFacade.getInstance().business().followListen().createRoom(title, playlistIds)
    }

    private fun requestJoinRoom(roomCode: String?): RoomMusicInfo {
        return DomainFacade.getInstance().business().followListen().joinRoom(roomCode)
    }

    private fun requestLeaveRoom(roomCode: String?) {
        DomainFacade.getInstance().business().followListen().leaveRoom(roomCode)
    }

    private fun requestUpdateRoom(title: String?, roomCode: String?) {
        DomainFacade.getInstance().business().followListen().updateRoom(title, roomCode)
    }

    // 数据请求后处理
    private fun onConfigLoaded(config: RoomHomeInfo) {
        callback.showConfig(config)
    }

    private fun onRoomList(isRefresh: Boolean?, list: List<RoomMessageList>?) {
        // The next cursor is read from the first element of the list. A null or empty list, or a
        // blank lastId, keeps the old cursor, so the next load repeats it. A refresh that returns
        // nothing keeps the cursor from before the refresh.
        if (!list.isNullOrEmpty()) {
            val lastId = list[0].lastId()
            if (!lastId.isNullOrBlank()) {
                roomLastId = lastId
            }
        }
        // The list is passed on even when null or empty, with the same isRefresh the request used.
        callback.showUserList(list, isRefresh)
    }

    private fun onSongSheet(isRefresh: Boolean?, model: RoomUserList) {
        val lastId = model.lastId()
        // A blank lastId keeps the previous cursor, so a later non-refresh load asks for the same
        // page.
        if (!lastId.isNullOrBlank()) {
            selfBuildLastId = lastId
        }
        callback.showState(model, isRefresh)
    }

    private fun onRoomCreated(room: RoomMusicInfo) {
        callback.showRoomInfo(room)
    }

    private fun onRoomJoined(room: RoomMusicInfo) {
        callback.showRoomDetail(room)
    }

    private fun onRoomUpdated(title: String?, unit: Unit) {
        callback.showTitle(title)
    }

    private fun onLeaveRoom(unit: Unit) {
        callback.showEmpty()
    }

    /**
     * Only an ApiException shows its message. Any other throwable reaches no view method here.
     */
    private fun onConfigError(e: Throwable): Boolean {
        if (e is ApiException) {
            callback.showMessage(e.message)
        }
        return false
    }

    private fun onRoomListError(e: Throwable): Boolean {
        // showError runs for every failure type before the optional ApiException message.
        callback.showError()
        if (e is ApiException) {
            callback.showMessage(e.message)
        }
        return false
    }

    private fun onSongSheetError(e: Throwable): Boolean {
        if (e is ApiException) {
            callback.showMessage(e.message)
        }
        return false
    }

    private fun onCreateRoomError(e: Throwable): Boolean {
        if (e is ApiException) {
            callback.showMessage(e.message)
        }
        return false
    }

    private fun onJoinRoomError(e: Throwable): Boolean {
        if (e is ApiException) {
            callback.showMessage(e.message)
        }
        return false
    }

    private fun onLeaveRoomError(e: Throwable): Boolean {
        if (e is ApiException) {
            callback.showMessage(e.message)
        }
        return false
    }

    private fun onUpdateRoomError(e: Throwable): Boolean {
        if (e is ApiException) {
            callback.showMessage(e.message)
        }
        return false
    }

}
