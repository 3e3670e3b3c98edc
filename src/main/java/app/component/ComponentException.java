/*
 * Checked exception for component binding failures, carrying a message and, optionally, the
 * exception that caused it.
 */
package app.component;

/**
 * 服务异常
 */
public class ComponentException extends Exception {
    public ComponentException(String message) {
        super(message);
    }

    public ComponentException(String message, Exception e) {
        super(message, e);
    }
}
