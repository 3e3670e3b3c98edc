/*
 * App-wide holder for a single audio focus rule string. setRule stores the string and getRule
 * returns it; the value is null until set, and nothing here parses or checks it.
 */
package com.albevo.player.base.manager.ab;

/**
 * Desc: 音频焦点规则
 */
public class AudioFocusRuleManager {

    public static AudioFocusRuleManager getInstance() {
        return AudioFocusRuleManager.InstanceHolder.getInstance();
    }

    private String ruleV2;

    public String getRule() {
        return ruleV2;
    }

    public void setRule(String ruleV2) {
        this.ruleV2 = ruleV2;
    }

    /**
     * The key constant is not read anywhere in this class; only getRule and setRule touch the
     * stored rule.
     */
    public static final String KEY_AUDIO_FOCUS_CHANGE_V2 = "audioFocusChangeV2";

    private static class InstanceHolder {
        private static final AudioFocusRuleManager instance = new AudioFocusRuleManager();

        static AudioFocusRuleManager getInstance() {
            return instance;
        }
    }
}
