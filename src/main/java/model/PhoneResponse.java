package model;

/**
 * The phone number the server returns for a one-key login token.
 */
public class PhoneResponse {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
