package app.model;

/**
 * Marker for the item models a multi-type list (MultiTypeAdapter) shows.
 */
public interface MultiValue {
}
