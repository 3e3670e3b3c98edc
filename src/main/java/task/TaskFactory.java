/*
 * Builds a task from a key, a URL and a path. It may return null, so callers must check the
 * result.
 */
package task;

import org.jetbrains.annotations.Nullable;

public interface TaskFactory {
    @Nullable
    Task create(String key, String url, String path);
}
