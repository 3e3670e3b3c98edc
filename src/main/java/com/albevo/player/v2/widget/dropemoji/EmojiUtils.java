package com.albevo.player.v2.widget.dropemoji;

import java.util.Random;

/**
 * The emojis the drop overlay uses. An emoji id is an index into EMOJIS; the first LIKE_COUNT
 * entries are the "like" emojis and the rest the "dislike" ones.
 */
public final class EmojiUtils {

    private static final String[] EMOJIS = {
            "\uD83D\uDE0D", "\uD83D\uDC4D", "\u2764\uFE0F", "\uD83D\uDE04", "\uD83C\uDF89",
            "\uD83D\uDC4E", "\uD83D\uDE12", "\uD83D\uDE29", "\uD83E\uDD2E"
    };
    private static final int LIKE_COUNT = 5;
    private static final Random RANDOM = new Random();

    private EmojiUtils() {
    }

    public static boolean isLikeEmoji(int id) {
        return id >= 0 && id < LIKE_COUNT;
    }

    /**
     * A random like or dislike emoji id.
     */
    public static int pickEmojiRes(boolean like) {
        return like ? RANDOM.nextInt(LIKE_COUNT) : LIKE_COUNT + RANDOM.nextInt(EMOJIS.length - LIKE_COUNT);
    }

    /**
     * The emoji text of an id; an unknown id gives "".
     */
    public static String toEmojiText(int id) {
        return id >= 0 && id < EMOJIS.length ? EMOJIS[id] : "";
    }
}
