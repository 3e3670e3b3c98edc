/*
 * Contract for binders that expose a list of names and bind a service by component name after a
 * delay, throwing ComponentException on failure.
 */
package app.component;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Service Binder
 */
public interface ComponentBinder {
    public List<String> getNames();

    // 绑定Component
    public void bindService(Context context, ComponentName name, int delayTime) throws ComponentException;
}
