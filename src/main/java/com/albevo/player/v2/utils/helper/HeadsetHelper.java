/*
 * Process-wide singleton that connects a media session and two system broadcasts to the player.
 * attach stores a context and session, installs MediaCallback and registers HeadsetReceiver. After
 * that, media buttons reach togglePlayback, skipToNext and scrollPreviousByCar, which first let
 * EventConsumer callbacks keyed by channel or page title claim the event before acting on
 * PlayerFacade and PlayListController. The receiver pauses on audio-becoming-noisy according to
 * the stored headset mode and reports car Bluetooth connections through LiveMirror.
 * onPlayStateChanged pushes state and metadata into the session, and detach undoes attach.
 */
package com.albevo.player.v2.utils.helper;

import android.Manifest;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppConfig;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.persistent.sp.PlaybackPreferences;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.main.helper.DrivingModeHelper;
import com.albevo.player.v2.widget.setting.HeadsetDisconnectDialog;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.SourceSlot;
import util.ListUtils;
import util.StringUtils;

public class HeadsetHelper {

    private static final String TAG = "HeadSetHelper";
    /**
     * Created at class load; the constructor reads a string resource through AppContext2, so the
     * app context must exist before this class is first used.
     */
    public static final HeadsetHelper INSTANCE = new HeadsetHelper();
    /**
     * Set by attach and cleared by detach; the toggle, next and previous handlers return early
     * while it is null.
     */
    private Context context;
    /**
     * Session given to attach; detach releases and nulls it, and both session update methods skip
     * their work while it is null.
     */
    private MediaSessionCompat mediaSession;
    private final HeadsetReceiver receiver;
    /**
     * Page identifiers managed by callers; while the list is non-empty, next and play events that
     * no consumer claimed are still swallowed.
     */
    private final List<String> excludedPages;
    /**
     * At most one consumer per key, so registering a key again replaces the earlier consumer; the
     * short-video consumer is added at construction.
     */
    private final Map<String, EventConsumer> callbacks;

    private HeadsetHelper() {
        callbacks = new HashMap<>();
        excludedPages = new ArrayList<>();
        receiver = new HeadsetReceiver();
        registerDefaultCallback();
    }

    /**
     * Keeps its own filter for the two handled actions so that attach can register the receiver
     * and filter together.
     */
    private static class HeadsetReceiver extends BroadcastReceiver {
        final IntentFilter filter;

