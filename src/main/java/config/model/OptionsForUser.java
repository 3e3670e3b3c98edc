package config.model;

/**
 * Response model; the app reads none of its fields.
 */
public class OptionsForUser {
}
