/*
 * Unchecked exception that carries an integer code and a text message for API failures.
 */
package exception;

/**
 * API异常
 *
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = -361582687367538215L;

    /** 异常代码*/
    private final int code;
    /** 异常提示*/
    private final String message;

    /**
     * 构造方法
     *
     * @param code    异常代码
     * @param message 异常提示
     */
    public ApiException(int code, String message) {
        // The superclass gets no message, and getMessage is overridden to return the stored one,
        // so toString still shows it.
        super();
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
