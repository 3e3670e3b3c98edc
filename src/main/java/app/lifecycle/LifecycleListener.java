/*
 * Callbacks for resume, pause and stop events, with no create or destroy counterpart.
 */
package app.lifecycle;

public interface LifecycleListener {
    void onResume();

    void onPause();

    void onStop();
}
