package com.lanrenex.services.player;

import com.ss.ttm.player.AudioProcessor;

/**
 * The equalizer handed to the TT engine: the band gains it applies, changeable while playing.
 */
class AudioEffectProcessor extends AudioProcessor {

    private volatile int[] effects;

    AudioEffectProcessor(int[] effects) {
        setEffects(effects);
    }

    void setEffects(int[] effects) {
        this.effects = effects == null ? null : effects.clone();
    }
}
