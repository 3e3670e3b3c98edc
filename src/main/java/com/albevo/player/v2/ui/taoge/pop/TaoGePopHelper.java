/*
 * Single enum instance that decides when the pop card may appear on a fragment's scrolling list,
 * and what happens after confirm or dismiss. A scroll listener moves the state from CD to IDLE
 * once the persisted enable time has passed. A long enough downward scroll while IDLE then fetches
 * sections and shows TaoGePopCard as SHOWING. Dismissal or a failed fetch returns to CD with a new
 * enable time. Confirm checks login and then seeks a playlist for the top visible row and opens
 * it.
 */
package com.albevo.player.v2.ui.taoge.pop;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.uicore.BaseFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import app.player.exceptions.ApiException;
import app.playlist2.SearchKeywords;
import app.playlist.model.PlaylistSection;
import app.playlist.model.SeekInfo;
import util.ListUtils;

public enum TaoGePopHelper {
    INSTANCE;

    private static final String TAG = "TaoGePopHelper";
    /**
     * Weak references keep the singleton from holding the fragment or its view alive.
     */
    private WeakReference<BaseFragment> targetFragmentReference;
    private TaoGePopCard taoGePopCard;

    /**
     * Starts in CD, so no card appears until onScrollTick sees the enable time has passed.
     */
    private PopState state = PopState.CD;

    /**
     * Default one-minute cooldown. showPopCard replaces it with the server interval, given in
     * seconds.
     */
    private long triggerInterval = 60 * 1000L;
    /**
     * Raw keyword groups, indexed in step with the card rows, used to build the seek request.
     */
    private List<List<SearchKeywords.SearchKeyword>> origin;
    private long enableTimestamp;
    private PopCardScrollListener popCardRvScrollListener;

    enum PopState {
        IDLE,
        SHOWING,
        CD

    }

    /**
     * Picks the keyword group at the first visible row's position modulo the group count,
     * serialises it to JSON with Gson and seeks with it. With no groups, the word stays empty.
     */
    private SeekInfo requestDetail() {
        String word = "";
        if (ListUtils.isNotEmpty(origin)) {
            List<SearchKeywords.SearchKeyword> searchKeywords = origin.get(taoGePopCard.getFirstVisiblePosition() % ListUtils.size(origin));
            word = new Gson().toJson(searchKeywords);
        }
        return DomainFacade.getInstance().getBusinessManager().getTaoGeBusiness().seek(word);
    }

    private void openTaoGeList(BaseFragment fragment, SeekInfo seekInfo) {
        new RouteBuilder(fragment.getContext(), "/TaoGeList")
                .withString("id", String.valueOf(seekInfo.getSeekPlaylistId()))
                .navigate();
        // Dismissing here also starts the next cooldown through scheduleNextTrigger.
        taoGePopCard.dismiss();
    }

    private static boolean showError(BaseFragment fragment, Throwable throwable) {
        if (throwable instanceof ApiException) {
            ToastUtils.show(fragment.getContext(), throwable.getMessage());
        } else {
            ToastUtils.showRes(fragment.getContext(), R.string.net_no_connect);
        }
        return false;
    }

