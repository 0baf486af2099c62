/*
 * Holds WeChat user data; only the nickname is kept, and LoginFragment stores it.
 */
package sm.suming.sdk.json;

public class WXUserInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
