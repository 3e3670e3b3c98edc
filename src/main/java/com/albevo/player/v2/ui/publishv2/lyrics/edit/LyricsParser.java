/*
 * Static helpers with no shared state apart from four compiled patterns: a minutes-and-seconds
 * formatter, a plain HTTP text download, two lyric file parsers and a reflective animator setting.
 * parseLrcFile reads a UTF-8 file line by line through parseLrcLine, which expands every timestamp
 * on a line into its own LyricLine, then sorts the result. parseKaraokeFile reads lines that carry
 * a line start tag and per-word timing tags into LyricLine objects holding LrcWord entries.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.edit;

import util.StringUtils;

import android.animation.ValueAnimator;
import android.text.TextUtils;

import com.albevo.player.v2.business.lyrics.model.LyricLine;
import com.albevo.player.v2.business.lyrics.model.LrcWord;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricsParser {
    /**
     * Minutes are not wrapped at 60: 3725000 ms gives 62 minutes and 5 seconds, formatted as
     * 62:05.
     */
    static String formatTime(long milli) {
        int minutes = (int) (milli / 60000);
        int seconds = (int) ((milli / 1000) % 60);
        return String.format(Locale.getDefault(), "%02d", minutes) +
                ":" +
                String.format(Locale.getDefault(), "%02d", seconds);
    }

    /**
     * Reads the whole body into memory and decodes it with the given charset, but only on HTTP
     * 200. Any other status, or any exception (which is printed), gives null. Both timeouts are 10
     * seconds.
     */
    static String downloadText(String url, String charset) {
        String result = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length = 0;
                try {
                    while ((length = inputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                } finally {
                    inputStream.close();
                }
                out.close();
                result = out.toString(charset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * One or more [mm:ss.xx] or [mm:ss.xxx] tags, then the rest of the line as text.
     */
    private static final Pattern LRC_LINE_PATTERN = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d{2,3}\\])+)(.*)");
    private static final Pattern TIME_TAG_PATTERN = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d{2,3})\\]");
    /**
     * Karaoke line tag [start,duration] and word tag <offset,duration,n>, where the parser does
     * not use n.
     */
    private static final Pattern WORD_TIME_PATTERN = Pattern.compile("\\[[0-9]+\\,[0-9]+\\]");
    private static final Pattern KARAOKE_WORD_PATTERN = Pattern.compile("\\<[0-9]+\\,[0-9]+\\,[0-9]+\\>");


    public static List<LyricLine> parseLrcLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        String strTrim = line.trim();
        Matcher matcher = LRC_LINE_PATTERN.matcher(strTrim);
        if (!matcher.matches()) {
            return null;
        }
        String timeTags = matcher.group(1);
        String text = matcher.group(3);
        List<LyricLine> result = new ArrayList<>();
        Matcher timeMatcher = TIME_TAG_PATTERN.matcher(timeTags);
        while (timeMatcher.find()) {
            long min = Long.parseLong(timeMatcher.group(1));
            long sec = Long.parseLong(timeMatcher.group(2));
            String milSecStr = timeMatcher.group(3);
            long mil = Long.parseLong(milSecStr);
            // A two-digit fraction is hundredths, so it is scaled to milliseconds: [01:02.50]
            // gives 60000 + 2000 + 500 = 62500.
            if (milSecStr.length() == 2) {
                mil *= 10;
            }
            long timeMil = min * 60 * 1000 + sec * 1000 + mil;
            // Lines with only timestamps get the text - - so that they still produce entries.
            if (StringUtils.isEmpty(text)) {
                text = "- -";
            }
            // Each entry gets the full tag string. A line like [00:10.00][01:20.00]Hi yields two
            // entries, at 10000 and 80000 ms, with the same text.
            LyricLine lyricLine = new LyricLine(timeMil, timeTags, text);
            result.add(lyricLine);
        }
        return result;
    }

    public static List<LyricLine> parseLrcFile(File lrcFile) {
        if (lrcFile == null || !lrcFile.exists()) {
            return null;
        }

        List<LyricLine> lists = new ArrayList<>();

        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(lrcFile), "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                List<LyricLine> lyricLine = parseLrcLine(line);
                // Lines without a leading timestamp, such as blank or metadata lines, are skipped.
                if (lyricLine == null || lyricLine.isEmpty()) {
                    continue;
                }
                lists.addAll(lyricLine);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sorting uses LyricLine's own ordering. On a read error, the lines collected so far are
        // still sorted and returned.
        Collections.sort(lists);
        return lists;
    }

    public static List<LyricLine> parseKaraokeFile(File lrcFile) {
        if (lrcFile == null || !lrcFile.exists()) {
            return null;
        }

        List<LyricLine> lists = new ArrayList<>();

        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(lrcFile), StandardCharsets.UTF_8));
            String lineStr;
            long lineTimeLong;
            while ((lineStr = bufferedReader.readLine()) != null) {
                try {
                    Matcher wordMatcher = WORD_TIME_PATTERN.matcher(lineStr);
                    // Only the first [a,b] tag is used, and only its first number, which is the
                    // line start in ms; lines without one are skipped.
                    if (wordMatcher.find()) {
                        String lineTime = wordMatcher.group(0);
                        lineStr = lineStr.replace(lineTime, "");
                        lineTimeLong = Long.parseLong(lineTime.replace("[", "").replace("]", "").split(",")[0]);
                        LyricLine lineObj = new LyricLine(lineTimeLong, "", "");

                        Matcher matcher = KARAOKE_WORD_PATTERN.matcher(lineStr);
                        // The matcher walks the original line while lineStr is cut down, so each
                        // word's text is whatever lies between its tag and the next <. For
                        // [1000,3000]<0,500,0>Hel<500,400,0>lo the words are Hel from 1000 to 1500
                        // and lo from 1500 to 1900.
                        while (matcher.find()) {
                            LrcWord word = new LrcWord();
                            String wordTime = matcher.group(0);
                            String[] wordTimes = wordTime.replace("<", "").replace(">", "").split(",");
                            word.startTime = Long.parseLong(wordTimes[0]) + lineTimeLong;
                            word.duration = Long.parseLong(wordTimes[1]);
                            word.endTime = word.startTime + word.duration;
                            lineStr = lineStr.replace(wordTime, "");
                            int wordTextEnd = lineStr.indexOf("<");
                            if (wordTextEnd > 0) {
                                word.text = lineStr.substring(0, wordTextEnd);
                                lineStr = lineStr.substring(wordTextEnd);
                            } else if (wordTextEnd == 0) {
                                continue;
                            } else {
                                word.text = lineStr;
                            }
                            lineObj.addWord(word);
                        }
                        lineObj.rebuildText();
                        lists.add(lineObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Unlike parseLrcFile, the lines keep their file order.
        return lists;
    }

    static void disableAnimations() {
        try {
            // Sets ValueAnimator's private static sDurationScale to 1 by reflection. If the field
            // cannot be found or written, the exception is printed and nothing changes.
            Field mResources = ValueAnimator.class.getDeclaredField("sDurationScale");
            mResources.setAccessible(true);
            mResources.setFloat(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
