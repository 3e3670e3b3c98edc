package com.albevo.player.v2.ui.audioeffect;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.albevo.player.services.base.AppContext2;

/**
 * Which sound effect (an equalizer preset or effect plugin, by name) the user chose; kept on the
 * device. The default equalizer means no effect. The fields name the same manager for callers
 * that reach it through them.
 */
public final class AudioEffectManager {
    public static final AudioEffectManager INSTANCE = new AudioEffectManager();
    public static final AudioEffectManager instance = INSTANCE;
    public static final AudioEffectManager Companion = INSTANCE;

    private static final String SP_NAME = "audio_effect";
    private static final String KEY_CURRENT = "current_effect";
    private static final String DEFAULT_EQUALIZER = "default";
    private static final String DJ_EFFECT = "dj";

    private static String current;

    private AudioEffectManager() {
    }

    private static SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** Loads the stored choice. */
    public static void init() {
        current = prefs().getString(KEY_CURRENT, "");
    }

    public static String defaultEqualizer() {
        return DEFAULT_EQUALIZER;
    }

    public static void applyEffect(String effectName) {
        current = effectName == null ? "" : effectName;
        prefs().edit().putString(KEY_CURRENT, current).apply();
    }

    /** The chosen effect's name, "" when none was chosen. */
    public static String currentEffect() {
        if (current == null) {
            init();
        }
        return current;
    }

    public static String getCurrentEffectName() {
        return currentEffect();
    }

    /** The key of the chosen effect; the player compares it with getEffectName. */
    public String getEffectKey() {
        return currentEffect();
    }

    /** The effect that plays from the item's own DJ source (its DJ music info URL). */
    public String getEffectName() {
        return DJ_EFFECT;
    }

    public static boolean isEffectOn() {
        String effect = currentEffect();
        return !effect.isEmpty() && !DEFAULT_EQUALIZER.equals(effect);
    }

    public static boolean isEffectEnabled() { return isEffectOn(); }

    public static boolean isEffectActive() { return isEffectOn(); }

    public static boolean isActive() { return isEffectOn(); }

    /** Effects can be chosen on this device. */
    public static boolean isAvailable() {
        return true;
    }

    /** Marks the page's effect entry (the view anchorId in root) as on while an effect is on. */
    public static void attach(Fragment fragment, ViewGroup root, int anchorId) {
        View anchor = root == null ? null : root.findViewById(anchorId);
        if (anchor != null && fragment.isAdded()) {
            anchor.setSelected(isEffectOn());
        }
    }
}
