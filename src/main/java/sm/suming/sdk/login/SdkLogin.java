package sm.suming.sdk.login;

import sm.suming.sdk.json.WXUserInfo;

public interface SdkLogin {
    /** code: 0 logged in, 1 failed, -1 cancelled, 3 WeChat not installed; platform 1 is WeChat. */
    void loginResult(int code, int platform, WXUserInfo user, String refreshToken);
}
