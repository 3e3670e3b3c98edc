/*
 * Puts code and text into the message: code 6 and msg abc give 6#abc.
 */
package app.exception;

public class CodedException extends Exception {

    public CodedException(int code, String msg) {
        super(code + "#" + msg);
    }
}
