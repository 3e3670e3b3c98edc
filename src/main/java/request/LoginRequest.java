package request;

/**
 * Phone login data, sent to LoginPresenter as Gson JSON under the "albevo_mobile" login type.
 */
public class LoginRequest {

    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
