// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.List;

/** The reasons a user can give for not wanting an ad. */
public final class DislikeInfo {
    private final List<FilterWord> words = Arrays.asList(new FilterWord("1", "Not interested"), new FilterWord("2", "Seen too often"));

    public List<FilterWord> getFilterWords() {
        return words;
    }
}
