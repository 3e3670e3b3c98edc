/*
 * Screen listing the user's own sung works in a refreshable list fragment that uses
 * MyNorveLiaPresenter for loading, liking and deleting. Row actions from MySingAdapter go through
 * the listener built in bindRecyclerView. Most actions are blocked with a toast when offline, and
 * each action records a click event. The presenter's results come back through the
 * PlaylistListener methods, which remove a work from the list or redraw its like state. Downloads
 * first request storage permission, then go through DownloadManager2, and the work's downloading
 * flag blocks repeat downloads.
 */
package com.albevo.player.mine.song.sing.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.dialog.AskDialog;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.compass.LoginRequiredInterceptor;
import com.albevo.player.v2.ui.common.CommonListActivity;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.albevo.player.v2.ui.common.CommonRecyclerFragment;
import com.albevo.player.v2.ui.push.RenneViaActivity;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.albevo.player.v2.utils.helper.MediaFileNames;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.app.mvp.refresh.BaseRefreshFragment;

import java.io.File;
import java.util.HashMap;

import app.model.sing.MySingPage;
import app.model.sing.SingWork;
import app.navigation.UrlRouter;
import playlist.PlaylistListener;
import app.norvelia.MyNorveLiaPresenter;
import storage.StoragePaths;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.kyplayer.voice.VoicePlayer;
import util.ListUtils;
import util.StringUtils;
import router.Route;

/**
 * 我的-我翻唱的
 */
@Route(locations = "/myFollowSing", interceptors = {LoginRequiredInterceptor.class})
public class MySingActivity extends CommonListActivity {

