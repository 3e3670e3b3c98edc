package com.albevo.player.v2.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/** Whether headphones are connected, and notice of wired headsets being plugged in or out. */
public final class Headphones {

    public interface HeadphonesListener {
        void onHeadsetStateChanged(boolean plugged);
    }

    private Headphones() {
    }

    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.isWiredHeadsetOn();
    }

    /** A wired headset or a Bluetooth audio device. */
    public static boolean isHeadsetOn(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && (am.isWiredHeadsetOn() || am.isBluetoothA2dpOn() || am.isBluetoothScoOn());
    }

    public static boolean isConnected(Context context) {
        return isHeadsetOn(context);
    }

    /** Registers a receiver for plug events on context; the caller unregisters it. */
    public static HeadsetPlugReceiver register(Context context, HeadphonesListener listener) {
        HeadsetPlugReceiver receiver = new HeadsetPlugReceiver(listener);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        return receiver;
    }

    public static class HeadsetPlugReceiver extends BroadcastReceiver {
        private final HeadphonesListener listener;

        HeadsetPlugReceiver(HeadphonesListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && listener != null) {
                listener.onHeadsetStateChanged(intent.getIntExtra("state", 0) == 1);
            }
        }
    }
}
