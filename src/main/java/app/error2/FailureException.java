/*
 * Checked exception that adds no fields or constructors beyond the default.
 */
package app.error2;

public class FailureException extends Exception {
}
