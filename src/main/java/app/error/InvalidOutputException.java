/*
 * Reports the invalid-output-file code, 2, through getCode.
 */
package app.error;

public class InvalidOutputException extends ErrorCodeException {

    @Override
    public int getCode() {
        return INVALID_OUTPUT_FILE;
    }
}