        public HeadsetReceiver() {
            filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            new StringBuilder().append("onReceive: ").append(action);
            switch (action) {
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    // 获取播放状态, 暂停中就不处理
                    if (!PlayerFacade.getInstance().isPlaying()) {
                        return;
                    }
                    // 根据策略, 暂停播放
                    PlaybackPreferences playbackPreferences = PersistentManager.getInstance().get(PlaybackPreferences.class);
                    String mode = playbackPreferences.getHeadsetMode();
                    // With no stored headset mode nothing is done.
                    if (mode == null) {
                        return;
                    }
                    switch (mode) {
                        // Mode a always pauses; any mode other than a or b is ignored.
                        case "a":
                            PlayerFacade.getInstance().pause();
                            break;
                        // Mode b pauses only when the headset-pause preference is on; otherwise
                        // playback continues and the current time is stored as the last pause
                        // time.
                        case "b":
                            boolean isHeadsetPause = playbackPreferences.isHeadsetPause();
                            if (isHeadsetPause) {
                                PlayerFacade.getInstance().pause();
                            } else {
                                playbackPreferences.setLastPauseTime(System.currentTimeMillis());
                            }
                            break;
                    }
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    // From Android 12 reading Bluetooth device details needs the BLUETOOTH_CONNECT
                    // runtime permission; without it the event is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    // A missing state extra defaults to 0, which is not STATE_CONNECTED, so it can
                    // never count as a car connection.
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                    int prevState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, 0);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    new StringBuilder().append("ACTION_CONNECTION_STATE_CHANGED: ").append(state).append(", ")
                            .append(prevState).append(", ").append(device);
                    // Nothing is dispatched when the intent has no device or the device reports no
                    // Bluetooth class.
                    if (null != device) {
                        BluetoothClass bluetoothClass = device.getBluetoothClass();
                        if (null == bluetoothClass) return;
                        int deviceClass = bluetoothClass.getDeviceClass();
                        new StringBuilder().append("onReceive: ").append(device.getName()).append(", ")
                                .append(BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO).append(", ").append(deviceClass);
                        boolean isCarConnected;
                        // 扩展模式下耳机类设备也视为车载连接
                        if (AppConfig.getInstance().isCarExtended()) {
                            isCarConnected = state == BluetoothHeadset.STATE_CONNECTED
                                    && (BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO == deviceClass
                                    || BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE == deviceClass
                                    || BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES == deviceClass
                            );
                        }else {
                            isCarConnected = state == BluetoothHeadset.STATE_CONNECTED
                                    && (BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO == deviceClass
                                    || BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE == deviceClass);
                        }
                        // Sent for every state change of a classified device, so observers get
                        // false when a car device disconnects and also when a non-car device
                        // connects.
                        LiveMirror.getInstance().dispatch("carConnectStateChanged", isCarConnected);
                    }
                    break;
            }
        }
    }

    /**
     * Maps session transport controls onto the helper. Play and pause both go to togglePlayback,
     * next goes to skipToNext and previous to scrollPreviousByCar. Seek does nothing, and
     * fast-forward, rewind and stop only run the base behaviour.
     */
    private class MediaCallback extends MediaSessionCompat.Callback {

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
            new StringBuilder().append("onCommand: ").append(command);
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
            KeyEvent ke = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            new StringBuilder().append("onMediaButtonEvent in MediaSessionCallback called with event: ").append(ke);
            // Returning the base result lets MediaSessionCompat turn the key event into the
            // onPlay, onPause and skip callbacks below.
            return super.onMediaButtonEvent(mediaButtonIntent);
        }

        @Override
        public void onPlay() {
            super.onPlay();
            togglePlayback();
        }

        @Override
        public void onFastForward() {
            super.onFastForward();
        }

        /**
         * Shares onPlay's handler: togglePlayback reads PlayerFacade.isPlaying to choose the
         * direction, so the command the session received does not decide between pause and play.
         */
        @Override
        public void onPause() {
            togglePlayback();
        }

        @Override
        public void onRewind() {
            super.onRewind();
        }

        @Override
        public void onSeekTo(long pos) {
        }

        @Override
        public void onSkipToNext() {
            skipToNext();
        }

        @Override
        public void onSkipToPrevious() {
            scrollPreviousByCar();
        }

        @Override
        public void onStop() {
            super.onStop();
        }
    }

    /**
     * Returns true when the next-track event must not reach the player. With no current play list
     * it is consumed. In detail play both detail-page consumers, if registered, are notified and
     * the event is consumed whatever they return. Otherwise the consumer for the queue's channel
     * decides. If that consumer declines or none is registered, the event is consumed only when
     * excludedPages is non-empty.
     */
    private boolean shouldConsumeNextEvent() {
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null) {
            return true;
        }
        String currentChannel = musicQueue.getChannel();
        new StringBuilder().append("isConsumeNextEvent currentChannel:").append(currentChannel);
        if (musicQueue.isDetailPlay()) {
            EventConsumer videoDetailEventConsumer = callbacks.get(AppContext2.getContext().getString(R.string.track_video_detail_page_title));
            if (videoDetailEventConsumer != null) {
                videoDetailEventConsumer.consumeNextEvent();
            }
            EventConsumer mainDetailEventConsumer = callbacks.get(AppContext2.getContext().getString(R.string.track_page_title_new_detail));
            if (mainDetailEventConsumer != null) {
                mainDetailEventConsumer.consumeNextEvent();
            }
            return true;
        }
        EventConsumer eventConsumer = callbacks.get(currentChannel);
        boolean result = false;
        if (eventConsumer != null) {
            result = eventConsumer.consumeNextEvent();
        }
        if (result) {
            return true;
        }

        // 存在排除页面时一律消费事件
        if (!ListUtils.isNotEmpty(excludedPages)) {
            return false;
        }
        return true;
    }

    /**
     * Same decision as shouldConsumeNextEvent, but it calls consumePlayEvent and checks detail
     * play before reading the channel.
     */
    private boolean shouldConsumePlayEvent() {
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null) {
            return true;
        }
        if (musicQueue.isDetailPlay()) {
            EventConsumer videoDetailEventConsumer = callbacks.get(AppContext2.getContext().getString(R.string.track_video_detail_page_title));
            if (videoDetailEventConsumer != null) {
                videoDetailEventConsumer.consumePlayEvent();
            }
            EventConsumer mainDetailEventConsumer = callbacks.get(AppContext2.getContext().getString(R.string.track_page_title_new_detail));
            if (mainDetailEventConsumer != null) {
                mainDetailEventConsumer.consumePlayEvent();
            }
            return true;
        }
        String currentChannel = musicQueue.getChannel();
        new StringBuilder().append("isConsumePlayEvent currentChannel:").append(currentChannel);
        EventConsumer eventConsumer = callbacks.get(currentChannel);
        boolean result = false;
        if (eventConsumer != null) {
            result = eventConsumer.consumePlayEvent();
        }
        if (result) {
            return true;
        }

        // 存在排除页面时一律消费事件
        if (!ListUtils.isNotEmpty(excludedPages)) {
            return false;
        }
        return true;
    }

    /**
     * Posts the tips event on LiveMirror and then shows the disconnect pause popup for the given
     * activity.
     */
    private static void showDisconnectTips(AppCompatActivity activity, PlaybackPreferences preferences, String string) {
        LiveMirror.getInstance().post("show_headset_disconnect_pause_tips");
        showDisconnectPausePop(activity, preferences);
    }

    /**
     * Checks run in order. Without an attached context nothing happens. An open driving-mode
     * dialog receives a +1 scroll dispatch instead of a track change. A consumed event stops here.
     * Otherwise the click is tracked against the current feed, if any, the next network item's
     * index is set before it is played, and a play broadcast is sent. A null next item leaves
     * playback as it is.
     */
    private void skipToNext() {
        if (context == null) {
            return;
        }
        if (DrivingModeHelper.INSTANCE.isDialogShowing()) {
            LiveMirror.getInstance().dispatch("drivingModeScrollByCar", 1);
            return;
        }
        boolean shouldConsume = shouldConsumeNextEvent();
        if (shouldConsume) {
            return;
        }

        PlayerFacade facade = PlayerFacade.getInstance();

        FeedItemWrapper currentFeed = facade.getCurrentFeed();
        if (currentFeed != null) {
            TrackHelper.trackElementClickWithExtras(AppContext2.getContext().getString(R.string.track_player_notification),
                    AppContext2.getContext().getString(R.string.track_element_player_next), "",
                    currentFeed, null);

        }
        Pair<Integer, SourceSlot> next = PlayListController.getInstance().getNextPlayItemForNetwork();
        if (next != null) {
            PlayListController.getInstance().setPlayIndex(next.first);
            // The cast requires the slot's source to be a FeedItemWrapper; any other type throws
            // ClassCastException.
            facade.play((FeedItemWrapper) next.second.getSource());
            sendPlayerAction(context, "play");
        }
    }

    /**
     * Shows the dialog and stores popup state 2, which makes checkHeadsetDisconnect return early
     * from then on. Tracking uses the home page title and an empty element when nothing is
     * playing, and otherwise the current page name and the playing feed's channel.
     */
    private static void showDisconnectPausePop(AppCompatActivity activity, PlaybackPreferences preferences) {
        HeadsetDisconnectDialog dialog = new HeadsetDisconnectDialog(activity);
        dialog.show();
        preferences.setPopupState(2);
        String pageName = AppContext2.getContext().getString(R.string.track_home_page_title);
        String elementTitle = "";
        if (PlayerFacade.getInstance().getCurrentFeed() != null) {
            pageName = CurrentPageHelper.TrackHelperStats.getPageName();
            elementTitle = PlayerFacade.getInstance().getCurrentFeed().getExtra().getChannel();
        }
        TrackHelper.trackElementClickFull(AppContext2.getContext().getString(R.string.track_element_headset_disconnect_pause_pop), pageName, elementTitle, "");
    }

    /**
     * Acts only when anonymity mode is off, the headset mode is b, the popup state is not 2 and
     * headset pause is off. On PortalActivity with popup state 1 the popup appears at once. In
     * every other case the activity subscribes to the tips event and shows the popup when that
     * event arrives.
     */
    public static void checkHeadsetDisconnect(AppCompatActivity activity) {
        if (AnonymityIdManager.getInstance().isEnabled()) {
            return;
        }
        PlaybackPreferences preferences = PersistentManager.getInstance().get(PlaybackPreferences.class);
        if (!StringUtils.equals(preferences.getHeadsetMode(), "b") ||
                preferences.getPopupState() == 2) {
            return;
        }
        if (preferences.isHeadsetPause()) {
            return;
        }
        if (activity instanceof PortalActivity && preferences.getPopupState() == 1) {
            showDisconnectPausePop(activity, preferences);
        } else {
            LiveMirror.getInstance().observe(activity, "show_headset_disconnect_pause_tips", String.class, string -> {
                showDisconnectTips(activity, preferences, string);
            });
        }
    }

    /**
     * Nothing happens without a context, when a consumer claims the event, or when the queue,
     * current slot or its feed is null. A playing player gets a pause broadcast and facade.toggle.
     * A paused one gets a play broadcast and PlayListController.togglePlay on the current feed.
     * The click is tracked in between, labelled with the chosen action.
     */
    private void togglePlayback() {
        if (context == null) {
            return;
        }
        boolean shouldConsume = shouldConsumePlayEvent();
        if (shouldConsume) {
            return;
        }
        PlayerFacade facade = PlayerFacade.getInstance();
        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        if (queue == null) {
            return;
        }
        SourceSlot slot = queue.getCurrentModel();
        if (slot == null) {
            return;
        }
        // Read once before anything changes, so the broadcast, the tracking label and the final
        // branch all use the same pre-toggle state.
        boolean preState = facade.isPlaying();

        FeedItemWrapper feedModel = (FeedItemWrapper) slot.getSource();
        if (feedModel == null) {
            return;
        }
        String trackAction;
        if (preState) {// 如果是播放状态
            sendPlayerAction(context, "pause");
            trackAction = AppContext2.getContext().getString(R.string.track_player_action_pause);
        } else {
            sendPlayerAction(context, "play");
            trackAction = AppContext2.getContext().getString(R.string.track_player_action_play);
        }
        TrackHelper.trackElementClickWithExtras(AppContext2.getContext().getString(R.string.track_player_locker),
                AppContext2.getContext().getString(R.string.track_element_player_play), trackAction,
                feedModel, null);
        if (!preState) {
            PlayListController.getInstance().togglePlay(feedModel, true);
        } else {
            facade.toggle();
        }
    }

    /**
     * Acts only while the driving-mode dialog is showing, dispatching -1 so the dialog scrolls
     * back; otherwise a previous-track press has no effect.
     */
    private void scrollPreviousByCar() {
        if (context == null) {
            return;
        }
        if (DrivingModeHelper.INSTANCE.isDialogShowing()) {
            LiveMirror.getInstance().dispatch("drivingModeScrollByCar", -1);
            return;
        }
    }

    /**
     * Local broadcast on the player notification action with play or pause in the action extra;
     * only receivers registered through LocalBroadcastManager in this process get it.
     */
    private void sendPlayerAction(Context context, String action) {
        Intent broadcast = new Intent("com.albevo.player.Noti_ACTION_PLAYER");
        broadcast.putExtra("action", action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * The short-video consumer claims both event kinds, so while that channel plays, media buttons
     * neither skip nor toggle unless another consumer replaces this entry.
     */
    private void registerDefaultCallback() {
        EventConsumer shortVideoEventConsumer = new EventConsumer() {
            @Override
            public boolean consumeNextEvent() {
                return true;
            }

            @Override
            public boolean consumePlayEvent() {
                return true;
            }
        };
        callbacks.put(AppContext2.getContext().getString(R.string.track_short_video_title), shortVideoEventConsumer);
    }

    public void addExcludedPage(String extra) {
        excludedPages.add(extra);
    }

    /**
     * Replaces any consumer already stored under the same key.
     */
    public void registerCallback(String extra, EventConsumer callback) {
        callbacks.put(extra, callback);
    }

    /**
     * Removes only the first matching entry, so a page added twice needs two removals.
     */
    public void removeExcludedPage(String extra) {
        excludedPages.remove(extra);
    }

    public void unregisterCallback(String extra) {
        callbacks.remove(extra);
    }

    /**
     * Page-side hook; returning true tells the helper the page handled the event and the player
     * must not act on it. The results from the two detail-page consumers are ignored.
     */
    public interface EventConsumer {
        boolean consumeNextEvent();

        boolean consumePlayEvent();
    }

    /**
     * Skipped without a session or a current feed model. The title prefers the original music name
     * over the plain title, and the artist prefers the singer over the user name. The same pair
     * fills both the title/artist and the display title/description keys.
     */
    private void updateMediaMetadata() {
        if (mediaSession == null) {
            return;
        }
        FeedItemWrapper feedItemWrapper = PlayerFacade.getInstance().getCurrentFeed();
        if (feedItemWrapper == null || feedItemWrapper.getFeedModel() == null) {
            return;
        }
        new StringBuilder().append("updateMediaMetaData setMetadata: ").append(feedItemWrapper.getFeedModel().getTitle());
        MusicItem feedModel = feedItemWrapper.getFeedModel();
        String title;
        if (StringUtils.isNotEmpty(feedModel.getOriginalMusicName())) {
            title = feedModel.getOriginalMusicName();
        } else {
            title = feedModel.getTitle();
        }
        String singer;
        if (StringUtils.isNotEmpty(feedModel.getSinger())) {
            singer = feedModel.getSinger();
        } else {
            singer = feedModel.getUserName();
        }
        mediaSession.setMetadata(
                new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, singer)
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, singer)
                        .build()
        );
    }

    /**
     * Reports playing or paused at the player's current position with speed 1, together with the
     * actions from getSessionActions.
     */
    private void updatePlaybackState(boolean isPlaying) {
        new StringBuilder().append("updateMediaSessionPlayState: ").append(isPlaying);
        if (mediaSession != null) {
            final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            final int playbackState = isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                stateBuilder
                        .setState(PlaybackStateCompat.STATE_PAUSED, PlayerFacade.getInstance().getPosition(), 1)
                        .setActions(getSessionActions());
            }
            stateBuilder
                    .setState(playbackState, PlayerFacade.getInstance().getPosition(), 1)
                    .setActions(getSessionActions());
            mediaSession.setPlaybackState(stateBuilder.build());
        }
    }

    /**
     * Bit mask of the only four transport controls the session advertises: play, pause, next and
     * previous.
     */
    private long getSessionActions() {
        return PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_PAUSE |
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
    }

    public static HeadsetHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any media button or broadcast is handled. It stores the context and session,
     * installs a fresh MediaCallback, activates the session and registers the receiver with its
     * filter.
     */
    public void attach(@NonNull Context context, @NonNull MediaSessionCompat mMediaSession) {
        this.context = context;
        this.mediaSession = mMediaSession;
        mMediaSession.setCallback(new MediaCallback());
        mMediaSession.setActive(true);
        context.registerReceiver(receiver, receiver.filter);
    }

    /**
     * Call on every play or pause change so the session's state and metadata follow the player;
     * the state is set before the metadata.
     */
    public void onPlayStateChanged(boolean isPlaying) {
        updatePlaybackState(isPlaying);
        updateMediaMetadata();
    }

    /**
     * Requires a prior attach, because it uses the stored context first. It unregisters the
     * receiver, releases and drops the session, and clears the context so the button handlers stop
     * acting.
     */
    public void detach() {
        context.unregisterReceiver(receiver);
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        context = null;
    }
}
