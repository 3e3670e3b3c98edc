/*
 * Handles taps on the player notification controls. It picks an action from the int extra "what",
 * drives playback through `PlayerFacade` or `PlayListController`, tells in-process listeners
 * through a local broadcast carrying an "action" string, and records a tracking event with the
 * affected item. Nothing happens when the intent or the facade is missing. An absent code (-1) or
 * any code other than 10, 11, 12, 14, 15 or 16 matches no branch and is ignored.
 */
package com.albevo.player.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.kyplayer.binder.KYPlayerService;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.livemirror.LiveMirror;

import app.model.SourceSlot;

import java.util.HashMap;
import java.util.Map;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG = "NotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerFacade playerFacade = PlayerFacade.getInstance();
        if (intent == null || playerFacade == null) {
            return;
        }
        int keyCode = intent.getIntExtra("what", -1);
        if (keyCode == 10) {
            // The playing state is read before `toggle`, so the broadcast names the state being
            // entered: while playing it sends "pause", while paused it sends "play". Without a
            // current feed the branch returns before toggling at all.
            boolean status = playerFacade.isPlaying();
            FeedItemWrapper model = playerFacade.getCurrentFeed();
            if (model == null) {
                return;
            }
            String action_type;
            if (status) {
                sendPlayerBroadcast(context, "pause");
                action_type = context.getResources().getString(R.string.track_player_action_pause);
            } else {
                sendPlayerBroadcast(context, "play");
                action_type = context.getResources().getString(R.string.track_player_action_play);
            }
            TrackHelper.track(
                    context.getResources().getString(R.string.track_player_locker),
                    context.getResources().getString(R.string.track_element_player_play),
                    action_type,
                    model,
                    null
            );
            playerFacade.toggle();
        } else if (keyCode == 11) {
            FeedItemWrapper item = playerFacade.getCurrentFeed();
            if (item != null) {
                TrackHelper.track(
                        context.getResources().getString(R.string.track_player_notification),
                        context.getResources().getString(R.string.track_element_player_last),
                        "",
                        item,
                        null
                );
            }
            // The tracking event above records the item that was current before the switch. "play"
            // is broadcast after the switch whether or not a current item existed.
            PlayListController.getInstance().playPrevious();
            sendPlayerBroadcast(context, "play");
        } else if (keyCode == 12) {
            FeedItemWrapper item2 = playerFacade.getCurrentFeed();
            if (item2 != null) {
                TrackHelper.track(
                        context.getResources().getString(R.string.track_player_notification),
                        context.getResources().getString(R.string.track_element_player_next),
                        "",
                        item2,
                        null
                );
            }
            // Same order as the previous-track branch: track the outgoing item, advance, then
            // broadcast "play".
            PlayListController.getInstance().playNext();
            sendPlayerBroadcast(context, "play");
        } else if (keyCode == 14) {
            playerFacade.stop();
            sendClearAction(context);
            // The feed is read after stop and the clear request, so the close event is tracked
            // only if the facade still reports a current feed at that point.
            FeedItemWrapper item3 = playerFacade.getCurrentFeed();
            if (item3 != null) {
                TrackHelper.track(
                        context.getResources().getString(R.string.track_player_notification),
                        context.getResources().getString(R.string.track_element_player_close),
                        "",
                        item3,
                        null
                );
            }
        } else if (keyCode == 15) {
            FeedItemWrapper model = playerFacade.getCurrentFeed();
            if (model == null) {
                return;
            }
            // The stored like flag is inverted. For example, a liked item produces the "unlike"
            // broadcast, `like = false` for the observer hub, and the unlike tracking string.
            boolean status = model.getFeedModel().isLiked();
            String action_type;
            String command_type;
            boolean like;
            if (status) {
                command_type = "unlike";
                like = false;
                action_type = context.getResources().getString(R.string.track_player_unlike);
            } else {
                command_type = "like";
                like = true;
                action_type = context.getResources().getString(R.string.track_player_action_like);
            }
            sendPlayerBroadcast(context, command_type);
            MediaObserverHub.getInstance().notifyLikeWithExtra(like, model);
            TrackHelper.track(
                    context.getResources().getString(R.string.track_player_notification),
                    context.getResources().getString(R.string.track_element_player_like),
                    action_type,
                    model,
                    null
            );
        } else if (keyCode == 16) {
            // Works from the playlist's current slot rather than the facade's feed. A missing
            // queue, slot or source ends the branch silently.
            MusicQueue data = PlayListController.getInstance().getCurrentPlayList();
            if (data == null) {
                return;
            }
            SourceSlot slot = data.getCurrentModel();
            if (slot == null) {
                return;
            }
            // The cast requires the slot source to be a `FeedItemWrapper`; any other source type
            // throws `ClassCastException` here.
            FeedItemWrapper wrapper = (FeedItemWrapper) slot.getSource();
            if (wrapper == null) {
                return;
            }
            String channel = data.getChannel();
            // Subscribers to "hate_action" receive the channel together with the item. The same
            // channel is added to the tracking extras.
            LiveMirror.getInstance().post("hate_action", new Pair<>(channel, wrapper));
            Map<String, Object> extend = new HashMap<>();
            extend.put("channel", channel);
            TrackHelper.track(
                    context.getResources().getString(R.string.track_player_notification),
                    context.getResources().getString(R.string.track_element_not_like),
                    "",
                    wrapper,
                    extend
            );
        }
    }


    /**
     * Asks `KYPlayerService` to clear with the extra action "clear". If the foreground-service
     * fallback also throws, that second exception is swallowed, so the clear request can be lost
     * without notice.
     */
    private void sendClearAction(Context context) {
        Intent intent = new Intent(context, KYPlayerService.class);
        intent.putExtra("action", "clear");
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to a foreground start when a background start is refused
            try {
                ContextCompat.startForegroundService(context, intent);
            } catch (Exception e1) {

            }
        }
    }

    /**
     * `LocalBroadcastManager` delivers only to receivers registered in this process for this exact
     * action string, with the command in the "action" extra.
     */
    private void sendPlayerBroadcast(Context context, String ACTION) {
        Intent intent = new Intent("com.albevo.player.Noti_ACTION_PLAYER");
        intent.putExtra("action", ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
