/*
 * Callback contract for audio effect plugin events: the loaded list, and one plugin being
 * selected, updated or removed, each argument marked non-null.
 */
package com.albevo.player.v2.ui.audioeffect.whale;

import java.util.List;

import app.annotation.NonNull2;

public interface AudioEffectPluginListener {
    void onPluginsLoaded(@NonNull2 List<AudioEffectPlugin> plugins);

    void onPluginSelected(@NonNull2 AudioEffectPlugin audioEffectPlugin);

    void onPluginUpdated(@NonNull2 AudioEffectPlugin audioEffectPlugin);

    void onPluginRemoved(@NonNull2 AudioEffectPlugin audioEffectPlugin);
}
