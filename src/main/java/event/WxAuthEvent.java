package event;

/**
 * Posted when WeChat hands back an auth code after the user allowed the login.
 */
public class WxAuthEvent {
    private final String code;

    public WxAuthEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
