/*
 * Cleans a media title in three passes. First, removeFilteredWords strips each word's @-suffix,
 * and also its #-suffix when the word contains one of the given filter strings. Second, the first
 * occurrence of each of several string resources is removed in a fixed order. Third, a trailing
 * "_" segment is dropped unless it contains a Chinese character. A null or empty input gives "".
 */
package com.albevo.player.v2.utils;

import android.content.Context;

import com.albevo.fm.R;

public class TitleFilter {

    public static String filterTitle(Context context, String src) {

        if (util.StringUtils.isEmpty(src)) return "";
        final String filter_66_underline = context.getString(R.string.filter_66_underline);
        final String filter_66 = context.getString(R.string.filter_66);
        final String filter_dd = context.getString(R.string.filter_dd);
        final String filter_ky_underline = context.getString(R.string.filter_ky_underline);
        final String filter_ky = context.getString(R.string.filter_ky);
        final String filter_ks_underline = context.getString(R.string.filter_ks_underline);
        final String filter_ks = context.getString(R.string.filter_ks);
        final String cool_dd = context.getString(R.string.filter_douyin);
        // Only the filter_ks and filter_douyin strings decide whether a word's #-suffix is cut.
        src = removeFilteredWords(src, filter_ks, cool_dd);
        // Each pattern is removed at most once and in this order, so an earlier removal can change
        // what a later pattern matches.
        src = removeFirstMatch(filter_66_underline, src);
        src = removeFirstMatch(filter_66, src);
        src = removeFirstMatch(filter_dd, src);
        src = removeFirstMatch(filter_ky_underline, src);
        src = removeFirstMatch(filter_ky, src);
        src = removeFirstMatch(filter_ks_underline, src);
        src = removeFirstMatch(filter_ks, src);
        return trimUnderscoreSuffix(src);
    }

    private static String removeFirstMatch(String target, String src) {
        // replaceFirst reads target as a regular expression, so any regex metacharacters in these
        // resources take their pattern meaning.
        return src.replaceFirst(target, "");
    }


    /**
     * 去掉每个词中@之后的内容；含有过滤词的词再去掉#之后的内容
     * @param src 目标字符串
     * @param filters 其他需要去除的关键词
     * @return 过滤后的字符串
     */
    private static String removeFilteredWords(String src, String... filters) {
        // Splitting on a single space keeps empty items between repeated spaces, so inner spacing
        // survives. Trailing spaces in src are dropped by split.
        String[] array = src.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String item : array) {
            // @
            if (item.contains("@")) {
                int flagIndex = item.indexOf("@");
                // The cut happens at the first "@", so "song@user" becomes "song" and "@user"
                // becomes an empty word.
                item = item.substring(0, flagIndex);
            }
            // #
            if (item.contains("#")) {
                boolean hasContains = false;
                int flagIndex = item.indexOf("#");
                for (String filter : filters) {
                    // The whole remaining word is checked, including the text after "#", so a
                    // filter string appearing only after the "#" still triggers the cut.
                    if (item.contains(filter)) {
                        hasContains = true;
                        break;
                    }
                }
                if (hasContains) {
                    item = item.substring(0, flagIndex);
                }
            }
            sb.append(item + " ");
        }
        String result = sb.toString();
        if (result.length() >= 1) {
            // Removes the one space appended after the last word.
            if (result.charAt(result.length() - 1) == ' ') {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * 音乐格式 夕阳_666kuyin_251251差点都忘记提交（2-23）_1550908769 去掉结尾是_数字的 如ts_6P_2-23 66P_2-23 6p_titan 但是这里有一个坑是
     * 比如有一首歌名是66p，是不能识别出来的。但是影响不大，真的碰到不下载难度就好了。
     *
     * @param src 目标
     * @return 处理后的源字符串
     */
    private static String trimUnderscoreSuffix(String src) {
        final String MARK = "_";
        // split takes "_" as a regex and drops trailing empty segments, so "abc_" has one segment
        // and is returned unchanged.
        String[] splitArray = src.split(MARK);
        if (splitArray.length > 1) {
            String lastWord = splitArray[splitArray.length - 1];
            for (int i = 0; i < lastWord.length(); i++) {
                char c = lastWord.charAt(i);
                // A Chinese character anywhere in the last segment keeps the whole string, so
                // "a_歌" is left as is.
                if (util.StringUtils.isChinese(c)) {
                    return src;
                }
            }
            int endIndex = src.lastIndexOf(MARK);
            // The cut is at the last "_": "song_2_23" becomes "song_2", and "_abc" becomes "".
            src = src.substring(0, endIndex);
        }
        return src;
    }
}
