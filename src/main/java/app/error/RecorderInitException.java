/*
 * Reports the recorder-initialisation code, 3, through getCode.
 */
package app.error;

public class RecorderInitException extends ErrorCodeException {
    @Override
    public int getCode() {
        return RECORDER_INIT_EXCEPTION;
    }
}
