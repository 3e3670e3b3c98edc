/*
 * Base for exceptions that carry one of the integer codes below, returned by getCode.
 */
package app.error;

public abstract class ErrorCodeException extends Exception {

    public static final int CANT_CREATE_FILE = 0x1;
    public static final int INVALID_OUTPUT_FILE = 0x2;

    public static final int RECORDER_INIT_EXCEPTION = 0x3;
    public static final int PLAYER_INIT_EXCEPTION = 0x4;
    public static final int PLAYER_DATA_SOURCE_EXCEPTION = 0x5;
    public static final int CANT_PROCESS_RECORD = 0x6;
    public static final int READ_PERMISSION_DENIED = 0x7;

    /**
     * Subclasses return a fixed constant, for example 2 for invalid output.
     */
    public abstract int getCode();
}
