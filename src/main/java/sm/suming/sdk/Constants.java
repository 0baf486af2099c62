/*
 * Holds the SDK's server base and its WeChat settings. WXConstants also keeps the current WeChat
 * token, user, code and state in static fields that the whole process shares.
 */
package sm.suming.sdk;

import sm.suming.sdk.json.WXAccessToken;
import sm.suming.sdk.json.WXUserInfo;

public class Constants {
    /** The app server's base URL; the system property sm.server points it elsewhere. */
    public static final String SERVER = System.getProperty("sm.server", "http://203.0.113.10:8055");

    public static class WXConstants {
        /**
         * ApiManager creates and registers the WeChat API with this ID.
         */
        public static final String APP_ID = "YOUR_WX_APP_ID";
        public static final String MCH_ID = "YOUR_WX_MCH_ID";
        public static final String API_KEY = "YOUR_WX_API_KEY";
        /**
         * Static and mutable, so it holds one value for the whole process.
         */
        public static WXAccessToken token;
        public static WXUserInfo user;
        public static String code;
        public static String state;
    }
}
