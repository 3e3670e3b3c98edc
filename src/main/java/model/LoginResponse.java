package model;

/**
 * The server's answer to a phone-number login.
 */
public class LoginResponse {

    private String result;

    public String getResult() {
        return result;
    }
}
