package com.lanrenex.base.livemirror;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus keyed by name. What is posted under a key goes to the observers of that key on the
 * main thread; observers registered with a {@link LifecycleOwner} receive events only while the
 * owner is active and are removed when it is destroyed. Plain observers see only events posted
 * after they registered; sticky observers also get the last event posted before.
 */
public final class LiveMirror {

    private static final LiveMirror INSTANCE = new LiveMirror();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Channel> channels = new HashMap<>();

    private LiveMirror() {
    }

    public static LiveMirror getInstance() {
        return INSTANCE;
    }

    public static LiveMirror get() {
        return INSTANCE;
    }

    public static LiveMirror instance() {
        return INSTANCE;
    }

    public static LiveMirror with() {
        return INSTANCE;
    }

    public static LiveMirror h() {
        return INSTANCE;
    }

    private synchronized Channel channel(String key) {
        Channel channel = channels.get(key);
        if (channel == null) {
            channel = new Channel();
            channels.put(key, channel);
        }
        return channel;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }

    // ---- posting ----

    public <T> void post(String key, T value) {
        Channel channel = channel(key);
        runOnMain(() -> channel.data.setValue(new Event(++channel.seq, value)));
    }

    public <T> void post(String key, Class<T> type, T value) {
        post(key, value);
    }

    /** Posting a key with no value consumes its last event: later sticky observers do not receive it. */
    public void post(String key) {
        clear(key);
    }

    public void postValue(String key, Object value) {
        post(key, value);
    }

    public void put(String key, Object value) {
        post(key, value);
    }

    /** Sets a key's value without telling its observers yet; dispatch(key) then delivers it. */
    public void setValue(String key, Object value) {
        channel(key).pending = value;
    }

    public void send(String key, Object value) {
        post(key, value);
    }

    public void postEvent(String key, Object value) {
        post(key, value);
    }

    public void emitWithValue(String key, Object value) {
        post(key, value);
    }

    public void dispatch(String key, Object value) {
        post(key, value);
    }

    public void dispatch(String key) {
        post(key, channel(key).pending);
    }

    /** Emitting a key with no value consumes it, as post(key) does (the radio page's splash listener emits its own key). */
    public void emit(String key) {
        post(key);
    }

    public <T> void postTyped(String key, Class<T> type, T value) {
        post(key, value);
    }

    public void i(String key, Object value) {
        post(key, value);
    }

    // ---- observing ----

    public <T> void observe(LifecycleOwner owner, String key, Class<T> type, Observer<T> observer) {
        add(owner, key, observer, false);
    }

    public <T> void observe(String key, Class<T> type, Observer<T> observer) {
        add(null, key, observer, false);
    }

    public <T> void observeSticky(LifecycleOwner owner, String key, Class<T> type, Observer<T> observer) {
        add(owner, key, observer, true);
    }

    public <T> void observeSticky(String key, Class<T> type, Observer<T> observer) {
        add(null, key, observer, true);
    }

    public <T> void observeForever(String key, Class<T> type, Observer<T> observer) {
        add(null, key, observer, false);
    }

    public <T> void register(LifecycleOwner owner, String key, Class<T> type, Observer<T> observer) {
        add(owner, key, observer, false);
    }

    public <T> void register(String key, Class<T> type, Observer<T> observer) {
        add(null, key, observer, false);
    }

    public <T> void subscribe(String key, Class<T> type, Observer<T> observer) {
        add(null, key, observer, false);
    }

    public void removeObserver(String key, Observer<?> observer) {
        Channel channel = channel(key);
        runOnMain(() -> {
            Observer<Object> wrapper = channel.wrappers.remove(observer);
            if (wrapper != null) {
                channel.data.removeObserver(wrapper);
            }
        });
    }

    public void unregister(String key, Observer<?> observer) {
        removeObserver(key, observer);
    }

    public void unsubscribe(String key, Observer<?> observer) {
        removeObserver(key, observer);
    }

    /** Forgets the last event of the key, so later sticky observers do not receive it. */
    public void clear(String key) {
        Channel channel = channel(key);
        runOnMain(() -> channel.stickyFloor = channel.seq);
    }

    public void removeSticky(String key) {
        clear(key);
    }

    public void clearSticky(String key) {
        clear(key);
    }

    public void clearEvent(String key) {
        clear(key);
    }

    @SuppressWarnings("unchecked")
    private <T> void add(LifecycleOwner owner, String key, Observer<T> observer, boolean sticky) {
        Channel channel = channel(key);
        runOnMain(() -> {
            final long floor = sticky ? channel.stickyFloor : channel.seq;
            Observer<Object> wrapper = value -> {
                Event event = (Event) value;
                if (event != null && event.seq > floor) {
                    observer.onChanged((T) event.value);
                }
            };
            Observer<Object> old = channel.wrappers.put(observer, wrapper);
            if (old != null) {
                channel.data.removeObserver(old);
            }
            if (owner == null) {
                channel.data.observeForever(wrapper);
            } else {
                channel.data.observe(owner, wrapper);
                owner.getLifecycle().addObserver((LifecycleEventObserver) (source, e) -> {
                    if (e == Lifecycle.Event.ON_DESTROY && channel.wrappers.get(observer) == wrapper) {
                        channel.wrappers.remove(observer);
                    }
                });
            }
        });
    }

    private static final class Event {
        final long seq;
        final Object value;

        Event(long seq, Object value) {
            this.seq = seq;
            this.value = value;
        }
    }

    private static final class Channel {
        final MutableLiveData<Object> data = new MutableLiveData<>();
        final Map<Observer<?>, Observer<Object>> wrappers = new HashMap<>();
        long seq;
        long stickyFloor;
        Object pending;
    }
}
