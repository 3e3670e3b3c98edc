/*
 * Pools reusable wrappers around a PopItemBean. obtain reuses an idle holder or creates one,
 * setPopItem fills it and returns it for chaining, and recycle clears the item and returns the
 * holder to the pool.
 */
package app.ui.popup;

import androidx.core.util.Pools;

import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

public class PopItemHolder {
    private static final Byte[] LOCK = new Byte[0];
    /**
     * Keeps at most two idle holders, and release on a full pool drops the instance. Releasing a
     * holder already in the pool throws IllegalStateException, so call recycle once per obtain and
     * stop using the holder afterwards.
     */
    private static Pools.Pool<PopItemHolder> POOL = new Pools.SimplePool<>(2);

    public static PopItemHolder obtain() {
        synchronized (LOCK) {
            PopItemHolder instance = POOL.acquire();
            if (instance != null) {
                return instance;
            }
        }
        return new PopItemHolder();
    }

    private PopItemBean popItem;

    private PopItemHolder() {
    }

    public PopItemBean getPopItem() {
        return popItem;
    }

    public PopItemHolder setPopItem(PopItemBean popItem) {
        this.popItem = popItem;
        return this;
    }

    public void recycle() {
        this.popItem = null;
        synchronized (LOCK) {
            POOL.release(this);
        }
    }
}
