package com.albevo.player.v2.third.push;

import android.content.Context;

/**
 * A push provider the app registers with at start and unregisters from when pushes are turned
 * off. It keeps the context it was made with (callers pass the application context).
 */
public abstract class PushChannel {
    private final Context context;

    protected PushChannel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void register();

    public abstract void unregister();
}
