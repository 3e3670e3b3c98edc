package com.albevo.player.main.message.ui;

import android.content.Intent;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.main.message.presenter.MessageCommentPresenter;
import com.albevo.player.main.message.ui.adapter.MessageCommentAdapter;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.CommonListActivity;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.albevo.player.v2.ui.push.RenneViaActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.app.mvp.refresh.BaseRefreshFragment;

import app.message.model.CommentList;
import app.message.model.CommentMessage;
import app.message.model.UserInfo;

import ui.contract2.TopicListView;

import util.StringUtils;

import router.Route;

/**
 * Comment messages list at "/msg/comment"; the login interceptor must pass first.
 */
@Route(
        interceptors = {
                LoginRequiredInterceptor.class
        },
        locations = {
                "/msg/comment",
        })
public class MsgCommentActivity extends CommonListActivity {
    @Override
    protected String getTitleText() {
        return getString(R.string.message_comment_activity);
    }

    @Override
    protected BaseRefreshFragment createFragment() {
        return new MsgCommentFragment();
    }

    public static class MsgCommentFragment extends CommonRecyclerFragment<CommentList> implements TopicListView {
        private MessageCommentAdapter<CommentMessage> adapter;

        @Override
        protected CommonListPresenter getPresenter() {
            return findPresenter(MessageCommentPresenter.class);
        }

        @Override
        protected MvpPresenter[] createPresenters() {
            return new MvpPresenter[]{
                    new MessageCommentPresenter(this)
            };
        }

        @Override
        protected void bindRecyclerView(View contentView) {
            super.bindRecyclerView(contentView);
            setEmptyTips(R.string.message_comment_activity, R.string.message_list_empty);
            adapter = new MessageCommentAdapter<>(getContext(), this::handleItemClick);
            getRecyclerView().setAdapter(adapter);
        }

        @Override
        protected void onDataLoaded(CommentList list, boolean isRefresh) {
            // A refresh calls the presenter's refresh and replaces the items. A later page is
            // appended instead.
            if (isRefresh) {
                findPresenter(MessageCommentPresenter.class).refresh();
                adapter.setItems(list.getComments());
            } else {
                adapter.addItems(list.getComments());
            }
        }

        private void handleItemClick(UserInfo user) {

            Intent intent;
            // Relies on the adapter holding only CommentMessage items; any other UserInfo throws
            // ClassCastException here.
            CommentMessage commentMessage = (CommentMessage) user;
            // Listen-room items open their link and skip the video page, but are still tracked as
            // a comment click.
            if (StringUtils.isEqual(user.getMediaType(), "listen_room")) {
                TrackHelper.trackElementClickBasic(getString(R.string.track_msg_click_comment),
                        getString(R.string.track_msg_page));
                ColorRingUtils.openColorRing(getContext(), user.getLink());
                return;
            }

            // commentType 2 opens the video page in "sing" mode; every other type opens it in
            // "comment" mode.
            if (commentMessage.getCommentType() == 2) {
                TrackHelper.trackElementClickBasic(getString(R.string.track_msg_click_voice),
                        getString(R.string.track_msg_page));
                intent = RenneViaActivity.createIntentWithAction(getContext(),
                        user.getMusicCode(), "sing");
            } else {
                TrackHelper.trackElementClickBasic(getString(R.string.track_msg_click_comment),
                        getString(R.string.track_msg_page));
                intent = RenneViaActivity.createIntentWithAction(getContext(),
                        user.getMusicCode(), "comment");
            }
            startActivity(intent);
        }
    }
}
