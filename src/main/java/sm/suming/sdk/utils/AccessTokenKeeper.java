/*
 * Stores a WeChat access token as Gson JSON under the key "token" in the private preferences file
 * "sm_wx_token", and reads it back through ParseJson. A read yields a token only after a write.
 */
package sm.suming.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import sm.suming.sdk.json.WXAccessToken;

public class AccessTokenKeeper {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("sm_wx_token", Context.MODE_PRIVATE);
    }

    public static void writeWXAccessToken(Context context, WXAccessToken token) {
        preferences(context).edit().putString("token", GsonManager.getGson().toJson(token)).apply();
    }

    public static WXAccessToken readWXAccessToken(Context context) {
        // When nothing is stored, the default null goes to ParseJson, whose catch turns it into a
        // null token.
        return ParseJson.getAccessToken(preferences(context).getString("token", null));
    }
}
