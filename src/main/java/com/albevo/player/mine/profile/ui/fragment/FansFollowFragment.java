/*
 * Shows either the fans or the follows list for a profile as a paged list, backed by a
 * FansFollowListPresenter. onViewCreated reads the arguments written by newInstanceWithMsg, sets
 * the presenter's type and target uid, and builds the adapter; loading starts only when the
 * fragment becomes visible, through onUserVisibleChanged. Each refreshed page replaces the adapter
 * items and writes the page total back into the shared ProfileModel, which is then broadcast
 * through ProfileUpdateManager. The fragment also listens to FollowUserManager from view creation
 * to view destruction, so follow or unfollow actions made elsewhere update the matching row in
 * place.
 */
package com.albevo.player.mine.profile.ui.fragment;

import util.StringUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.accountmodel.LoginType;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.business.model.PagedModel;
import com.albevo.player.mine.login.business.model.ProfileModel;
import com.albevo.player.mine.login.presenter.FansFollowListPresenter;
import com.albevo.player.mine.profile.helper.FollowUserManager;
import com.albevo.player.mine.profile.helper.ProfileUpdateManager;
import com.albevo.player.mine.profile.ui.adapter.FansFollowAdapter;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import profile.LoginView;

import java.util.List;

// 粉丝&&关注
public class FansFollowFragment extends CommonRecyclerFragment<PagedModel>
        implements FollowUserManager.FollowUserListener, LoginView {
    public static final int TYPE_FANS = 0;
    public static final int TYPE_FOLLOW = 1;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_OTHER = 1;
    /**
     * Either TYPE_FANS or TYPE_FOLLOW, read from the "type" argument; it picks which profile
     * counter onDataLoaded overwrites.
     */
    private int type;

    public static FansFollowFragment newInstance(ProfileModel profileModel, int type) {
        return newInstanceWithMsg(profileModel, type, false);
    }

    /**
     * The Bundle keys "type", "profileModel" and "fromMsg" must match the keys read back in
     * onViewCreated, so a key renamed on one side only is silently read as 0, null or false.
     */
    public static FansFollowFragment newInstanceWithMsg(ProfileModel profileModel, int type, boolean fromMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("profileModel", profileModel);
        bundle.putBoolean("fromMsg", fromMsg);
        FansFollowFragment fragment = new FansFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * MODE_OTHER when the list belongs to a profile other than the logged-in normal account,
     * otherwise MODE_DEFAULT; it is passed to the adapter along with the type.
     */
    private int mode;
    private FansFollowAdapter adapter;
    private ProfileModel profileModel;

    @Override
    protected void onDataLoaded(PagedModel pagedModel, boolean refresh) {
        // A refresh replaces the whole list and syncs the total. For example, a follows page with
        // total 42 sets the profile's follows to "42" and notifies listeners, while a load-more
        // page only appends rows and leaves the counters alone.
        if (refresh) {
            adapter.setItems(pagedModel.getDatas());
            if (profileModel != null) {
                if (type == TYPE_FOLLOW) {
                    profileModel.setFollows(pagedModel.getTotal() + "");
                } else {
                    profileModel.setFans(pagedModel.getTotal() + "");
                }
                ProfileUpdateManager.getInstance().notifyProfileUpdated(profileModel);
            }
        } else {
            adapter.addItems(pagedModel.getDatas());
        }
    }

    @Override
    protected boolean isFirstLoadEnabled() {
        // Returning false suppresses the base class's automatic first load, so the first request
        // comes from onUserVisibleChanged instead.
        return false;
    }

    @Override
    public void onFollowChanged(boolean followed, PagedModel.UserItem userItem) {
        // This callback can arrive after the view is gone because the manager is a singleton, so
        // dead fragments ignore it.
        if (!isFragmentAlive()) {
            return;
        }
        List<PagedModel.UserItem> models = adapter.getItems();
        if (type == TYPE_FANS) {
            // contains and indexOf rely on UserItem equality, so the broadcast item only needs to
            // equal a row, not be the same object; the row's own object is updated and only that
            // position is rebound.
            if (models.contains(userItem)) {
                int index = models.indexOf(userItem);
                PagedModel.UserItem model = models.get(index);
                model.setFollowed(userItem.isFollowed());
                model.setMutualFollow(userItem.getMutualFollow());
                adapter.notifyItemChanged(index);
            }
        } else {
            if (models.contains(userItem)) {
                int index = models.indexOf(userItem);
                PagedModel.UserItem model = models.get(index);
                model.setFollowed(userItem.isFollowed());
                model.setMutualFollow(userItem.getMutualFollow());
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    protected CommonListPresenter getPresenter() {
        return findPresenter(FansFollowListPresenter.class);
    }

    @Override
    protected void onUserVisibleChanged(boolean visibleToUser, boolean visibleDistinct) {
        super.onUserVisibleChanged(visibleToUser, visibleDistinct);
        // Each distinct visibility change triggers a refresh, so switching back to this tab
        // reloads page one.
        if (visibleDistinct) {
            getPresenter().loadPage(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FollowUserManager.getInstance().removeListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with removeListener in onDestroyView, matching the view lifetime
        // rather than the fragment lifetime.
        FollowUserManager.getInstance().addListener(this);

        if (getArguments() == null) {
            return;
        }
        type = getArguments().getInt("type");
        // The presenter must have its type, and for other users the uid, before the first
        // loadPage, which only happens later when the fragment becomes visible.
        findPresenter(FansFollowListPresenter.class).setType(type);
        profileModel = getArguments().getParcelable("profileModel");
        // Only a normal login supplies a user id here; with any other login type the id is null,
        // so a passed profile whose uid differs from it puts the list in MODE_OTHER and loads that
        // uid's list.
        String loginUserId = AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL ? AccountManager.getInstance2().getUserId() : null;
        if (profileModel != null && !StringUtils.equals(loginUserId, profileModel.getUid())) {
            mode = MODE_OTHER;
            findPresenter(FansFollowListPresenter.class).setUid(profileModel.getUid());
        } else {
            mode = MODE_DEFAULT;
        }
        adapter = new FansFollowAdapter(getContext(), mode, type);

        adapter.setFromMsg(getArguments().getBoolean("fromMsg"));
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new FansFollowListPresenter(this)};
    }

    @Override
    protected String getFragmentName() {
        return "FansFollowFragment";
    }
}
