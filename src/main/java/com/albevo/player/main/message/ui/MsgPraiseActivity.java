package com.albevo.player.main.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.message.model.PraiseList;
import app.message.model.PraiseMessage;
import app.message.model.UserInfo;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.main.message.presenter.MessageThumbPresenter;
import com.albevo.player.main.message.ui.adapter.MessageCommentAdapter;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.common.CommonListActivity;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.albevo.player.v2.ui.push.RenneViaActivity;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.app.mvp.refresh.BaseRefreshFragment;

import app.annotation.NonNull2;
import app.annotation.Nullable2;

import ui.contract2.FansListView;

import util.StringUtils;

import router.Route;

/**
 * Praise messages list at "/msg/praise"; the login interceptor must pass first.
 */
@Route(
        interceptors = {
                LoginRequiredInterceptor.class
        },
        locations = {
                "/msg/praise",
        })
public class MsgPraiseActivity extends CommonListActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.message_praise_activity);
    }

    @Override
    protected BaseRefreshFragment createFragment() {
        return new MsgPraiseFragment();
    }

    public static class MsgPraiseFragment extends CommonRecyclerFragment<PraiseList> implements FansListView {

        private MessageCommentAdapter<PraiseMessage> adapter;

        @Override
        protected CommonListPresenter getPresenter() {
            return findPresenter(MessageThumbPresenter.class);
        }

        @Override
        protected MvpPresenter[] createPresenters() {
            return new MvpPresenter[]{
                    new MessageThumbPresenter(this)
            };
        }

        @Override
        protected void bindRecyclerView(View contentView) {
            super.bindRecyclerView(contentView);
            setEmptyTips(R.string.message_praise_activity, R.string.message_list_empty);
            adapter = new MessageCommentAdapter<>(getContext(), this::handleItemClick);
            getRecyclerView().setAdapter(adapter);
        }

        @Override
        protected void onDataLoaded(PraiseList list, boolean isRefresh) {
            // A refresh calls the presenter's refresh and replaces the items. A later page is
            // appended.
            if (isRefresh) {
                findPresenter(MessageThumbPresenter.class).refresh();
                adapter.setItems(list.getPraises());
            } else {
                adapter.addItems(list.getPraises());
            }
        }

        private void handleItemClick(UserInfo user) {

            TrackHelper.trackElementClickBasic(getString(R.string.track_msg_click_praise),
                    getString(R.string.track_msg_page));

            // Listen-room items open their link and return early, so no video intent is built for
            // them.
            if (StringUtils.isEqual(user.getMediaType(), "listen_room")) {
                ColorRingUtils.openColorRing(getContext(), user.getLink());
                return;
            }

            // "comment" is the default action. Only a PraiseMessage with praiseType 1 switches to
            // "sing"; any other UserInfo keeps "comment".
            Intent intent = RenneViaActivity.createIntentWithAction(getContext(),
                    user.getMusicCode(), "comment");

            if (user instanceof PraiseMessage && ((PraiseMessage) user).getPraiseType() == 1) {
                intent = RenneViaActivity.createIntentWithAction(getContext(),
                        user.getMusicCode(), "sing");
            }
            startActivity(intent);
        }



        @Override
        public void onViewCreated(@NonNull @NonNull2 View view, @Nullable @Nullable2 Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

        }
    }
}
