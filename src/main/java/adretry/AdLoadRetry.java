package adretry;

/**
 * A second load attempt, run when the first content-ad load fails.
 */
public interface AdLoadRetry {
    void retry();
}
