package task;

import rg.e_2;

public interface TaskFactory {
    /**
     * Builds a Task from a key, a source url and a target path.
     */
    @e_2
    Task create(String key, String url, String path);
}
