package model;

/**
 * Marker for the models the server's JSON is read into.
 */
public interface BaseModel {
}
