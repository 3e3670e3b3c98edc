/*
 * Shows one play queue from PlayListController, picked by the index argument, as a recycler list
 * under header controls for play mode, clear-all and a link to the queue's source page.
 * newInstance stores the index and detail flag, and onViewCreated reads them, resolves the queue,
 * builds the views and adapter, then subscribes to LiveMirror events and controller callbacks that
 * fetch the queue again and resubmit the list. Index 0 is the current queue: only that page shows
 * the top header and listens to player status, like changes and the refresh_music_list event.
 * Other indexes may instead show a second header with the queue's show source and a tag icon.
 * onDestroyView removes the registrations that are not tied to the view lifecycle.
 */
package com.albevo.player.widget.history;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.albevo.fm.R;
import com.albevo.player.dialog.SimpleAlertDialog;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener;
import com.albevo.player.v2.ui.modules.radio.RadioFragment;
import com.albevo.player.v2.uicore.BaseFragment;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;

import app.model.SourceSlot;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import media.player.PlayerEvent;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class HistoryListFragment extends BaseFragment implements View.OnClickListener,
        LikeObserver, PlayListController.PlaylistObserver {

    /**
     * Bundle keys written by newInstance and read back by readArguments, so both sides must use
     * the same constants.
     */
    private static final String KEY_INDEX = "index";

    private PlayControlListAdapter adapter;
    /**
     * Queue shown by this page, fetched again by index whenever another list is clicked or a
     * detail delete happens; while it is null most actions return without doing anything.
     */
    private MusicQueue channel;
    private View headerView;
    private View header2View;
    private View listenGuideView;
    private TextView listenGuideDescView;
    private TextView topicNameView;
    private TextView playModeView;
    private ImageView tagImageView;

    /**
     * Number of queues in the controller's map when the arguments were read, used only to decide
     * whether this page is the last one and gets a trailing slot.
     */
    private int listSize;
    /**
     * Position of this page's queue in the controller; 0 marks the current queue and switches on
     * the player, like and refresh listeners.
     */
    private int index;

    private boolean isDetail;
    /**
     * Gradient colours for the listen-guide title background.
     */
    private int[] gradientColors = new int[]{Color.parseColor("#80A4E2FD"), Color.parseColor("#80E1B7FE"), Color.parseColor("#80FEDBF0")};

    private RecyclerView recyclerView;
    private static final String KEY_IS_DETAIL = "is_detail";

    /**
     * Kept as a field so onDestroyView can remove the same instance that observeForever
     * registered; a fresh anonymous observer could not be unregistered.
     */
    private final Observer<String> refreshObserver = new Observer<String>() {
        @Override
        public void onChanged(String refreshId) {
            refreshChannelList(refreshId);
        }
    };

    /**
     * Must run before initViews, because view setup and the adapter read index, isDetail, channel
     * and listSize. getArguments is only non-null when the fragment was built through newInstance.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        index = arguments.getInt(KEY_INDEX, 0);
        isDetail = arguments.getBoolean(KEY_IS_DETAIL, false);
        channel = PlayListController.getInstance().getPlayListAt(index);
        listSize = ListUtils.sizeOf(PlayListController.getInstance().getPlayListMap());
    }

    /**
     * Fills the guide banner and the second header from the queue's name and show source. The
     * banner appears only for the guide-detail queue name, and on that queue the second header
     * stays hidden. Index 0 always hides the second header. Other indexes pick the tag icon by
     * queue name, and a name with no match keeps whatever drawable the view already had.
     */
    private void bindChannelInfo() {
        if (channel == null) {
            return;
        }
        String queueName = channel.getChannel();
        String showSource = channel.getShowSource();

        boolean isGuideChannel = StringUtils.isEqual(queueName, "喜欢引导详情");
        if (isGuideChannel) {
            listenGuideView.setVisibility(View.VISIBLE);
            listenGuideDescView.setText(showSource);
            listenGuideView.setOnClickListener(this);

        } else {
            listenGuideView.setVisibility(View.GONE);
        }

        if (index == 0) {
            header2View.setVisibility(View.GONE);
        } else {
            Context context = getContext();
            if (context != null) {
                if (StringUtils.isEqual(queueName, "我的缓存") || StringUtils.isEqual(queueName, "本地缓存")) {
                    tagImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_play_control_channel_down));
                } else if (StringUtils.isEqual(queueName, "最近播放")) {
                    tagImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_play_control_channel_recent));
                } else if (StringUtils.isEqual(queueName, "他的作品")) {
                    tagImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_play_control_channel_profile));
                } else if (StringUtils.isEqual(queueName, "他人歌单详情页") || StringUtils.isEqual(queueName, "歌单详情页")) {
                    tagImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_play_control_channel_sheet));
                }
            }

            // For example, index 2 with an empty show source hides the header, while a non-guide
            // queue with a show source shows it and makes the name clickable.
            if (StringUtils.isEmpty(showSource) || isGuideChannel) {
                header2View.setVisibility(View.GONE);
            } else {
                header2View.setVisibility(View.VISIBLE);
                topicNameView.setText(showSource);
                topicNameView.setOnClickListener(this);
            }
        }

    }

    /**
     * Maps the controller's mode to a label and a left icon: 1 is loop, 2 is random, and any other
     * value falls back to ordered play.
     */
    private void updatePlayModeText() {
        int playMode = PlayListController.getInstance().getPlayMode();
        if (playMode == 1) {
            playModeView.setText(getString(R.string.new_play_control_play_mode_loop));
            playModeView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_new_play_control_mode_loop,
                    0,
                    0,
                    0
            );
        } else if (playMode == 2) {
            playModeView.setText(getString(R.string.new_play_control_play_mode_random));
            playModeView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_new_play_control_mode_random,
                    0,
                    0,
                    0
            );
        } else {
            playModeView.setText(getString(R.string.new_play_control_play_mode_order));
            playModeView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_new_play_control_mode_order,
                    0,
                    0,
                    0
            );
        }
    }

    /**
     * Order matters: the header views must be found before updatePlayModeText and bindChannelInfo
     * use them, and the adapter must be set before submitList, which returns early while adapter
     * is null.
     */
    private void initViews(View rootView) {
        listenGuideView = rootView.findViewById(R.id.cl_listen_guide);
        listenGuideDescView = rootView.findViewById(R.id.tv_listen_guide_des);
        headerView = rootView.findViewById(R.id.header);
        updateHeaderVisibility();

        // Initial state only; bindChannelInfo below may hide it again for an empty show source or
        // the guide queue.
        header2View = rootView.findViewById(R.id.header2);
        if (index == 0) {
            header2View.setVisibility(View.GONE);
        } else {
            header2View.setVisibility(View.VISIBLE);
        }

        playModeView = rootView.findViewById(R.id.playMode);
        playModeView.setOnClickListener(this);
        ImageView deleteAllView = rootView.findViewById(R.id.delAll);
        deleteAllView.setOnClickListener(this);
        updatePlayModeText();

        topicNameView = rootView.findViewById(R.id.topicName);
        tagImageView = rootView.findViewById(R.id.ivTag);
        bindChannelInfo();

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Change animations are turned off, so the notifyItemRangeChanged and notifyDataSetChanged
        // calls rebind rows without a change animation.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        adapter = new PlayControlListAdapter(getContext(), new PlayControlViewFactory(), listSize, index, isDetail);

        recyclerView.setAdapter(adapter);

        submitList();

        if (channel != null) {
            recyclerView.scrollToPosition(channel.getPlayIndex());
        }

        View titleTextView = rootView.findViewById(R.id.tv_listen_guide_title);

        titleTextView.setBackground(new ShapeBuilder.Builder(0)
                .solidColor(Color.TRANSPARENT).cornerRadius(ScreenUtils.dp2px(4f))
                .gradientColors(gradientColors)
                .build());

    }

    /**
     * Packs the index and detail flag under the keys that readArguments reads back.
     */
    public static HistoryListFragment newInstance(boolean isDetail, int index) {

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        bundle.putBoolean(KEY_IS_DETAIL, isDetail);

        HistoryListFragment fragment = new HistoryListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Turns off the player's notify control, removes the current list from the controller, then
     * posts click_play_control_del_all for other observers.
     */
    private void clearAllPlayList() {
        PlayerFacade.getInstance().setNotifyControl(false);
        PlayListController.getInstance().removeCurrentList();
        LiveMirror.getInstance().post("click_play_control_del_all", true);
    }

    /**
     * The top header shows only for index 0, and even then it is hidden when the queue's refresh
     * id matches the radio page or the short-video helper.
     */
    private void updateHeaderVisibility() {
        if (index == 0) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }

        if (channel == null) {
            return;
        }
        if (StringUtils.isEqual(channel.getRefreshId(), RadioFragment.getRefreshId()) || StringUtils.isEqual(channel.getRefreshId(), VideoStreamHelper.SVideoHelperCompanion.getRefreshId())) {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs for refresh_music_list events and acts only when the posted id equals this queue's
     * refresh id. It then replaces every item with a copy of the queue's list, without the
     * trailing slot that submitList may add.
     */
    private void refreshChannelList(String refreshId) {
        if (channel == null) {
            return;
        }

        if (StringUtils.isEqual(channel.getRefreshId(), refreshId)) {
            List<SourceSlot> channelSource = new ArrayList<>(channel.getPlayList());
            adapter.clearItems();
            adapter.setItems(channelSource);
        }
    }

    /**
     * Copies the queue's list into the adapter. When there are several queues and this page is the
     * last, an empty SourceSlot with position 3 is appended: with listSize 3, index 2 gets the
     * slot, index 1 does not, and a single queue never does.
     */
    private void submitList() {
        if (adapter == null) {
            return;
        }
        if (channel == null) {
            return;
        }
        List<SourceSlot> channelSource = new ArrayList<>(channel.getPlayList());
        if (listSize > 1 && index == listSize - 1) {
            SourceSlot slot = new SourceSlot();
            slot.setPosition(3);
            channelSource.add(slot);
        }
        adapter.setItems(channelSource);
    }

    /**
     * Cancel leaves the queues unchanged.
     */
    private static void onDialogCancel(View view) {
        // NOP
    }

    private void onDialogConfirm(View view) {
        clearAllPlayList();
    }

    /**
     * Asks before clearing, and confirming runs clearAllPlayList. The click is tracked when the
     * dialog opens, whether or not the user confirms.
     */
    private void showClearDialog() {
        SimpleAlertDialog dialog = new SimpleAlertDialog(getContext(), HistoryListFragment::onDialogCancel, this::onDialogConfirm);
        String title = getContext().getString(R.string.new_play_control_dialog_title);
        String cancel = getContext().getString(R.string.dialog_cancel);
        String confirm = getContext().getString(R.string.new_play_control_dialog_sure);
        dialog.setTexts(title, cancel, confirm);
        dialog.show();

        String topPageTitle = getString(R.string.track_title_history_list);
        String elementTitle = getString(R.string.track_element_play_control_list_delete_all);
        String floorTitle = buildListTitle(index);
        TrackHelper.trackElementClickWithExtras(
                topPageTitle,
                elementTitle,
                floorTitle,
                null,
                null
        );
    }

    /**
     * Routes to the queue's jump url with the index, a fixed source and the show source, tracks
     * the click under the given element title, then posts click_play_control_need_close. Nothing
     * happens without a queue, a jump url or an attached activity.
     */
    private void openChannelPage(String elementTitle) {
        if (channel == null) {
            return;
        }
        String jumpUrl = channel.getJumpUrl();
        if (StringUtils.isEmpty(jumpUrl)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        RouteBuilder builder = new RouteBuilder(activity, jumpUrl);
        builder.withInt("index", index);
        builder.withString("source", "historyPlayer");
        builder.withString("showSource", channel.getShowSource());
        UrlRouter.route(builder);

        String topPageTitle = getString(R.string.track_title_history_list);
        String floorTitle = buildListTitle(index);
        TrackHelper.trackElementClickWithExtras(
                topPageTitle,
                elementTitle,
                floorTitle,
                null,
                null
        );
        LiveMirror.getInstance().post("click_play_control_need_close", true);
    }

    /**
     * Cycles the mode 0 → 2 → 1 → 0 and refreshes the label; an unknown mode stays as it is and is
     * tracked with an empty floor title.
     */
    private void togglePlayMode() {
        if (channel == null) {
            return;
        }
        String playMode = "";
        int mode = PlayListController.getInstance().getPlayMode();
        if (mode == 0) {// 顺序播放
            PlayListController.getInstance().setPlayMode(2);
            playMode = getString(R.string.play_in_random);
        } else if (mode == 2) {// 随机播放
            PlayListController.getInstance().setPlayMode(1);
            playMode = getString(R.string.play_in_loop);
        } else if (mode == 1) { // 循环播放
            PlayListController.getInstance().setPlayMode(0);
            playMode = getString(R.string.play_in_order);
        }

        updatePlayModeText();

        String topPageTitle = getString(R.string.track_title_history_list);
        String elementTitle = getString(R.string.track_element_play_control_list_play_mode);
        String floorTitle = playMode;
        String channelName = channel.getChannel();
        // Tracking is skipped when the queue has no current model, but the mode has already
        // changed by this point.
        SourceSlot currentModel = channel.getCurrentModel();
        if (currentModel == null) {
            return;
        }
        // The cast throws ClassCastException if the current slot's source is not a
        // FeedItemWrapper.
        FeedItemWrapper feedItemWrapper = (FeedItemWrapper) currentModel.getSource();
        HashMap<String, Object> extraParams = new HashMap<>(2);
        extraParams.put("channel", channelName);
        TrackHelper.trackElementClickWithExtras(
                topPageTitle,
                elementTitle,
                floorTitle,
                feedItemWrapper,
                extraParams
        );
    }

    /**
     * Builds the tracking floor title from the queue's playable count. Index 0 uses the
     * current-list string with that count, and other indexes use the history string with the index
     * and the count. The parameter shadows the field.
     */
    private String buildListTitle(int index) {
        int song = 0;
        if (channel != null) {
            song = channel.getPlayableCount();
        }
        if (index == 0) {
            return getString(R.string.new_play_control_list_current_title, song);
        }
        return getString(R.string.new_play_control_list_history_title, index, song);
    }

    @Override
    public void onPlayListChanged(String channel, String refreshId, int index, List<SourceSlot> appendList) {
        if (this.channel != null && StringUtils.isEqual(this.channel.getRefreshId(), refreshId)) {
            if (StringUtils.isEqual(refreshId, RadioFragment.getRefreshId())) {
                adapter.setItems(this.channel.getPlayList());
                recyclerView.scrollToPosition(this.channel.getPlayIndex());
            } else {
                int insertPosition = index + 1;
                // The insert is skipped when index + 1 is neither a valid position in the adapter's
                // items nor the position just past the last item.
                if (adapter.getItems() != null && insertPosition >= 0 && insertPosition <= adapter.getItems().size()) {
                    adapter.getItems().addAll(insertPosition, appendList);
                    adapter.notifyItemRangeInserted(insertPosition, ListUtils.size(appendList));
                    adapter.notifyItemRangeChanged(insertPosition, ListUtils.size(adapter.getItems()) - insertPosition);
                }
            }
        }
    }

    @Override
    public void onLikeChanged(boolean liked, MusicItem changedFeedModel) {
        if (adapter == null) {
            return;
        }
        Set<BaseViewHolder> holders = adapter.getRecyclableHolders();
        for (BaseViewHolder holder : holders) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onLikeChanged(liked, changedFeedModel);
            }
        }

    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        if (adapter != null && index == 0) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.playMode) {
            togglePlayMode();
        } else if (v.getId() == R.id.delAll) {
            showClearDialog();
        } else if (v.getId() == R.id.topicName) {
            openChannelPage(getString(R.string.track_element_play_control_list_topic_name));
        } else if (v.getId() == R.id.cl_listen_guide) {
            openChannelPage(getString(R.string.track_title_history_list_go_listen));
        }
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return index == 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses the base class's view when it gives one, otherwise inflates this page's layout.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_play_history_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (index == 0) {
            MediaObserverHub.getInstance().removeLikeObserver(this);
            LiveMirror.getInstance().removeObserver("refresh_music_list", refreshObserver);
        }
        PlayListController.getInstance().removeObserver(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first, because initViews and the observers below depend on index and
        // channel.
        readArguments();
        initViews(view);

        // When another list is clicked, the queue at this index is fetched again, and the list,
        // scroll position, channel info and header are refreshed. A null queue leaves the views as
        // they were.
        LiveMirror.getInstance().observe(getViewLifecycleOwner(), "click_play_control_other_list", Pair.class, new Observer<Pair>() {
            @Override
            public void onChanged(Pair clickIndex) {
                channel = PlayListController.getInstance().getPlayListAt(index);
                if (channel == null) {
                    return;
                }
                submitList();
                recyclerView.scrollToPosition(channel.getPlayIndex());
                bindChannelInfo();

                updateHeaderVisibility();
            }
        });

        if (index == 0) {
            // Current queue only: after a delete from the detail page, the queue is fetched again
            // and the list resubmitted without scrolling.
            LiveMirror.getInstance().observe(getViewLifecycleOwner(), "click_play_control_del_from_detail", Integer.class, new Observer<Integer>() {
                @Override
                public void onChanged(Integer clickIndex) {
                    channel = PlayListController.getInstance().getPlayListAt(index);
                    if (channel == null) {
                        return;
                    }
                    submitList();

                    updateHeaderVisibility();
                }
            });

            MediaObserverHub.getInstance().addLikeObserver(this);
            LiveMirror.getInstance().observeForever("refresh_music_list", String.class, refreshObserver);
        }
        // Every page observes playlist changes, and onPlayListChanged keeps only those for its own
        // refresh id.
        PlayListController.getInstance().addObserver(this);
    }

}
