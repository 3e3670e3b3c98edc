package app.feedback;

/**
 * Response model; the app reads none of its fields.
 */
public class ResourceReasonList {
}
