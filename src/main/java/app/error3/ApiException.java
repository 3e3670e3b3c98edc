/*
 * Unchecked exception that carries a numeric code with its message.
 */
package app.error3;

public class ApiException extends RuntimeException {

    private final int code;
    private final String message;

    /**
     * The message is not passed to super, so Throwable's own message stays null.
     */
    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored field, which is how getMessage sees the message given to the constructor.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