    @Override
    protected BaseRefreshFragment createFragment() {
        return new MySingFragment();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_sing);
    }

    // getPresenter and the row callbacks look up the same MyNorveLiaPresenter instance that
    // createPresenters registers with this fragment.
    public static class MySingFragment extends CommonRecyclerFragment<MySingPage> implements PlaylistListener{

        private MySingAdapter adapter;

        /**
         * A load error is shown only as a toast of the throwable's message.
         */
        @Override
        public void showLoadError(Throwable throwable) {
            ToastUtils.show(getContext(), throwable.getMessage());
        }

        @Override
        protected CommonListPresenter getPresenter() {
            return findPresenter(MyNorveLiaPresenter.class);
        }

        @Override
        protected MvpPresenter[] createPresenters() {
            return new MvpPresenter[]{new MyNorveLiaPresenter(this)};
        }

        @Override
        protected void bindRecyclerView(View view) {
            super.bindRecyclerView(view);
            // The adapter has to exist before onDataLoaded, showPlaylistPage or showPlaylistUpdate
            // run, because they use it without a null check.
            adapter = new MySingAdapter(getContext(), new MySingAdapter.MySingItemListener() {

                @Override
                public void onMore(SingWork model) {
                    // onMore, onLikeToggle and onDetail stop here when offline; onNickname and
                    // onPlayStateChanged don't check the network.
                    if (isNetworkUnavailable()) {
                        return;
                    }

                    // The share arguments carry the play URL as music. originData is a wrapper
                    // around a new MusicItem with no fields set here.
                    Bundle args = new Bundle();
                    args.putSerializable("music", model.getPlayUrl());
                    MusicItem musicItem = new MusicItem();
                    FeedItemWrapper wrapper = new FeedItemWrapper();
                    wrapper.setFeedModel(musicItem);
                    args.putSerializable("originData", wrapper);
                    ShareDialogFragment dialog = ShareDialogFragment.newSimpleInstance(args, false);
                    dialog.setShareActionCallback(new ShareDialogFragment.ShareActionCallback() {
                        // Top and hide do nothing on this screen.
                        @Override
                        public void onTop() {

                        }

                        @Override
                        public void onHide() {

                        }

                        @Override
                        public void onDownload() {
                            // Goes through the permission check and the downloading flag check
                            // before any download starts.
                            checkPermissionAndDownload(model);
                            // 统计
                            trackMySingDialogElement(R.string.track_element_my_sing_dialog_download, model);
                        }

                        @Override
                        public void onSetRing() {
                            // Set ring passes the same play URL and empty-item wrapper as the
                            // share dialog, but through the /dialog/alarm route.
                            RouteBuilder rb = new RouteBuilder(getContext(), "/dialog/alarm");
                            rb.withString("music", model.getPlayUrl());
                            MusicItem item = new MusicItem();
                            FeedItemWrapper wrapper = new FeedItemWrapper();
                            wrapper.setFeedModel(item);
                            rb.withSerializable("originData", wrapper);
                            UrlRouter.route(rb);
                            // 统计
                            trackMySingDialogElement(R.string.track_element_my_sing_dialog_ring, model);
                        }

                        @Override
                        public void onDelete() {
                            // Deleting happens only on confirm. The delete click is tracked when
                            // the dialog opens, whether or not the user confirms.
                            AskDialog dialog = new AskDialog(getContext());
                            dialog.show();
                            dialog.setData(getString(R.string.sure_del_title)
                                    , getString(R.string.dialog_cancel)
                                    , getString(R.string.dialog_ok), false);
                            dialog.setActionListener(new AskDialog.ActionListener() {
                                @Override
                                public void onConfirm() {
                                    findPresenter(MyNorveLiaPresenter.class).deleteSing(model);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            // 统计
                            trackMySingDialogElement(R.string.track_element_my_sing_dialog_delete, model);
                        }
                    });
                    dialog.show(getChildFragmentManager(), dialog.getTag());
                    // 统计
                    trackMySingElement(R.string.track_element_my_sing_more, model);
                }

                @Override
                public void onLikeToggle(SingWork model) {
                    if (isNetworkUnavailable()) {
                        return;
                    }

                    // The event is picked from getLiked after toggleFollow is called. A true value
                    // records dislike and a false value records like.
                    findPresenter(MyNorveLiaPresenter.class).toggleFollow(model);
                    // 统计
                    if (model.getLiked()) {
                        trackMySingElement(R.string.track_element_my_sing_dislike, model);
                    } else {
                        trackMySingElement(R.string.track_element_my_sing_like, model);
                    }
                }

                @Override
                public void onDetail(SingWork model) {
                    if (isNetworkUnavailable()) {
                        return;
                    }
                    // Expired works show a tip and don't open the detail screen.
                    if (model.getFeedExpire()) {
                        ToastUtils.show(getContext(), getString(R.string.music_expire_tip));
                        return;
                    }

                    // Audio focus is requested and the shared player is reset before the detail
                    // screen opens for this work's code.
                    VoicePlayer.requestAudioFocus(getContext());
                    PlayerFacade.getInstance().reset();
                    Intent intent = RenneViaActivity.createIntent(getContext(), model.getCode());
                    startActivity(intent);

                    // 统计
                    trackMySingElement(R.string.track_element_my_sing_details, model);
                }

                @Override
                public void onNickname(SingWork model) {
                    Context context = getContext();
                    ProfileDetailActivity.startActivity(context, model.getUserId());
                    // 统计
                    trackMySingElement(R.string.track_element_my_sing_nickname, model);
                }

                @Override
                public void onPlayStateChanged(SingWork model, boolean play) {
                    if (play) {
                        // 统计
                        trackMySingElement(R.string.track_element_my_sing_play, model);
                    } else {
                        // 统计
                        trackMySingElement(R.string.track_element_my_sing_pause, model);
                    }
                }
            });
            getRecyclerView().setAdapter(adapter);
        }

        private void checkPermissionAndDownload(SingWork model) {
            // The downloading flag is set in downloadSong and cleared by its callbacks. While it
            // is set, repeat taps only show a toast.
            if (model.getDownloading()) {
                ToastUtils.showShort(getContext(), R.string.down_now_loading);
                return;
            }


            // Maps the one requested permission to the explanation text shown for it. The key must
            // match the permission in the array below.
            HashMap<String, CharSequence> requestPermissions = new HashMap<>();
            requestPermissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_my_sing_write_external_storage));

            PermissionActivity.request(getContext(), PermissionActivity.PermissionRequest
                .of(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setPermissionTitles(requestPermissions)
                .setRemarks(getString(R.string.track_remarks_business_down_my_sing))
                .setOutcome(new PermissionActivity.PermissionOutcome() {
                    // On denial only a toast is shown. The downloading flag was never set, so the
                    // user can tap again.
                    @Override
                    public void onDenied() {
                        ToastUtils.showShort(getContext(), R.string.request_permission_deny);
                    }

                    @Override
                    public void onGranted() {
                        downloadSong(model);
                    }
                }));
        }

        private void downloadSong(SingWork model) {
            ToastUtils.showShort(getContext(), R.string.down_loading);
            // The file goes into the app's storage directory, under a name built from the play URL
            // and title.
            String dirPath = StoragePaths.getAlbeVoDir();
            String name = MediaFileNames.nameWithoutCode(model.getPlayUrl(), model.getTitle(), false);
            // Set before the request starts, so a tap that comes before any progress report still
            // sees a download in progress.
            model.setDownloading(true);
            DownloadManager2.getInstance().download(model.getPlayUrl(), name, dirPath, new DownloadCallback<DownloadSize>() {
                @Override
                public void onProgress(DownloadSize current) {
                    // Set again on every progress report.
                    model.setDownloading(true);
                }

                @Override
                public void onComplete(File file) {
                    ToastUtils.showShort(getContext(), R.string.down_load_complete);
                    model.setDownloading(false);
                    // The finished file is passed to MediaScanner after the flag is cleared.
                    MediaScanner.scanFiles(getContext(), file.getAbsoluteFile());
                }

                @Override
                public void onError(Throwable throwable) {
                    model.setDownloading(false);
                    ToastUtils.showShort(getContext(), R.string.down_failed);

                }
            });
        }


        /**
         * Returns true when offline and shows a toast as a side effect, so callers only need to
         * return.
         */
        private boolean isNetworkUnavailable() {
            boolean result = !NetworkUtils.isNetworkAvailable(getContext());
            if (result) {
                ToastUtils.showShort(getContext(), R.string.http_operate_failed);
            }
            return result;
        }

        /**
         * Builds the event from two string resources. The work id is the item code, and the
         * wrapper holds a MusicItem with only the user id and the work code set.
         */
        private void trackClick(int pageId, int elementId, SingWork model) {
            String pageTitle = getString(pageId);
            String elementTitle = getString(elementId);
            String itemCode = model.getWorkId();
            String userId = model.getUserId();
            String lyricCode = model.getCode();
            MusicItem musicItem = new MusicItem();
            musicItem.setUserID(userId);
            musicItem.setCode(lyricCode);
            FeedItemWrapper wrapper = new FeedItemWrapper();
            wrapper.setFeedModel(musicItem);
            TrackHelper.trackElementClickDefault(pageTitle, elementTitle, itemCode, wrapper);
        }

        /**
         * Events for row actions go under the my-sing page title.
         */
        private void trackMySingElement(int elementId, SingWork model) {
            trackClick(R.string.track_page_my_sing, elementId, model);
        }

        /**
         * Events for actions in the share dialog go under the dialog's page title.
         */
        private void trackMySingDialogElement(int elementId, SingWork model) {
            trackClick(R.string.track_page_my_sing_dialog, elementId, model);
        }

        /**
         * A refresh replaces every row, while a later page is appended after the rows already
         * shown.
         */
        @Override
        protected void onDataLoaded(MySingPage model, boolean isRefresh) {
            if (isRefresh) {
                adapter.setItems(model.getWorks());
            } else {
                adapter.addItems(model.getWorks());
            }
        }

        /**
         * Playback is stopped whenever the fragment pauses, so audio doesn't keep playing after
         * the user leaves the screen.
         */
        @Override
        public void onPause() {
            super.onPause();
            VoicePlayer.stopPlayback();
        }

        @Override
        public void showPlaylistPage(SingWork model) {

            // indexOf matches by equals. A work not in the list gives -1, which fails the index
            // check, and nothing is removed.
            int index = adapter.getItems().indexOf(model);
            if (!ListUtils.isIndexValid(adapter.getItems(), index)) {
                return;
            }
            adapter.getItems().remove(index);
            adapter.notifyItemRemoved(index);
            // Rebinds the rows after the removed one so their positions stay correct. With 5 works
            // and index 2 removed, 4 remain and the range is 2 rows starting at 2.
            adapter.notifyItemRangeChanged(index, adapter.getContentItemCount() - index);

            // When the last work is removed, the fragment switches to another display state.
            if (adapter.getContentItemCount() == 0) {
                switchState(16);
            }

            // If the removed work is the file VoicePlayer is playing, playback stops.
            if (StringUtils.isEqual(model.getPlayUrl(), VoicePlayer.getCurrentFilePath())) {
                VoicePlayer.stopPlayback();
            }
        }

        @Override
        public void showPlaylistUpdate(SingWork model) {
            int index = adapter.getItems().indexOf(model);
            // Only a row on screen has a holder. Off-screen rows show the new like state when
            // bindData runs again, because it calls refreshLikeState.
            RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(index);
            if (viewHolder instanceof MySingAdapter.MySingViewHolder) {
                ((MySingAdapter.MySingViewHolder) viewHolder).refreshLikeState();
            }
        }
    }
}