    /**
     * Enable time is persisted before the section check, so an empty response still delays the
     * next card. For example, an interval of 120 gives now + 120000 ms. scheduleNextTrigger then
     * writes the same value again.
     */
    private void showPopCard(ViewGroup rootView, PlaylistSection playlistSection) {
        origin = playlistSection.getOriginSections();

        triggerInterval = playlistSection.getInterval() * 1000L;
        PersistentManager.getInstance().getPersistent(AppConfigPersistent.class).setTaoGePopEnableTimestamp(System.currentTimeMillis() + triggerInterval);
        if (ListUtils.isEmpty(playlistSection.getSections())) {
            scheduleNextTrigger();
            return;
        }
        taoGePopCard = new TaoGePopCard(rootView.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        rootView.addView(taoGePopCard, layoutParams);
        taoGePopCard.setData(playlistSection.getSections());
    }

    public void bindScrollListener(@NonNull BaseFragment fragment, @NonNull RecyclerView recyclerView) {
        // Cached timestamp is read even when the fragment is unavailable and no listener is
        // attached.
        enableTimestamp = PersistentManager.getInstance().getPersistent(AppConfigPersistent.class).getTaoGePopEnableTimestamp();
        if (!fragment.isAvailable()) {
            return;
        }
        targetFragmentReference = new WeakReference<>(fragment);
        WeakReference<ViewGroup> rootViewReference = new WeakReference<>((ViewGroup) fragment.getView());
        // Listener's enabled flag starts false, so onThresholdReached cannot fire until
        // onScrollTick has moved the state to IDLE and enabled it.
        popCardRvScrollListener = new PopCardScrollListener(new PopCardScrollListener.ScrollCallback() {
            @Override
            public void onThresholdReached() {
                if (state != PopState.IDLE) {
                    return;
                }
                ViewGroup rootView = rootViewReference.get();
                if (rootView == null) {
                    return;
                }
                requestCard(rootView);
            }

            @Override
            public void onScrollTick() {
                // Runs on every scroll event, whether or not the threshold tracking is enabled.
                if (state == PopState.CD && System.currentTimeMillis() > enableTimestamp) {
                    setState(PopState.IDLE);
                    popCardRvScrollListener.setEnabled(true);
                }
            }
        });
        recyclerView.addOnScrollListener(popCardRvScrollListener);
    }

    void checkLoginAndLoad() {
        if (targetFragmentReference == null || targetFragmentReference.get() == null) {
            return;
        }
        if (!targetFragmentReference.get().isAvailable()) {
            return;
        }
        BaseFragment fragment = targetFragmentReference.get();
        // Any login type other than 1 opens login with request code 100. onLoginResult resumes
        // loading only on RESULT_OK for that code.
        if (AccountManager.getInstance2().getLoginType() != 1) {
            new RouteBuilder(fragment, "/login")
                    .withRequestCode(100)
                    .withResultCallback(this::onLoginResult)
                    .navigate();
            return;
        }
        loadCard();
    }

    private void onLoginResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            loadCard();
        }
    }

    private void loadCard() {
        if (targetFragmentReference == null || targetFragmentReference.get() == null) {
            return;
        }
        if (!targetFragmentReference.get().isAvailable()) {
            return;
        }
        BaseFragment fragment = targetFragmentReference.get();
        // Seek result opens the playlist. Errors show the API message, or a no-connection toast
        // for any other throwable.
        fragment.workFlow()
                .supply(this::requestDetail)
                .onSuccess(seekInfo -> openTaoGeList(fragment, seekInfo))
                .onError(throwable -> showError(fragment, throwable))
                .apply();
    }

    /**
     * Requires bindScrollListener to have run, since it re-enables that listener. Re-enabling is
     * harmless because the threshold callback returns unless the state is IDLE.
     */
    void scheduleNextTrigger() {
        setState(PopState.CD);
        long nextEnableTimestamp = System.currentTimeMillis() + triggerInterval;
        PersistentManager.getInstance().getPersistent(AppConfigPersistent.class).setTaoGePopEnableTimestamp(nextEnableTimestamp);
        enableTimestamp = nextEnableTimestamp;
        popCardRvScrollListener.setEnabled(true);
    }

    void requestCard(ViewGroup rootView) {
        if (targetFragmentReference == null || targetFragmentReference.get() == null) {
            return;
        }
        if (!targetFragmentReference.get().isAvailable()) {
            return;
        }
        // State is set to SHOWING before the fetch starts, so further threshold hits are ignored
        // while it runs and while the card is shown.
        setState(PopState.SHOWING);
        targetFragmentReference.get()
                .workFlow()
                .supply(TaoGePopHelper::fetchList)
                .onSuccess(playlistSection -> showPopCard(rootView, playlistSection))
                .onError(this::onLoadFailed)
                .apply();
    }

    private static PlaylistSection fetchList() {
        return DomainFacade.getInstance().getBusinessManager().getTaoGeBusiness().getPopSections();
    }

    private boolean onLoadFailed(Throwable throwable) {
        scheduleNextTrigger();
        return false;
    }

    public void dismissCard() {
        // Checks the parent first so nothing happens when no card is on screen.
        if (taoGePopCard != null && taoGePopCard.getParent() != null) {
            taoGePopCard.dismiss();
        }
    }

    private void setState(PopState state) {
        this.state = state;
    }

    /**
     * Counts continuous downward scroll and fires once it passes half the list height.
     */
    static class PopCardScrollListener extends RecyclerView.OnScrollListener {

        interface ScrollCallback {
            void onThresholdReached();

            void onScrollTick();
        }

        private final ScrollCallback callback;
        private int idleDistance;
        private boolean enabled;

        PopCardScrollListener(ScrollCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            callback.onScrollTick();
            if (!enabled) {
                return;
            }
            // Any upward movement resets the count. Example with a 1600 px list (threshold 800):
            // 300 + 300 + 250 = 850 fires, but a -50 scroll in between starts the count over.
            if (dy < 0) {
                idleDistance = 0;
            } else {
                idleDistance += dy;
                if (idleDistance > recyclerView.getHeight() / 2) {
                    callback.onThresholdReached();
                    // Disables itself after firing, so only one request is made until
                    // scheduleNextTrigger or onScrollTick re-enables it.
                    setEnabled(false);
                    idleDistance = 0;
                }
            }
        }

        void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

}
