/*
 * Receives named events with a params string, and results as ApiException.
 */
package app.task2;

import app.error3.ApiException;

public interface TaskEventListener {
    void onEvent(String event, String params);
    void onResult(ApiException apiErrorException);
}
