/*
 * Shares one process-wide watcher of the music stream volume among listeners. The first
 * addListener registers a broadcast receiver for volume-change intents on the app context, and
 * removing the last listener unregisters it. In between, each matching broadcast reads
 * STREAM_MUSIC once and passes that value to every listener.
 */
package com.albevo.player.v2.widget.redpacket.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.albevo.player.services.base.AppContext2;

import java.util.HashSet;
import java.util.Set;

public class VolumeObserver {

    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private boolean registered = false;

    private final AudioManager audioManager;
    private final Set<VolumeListener> listeners;

    private VolumeReceiver volumeReceiver;

    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VOLUME_CHANGED); // 设置音量改变的action
        AppContext2.getContext().registerReceiver(volumeReceiver, filter); // 注册获取音量改变的广播
    }

    public void removeListener(VolumeListener changeListener) {
        listeners.remove(changeListener);
        // Unregisters only when the set is empty and a receiver is registered, so removing an
        // unknown listener or removing one twice triggers no second unregister.
        if (listeners.size() <= 0 && registered) {
            unregisterVolumeReceiver();
            registered = false;
        }
    }

    public void addListener(VolumeListener changeListener) {
        // The new listener receives the current volume before it joins the set, so it has a
        // starting value before any broadcast. Adding the same listener again re-sends this value,
        // but the HashSet keeps only one copy.
        changeListener.onVolumeInit(readStreamVolume());

        listeners.add(changeListener);
        if (!registered) {
            registerVolumeReceiver();
            registered = true;
        }
    }

    private int readStreamVolume() {
        // The same stream the receiver filters on. Returns -1 when there is no audio service.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public interface VolumeListener {
        void onVolumeInit(int volume);

        void onVolumeChanged(int volume);
    }

    /**
     * The holder class delays creating the instance, and with it the AudioManager lookup, until
     * getInstance is first called; class initialisation guarantees that this happens only once.
     */
    private static class SingletonHolder {
        private static final VolumeObserver INSTANCE = new VolumeObserver();

        static VolumeObserver getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    private VolumeObserver() {
        audioManager = (AudioManager) AppContext2.getContext().getSystemService(Context.AUDIO_SERVICE);
        listeners = new HashSet<>();
    }

    public static VolumeObserver getInstance() {
        return SingletonHolder.getInstance();
    }

    private class VolumeReceiver extends BroadcastReceiver {

        /**
         * 在onReceive()方法中通过变量EXTRA_VOLUME_STREAM_TYPE判断声音流的类型，audioManager获取变化后的音量再显示
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // Changes to other streams are filtered out, and a missing stream extra defaults to
            // -1, so those intents are dropped too.
            if (ACTION_VOLUME_CHANGED.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {

                int volume = readStreamVolume();
                for (VolumeListener changeListener : listeners) {
                    changeListener.onVolumeChanged(volume);
                }
            }
        }
    }

    private void unregisterVolumeReceiver() {
        AppContext2.getContext().unregisterReceiver(volumeReceiver); // 注消监听音量广播
    }
}
