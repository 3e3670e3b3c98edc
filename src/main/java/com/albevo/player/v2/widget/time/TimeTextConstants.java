package com.albevo.player.v2.widget.time;

import kotlin.Metadata;

import app.annotation.NonNull2;

@Metadata(bv = {}, d1 = "\0\b\n\u0002\u0010\u000e\n\u0002\b\b\"\u0014\u0010\u0003\u001a\u00020\08\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0014\u0010\u0005\u001a\u00020\08\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0002\"\u0014\u0010\u0007\u001a\u00020\08\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0002\u00a8\u0006\b", d2 = {"", "a", "Ljava/lang/String;", "DEFAULT_SUFFIX", "b", "DAY", "c", "DEFAULT_TIME_TEXT", "app_kuaiyinfmProductCpu32Release"}, k = 2, mv = {1, 5, 1})
public final class TimeTextConstants {
    @NonNull2
    private static final String DEFAULT_SUFFIX = ":";
    @NonNull2
    private static final String DAY = "天";
    @NonNull2
    private static final String DEFAULT_TIME_TEXT = "00";
}
