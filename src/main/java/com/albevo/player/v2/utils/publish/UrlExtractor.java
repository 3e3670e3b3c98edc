package com.albevo.player.v2.utils.publish;

import android.util.Patterns;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlExtractor {

    private static Pattern CJK_PATTERN = Pattern.compile("[\u4e00-\u9fa5]");

    @NonNull
    public static List<String> extractUrls(@NonNull CharSequence input) {
        List<String> result = new ArrayList<>();
        Matcher matcher = Patterns.WEB_URL.matcher(input.toString());
        while (matcher.find()) {
            String url = matcher.group();
            result.add(url);
        }

        Iterator<String> it = result.iterator();
        while (it.hasNext()) {
            String url = it.next();
            // Matches without a scheme are dropped, and the prefix check is case-sensitive.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                continue;
            } else {
                it.remove();
            }
        }

        if (result.size() > 0) {
            String url = result.get(0);
            Matcher cjkMatcher = CJK_PATTERN.matcher(url);
            if (cjkMatcher.find()) {
                // The trimmed URL is appended, so it moves from first to last place in the list;
                // only the first URL is ever trimmed.
                result.remove(0);
                result.add(url.substring(0, url.indexOf(cjkMatcher.group(0))));
            }
        }


        return result;
    }
}
