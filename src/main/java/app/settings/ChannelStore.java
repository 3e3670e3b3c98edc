/*
 * Keeps the raw channel and an alias mapping in static fields. resolveChannel returns
 * channelFallback whenever the raw channel equals channelAlias, so setChannel and
 * setChannelAliases must run before it. Example: channel "x", alias "x" and fallback "y" resolve
 * to "y".
 */
package app.settings;

import util.StringUtils;

public class ChannelStore {
    private static String channel;
    private static String channelAlias;
    private static String channelFallback;

    /**
     * Resolve the effective channel.
     */
    public static String resolveChannel() {
        String channel = ChannelStore.channel;
        return StringUtils.equals(channel, channelAlias) ? channelFallback : channel;
    }

    /**
     * Set channel aliases.
     */
    public static void setChannelAliases(String channelAlias, String channelFallback) {
        ChannelStore.channelAlias = channelAlias;
        ChannelStore.channelFallback = channelFallback;
    }

    /**
     * Get the raw channel.
     */
    public static String getChannel() {
        return channel;
    }

    /**
     * Set the raw channel.
     */
    public static void setChannel(String channel) {
        ChannelStore.channel = channel;
    }
}
