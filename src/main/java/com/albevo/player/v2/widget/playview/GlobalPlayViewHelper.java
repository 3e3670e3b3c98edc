package com.albevo.player.v2.widget.playview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.albevo.player.kyplayer.PlayerFacade;

import media.player.PlayerEvent;
import media.player.PlayerListener;

/**
 * Puts one GlobalPlayerView over an activity's content and shows or hides it. The view follows the
 * player (its PlayViewCallback): the song, play state and progress on each player event and when
 * the page resumes; the page's pause and resume reach its setResume.
 */
public class GlobalPlayViewHelper {

    private static GlobalPlayerView find(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof GlobalPlayerView) {
                return (GlobalPlayerView) child;
            }
        }
        return null;
    }

    public static void attach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || find(activity) != null) {
            return;
        }
        GlobalPlayerView view = new GlobalPlayerView(activity);
        content.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PlayerListener listener = new PlayerListener() {
            @Override
            public void onPlayerEvent(PlayerEvent event, String message, Bundle bundle) {
                view.post(() -> update(view));
            }

            @Override
            public void onPlayerMessage(String message) {
            }

            @Override
            public String getName() {
                return "GlobalPlayView";
            }
        };
        PlayerFacade.getInstance().addListener(listener);
        ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                view.setResume(true);
                update(view);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                view.setResume(false);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                PlayerFacade.getInstance().removeListener(listener);
            }
        });
    }

    private static void update(GlobalPlayerView view) {
        view.refreshFeedInfo();
        view.refreshPlayState();
        view.refreshProgress();
    }

    /** Redraws the play state of the activity's play view, if it has one. */
    public static void refresh(Activity activity) {
        GlobalPlayerView view = find(activity);
        if (view != null) {
            view.refreshPlayState();
        }
    }

    public static void setVisible(Activity activity, boolean visible) {
        GlobalPlayerView view = find(activity);
        if (view != null) {
            // Hidden by the page, the play state still follows the player but stays hidden.
            view.setGoneTag(!visible);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
