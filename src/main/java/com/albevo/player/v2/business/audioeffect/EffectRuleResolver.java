package com.albevo.player.v2.business.audioeffect;

/**
 * Despite the method name, callers get the rule text, not a file path.
 */
public interface EffectRuleResolver {

    /**
     * 获取动效音乐播放规则内容
     *
     * @param url 规则URL
     * @return 规则内容
     */
    String resolveRulePath(String url);
}
