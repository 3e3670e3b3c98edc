package com.albevo.player.main.message.presenter;

import com.albevo.player.main.message.helper.CommentAudioPlayer;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

import app.message.model.CommentList;

import ui.contract2.TopicListView;

/**
 * 评论页面
 */

public class MessageCommentPresenter extends CommonListPresenter<CommentList, TopicListView> {
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all comment voice players and resumes the main player if comment playback
        // paused it.
        CommentAudioPlayer.INSTANCE.release();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing voice comment. The players are kept, so playback can resume from the
        // same position.
        CommentAudioPlayer.INSTANCE.onPause();
    }

    public void refresh() {
        // Only reports the "comment" type as read. List loading goes through loadData.
        workflow().work(
                MessageCommentPresenter::markCommentsRead
        ).apply();
    }

    private static Object markCommentsRead() {
        DomainFacade.getInstance().business().getMessageBusiness().clearUnreadByType("comment");
        return null;
    }

    @Override
    public CommentList loadData(boolean isRefresh) {
        // A refresh starts at offset "0", and paging uses the last list's offset. The cursor is
        // empty before the first load. The page size is 20.
        String offset = "0";
        if (!isRefresh && data != null) {
            offset = data.getLastId();
        }
        String mode = data == null ? "" : data.getMode();
        return DomainFacade.getInstance().business().getMessageBusiness().fetchCommentList(mode, offset, 20);
    }

    public MessageCommentPresenter(TopicListView view) {
        super(view);
    }
}
