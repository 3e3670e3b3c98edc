package com.albevo.player.main.message.ui;

import util.StringUtils;

import android.view.View;

import app.message.model.LikeList;
import app.message.model.LikeMessage;
import app.message.model.UserInfo;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.main.message.presenter.MessageLikePresenter;
import com.albevo.player.main.message.ui.adapter.MessageCommentAdapter;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.CommonListActivity;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.albevo.player.v2.ui.push.RenneViaActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.app.mvp.refresh.BaseRefreshFragment;

import ui.contract2.RoomListView;

import router.Route;

/**
 * Like messages list at "/msg/like"; the login interceptor must pass first.
 */
@Route(
        interceptors = {
                LoginRequiredInterceptor.class
        },
        locations = {
                "/msg/like",
        })
public class MsgLikeActivity extends CommonListActivity {
    @Override
    protected String getTitleText() {
        return getString(R.string.message_like_activity);
    }

    @Override
    protected BaseRefreshFragment createFragment() {
        return new MsgLikeFragment();
    }

    public static class MsgLikeFragment extends CommonRecyclerFragment<LikeList> implements RoomListView {
        private MessageCommentAdapter<LikeMessage> adapter;

        @Override
        protected CommonListPresenter getPresenter() {
            return findPresenter(MessageLikePresenter.class);
        }

        @Override
        protected MvpPresenter[] createPresenters() {
            return new MvpPresenter[]{
                    new MessageLikePresenter(this)
            };
        }

        @Override
        protected void bindRecyclerView(View contentView) {
            super.bindRecyclerView(contentView);
            setEmptyTips(R.string.message_like_activity, R.string.message_list_empty);
            adapter = new MessageCommentAdapter<>(getContext(), this::handleItemClick);
            getRecyclerView().setAdapter(adapter);
        }

        @Override
        protected void onDataLoaded(LikeList list, boolean isRefresh) {
            // A refresh calls the presenter's refresh and replaces the items. A later page is
            // appended.
            if (isRefresh) {
                findPresenter(MessageLikePresenter.class).refresh();
                adapter.setItems(list.getLikes());
            } else {
                adapter.addItems(list.getLikes());
            }
        }

        private void handleItemClick(UserInfo user) {

            // Tracked once for every click, before branching, so listen-room items are counted
            // too.
            TrackHelper.trackElementClickBasic(getString(R.string.track_msg_click_like),
                    getString(R.string.track_msg_page));

            // Listen-room items open their link. All other items open the video page with no
            // action.
            if (StringUtils.isEqual(user.getMediaType(), "listen_room")) {
                ColorRingUtils.openColorRing(getContext(), user.getLink());
            } else {
                startActivity(RenneViaActivity.createIntent(getContext(), user.getMusicCode()));
            }
        }
    }
}
