package com.albevo.combine.utils;

/** The ad code's name for the app's main-looper handler, {@link com.albevo.player.v2.utils.MainHandler}. */
public final class MainHandler extends com.albevo.player.v2.utils.MainHandler {
}
