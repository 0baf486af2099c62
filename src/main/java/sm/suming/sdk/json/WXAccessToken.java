/*
 * Holds WeChat's access-token answer; the field names follow its JSON keys, so Gson fills them
 * directly.
 */
package sm.suming.sdk.json;

public class WXAccessToken {
    private String access_token;
    private String refresh_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}
