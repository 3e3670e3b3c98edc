/*
 * Shows a paged list of dynamic messages: DynamicActivity supplies the title and the list
 * fragment, and CommonListActivity hosts them. The fragment binds a MessageCommentAdapter to the
 * recycler and returns UgcCommentPresenter, through which the base list classes load pages. Each
 * loaded page comes back to onDataLoaded.
 */
package com.albevo.player.main.message.ui;

import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.main.message.presenter.UgcCommentPresenter;
import com.albevo.player.main.message.ui.adapter.MessageCommentAdapter;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.ui.common.CommonListActivity;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.app.mvp.refresh.BaseRefreshFragment;

import app.message.model.DynamicList;
import app.message.model.DynamicMessage;
import app.message.model.UserInfo;

import router.Route;

import ui.contract2.UserListView;

@Route(interceptors = {LoginRequiredInterceptor.class}, locations = "/msg/dynamic")
public class DynamicActivity extends CommonListActivity {

    @Override
    protected BaseRefreshFragment createFragment() {
        return new DynamicListFragment();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_dynamic_activity);
    }

    public static class DynamicListFragment extends CommonRecyclerFragment<DynamicList> implements
            UserListView {

        private MessageCommentAdapter<DynamicMessage> messageAdapter;

        @Override
        protected void bindRecyclerView(View rootView) {
            super.bindRecyclerView(rootView);
            // The empty state reuses the screen title string as its heading.
            setEmptyTips(R.string.message_dynamic_activity, R.string.message_list_empty);
            messageAdapter = new MessageCommentAdapter<>(getContext(), DynamicListFragment::onItemClick);
            getRecyclerView().setAdapter(messageAdapter);
        }

        /**
         * The first page replaces the adapter's items and also calls the presenter's refresh. Any
         * later page is appended after the items already shown.
         */
        @Override
        protected void onDataLoaded(DynamicList commentList, boolean isFirstPage) {
            if (isFirstPage) {
                getPresenter(UgcCommentPresenter.class).refresh();
                messageAdapter.setItems(commentList.getDynamics());
            } else {
                messageAdapter.addItems(commentList.getDynamics());
            }
        }

        private static void onItemClick(UserInfo model) {
        }

        @Override
        protected CommonListPresenter getPresenter() {
            // The base list fragment drives loading through this presenter, so it must be the one
            // registered in createPresenters.
            return getPresenter(UgcCommentPresenter.class);
        }

        @Override
        protected MvpPresenter[] createPresenters() {
            return new MvpPresenter[]{
                    new UgcCommentPresenter(this),
            };
        }

    }

}
