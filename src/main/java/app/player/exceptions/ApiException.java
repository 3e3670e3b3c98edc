/*
 * Unchecked exception carrying an int code, a message and an optional ext string; getMessage
 * returns its own field because the constructors never pass the message to super.
 */
package app.player.exceptions;

public class ApiException extends RuntimeException {

    private final int code;
    private final String message;
    private String ext;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiException(int code, String message, String ext) {
        this.code = code;
        this.message = message;
        this.ext = ext;
    }

    public int getCode() {
        return code;
    }

    public String getExt() {
        return ext;
    }


    @Override
    public String getMessage() {
        return message;
    }
}
