/*
 * Turns WeChat JSON answers into WXAccessToken or WXUserInfo, both through parse. parse yields
 * null for an error answer, for text that is not a JSON object, and for null input, so callers
 * only need to test the result for null.
 */
package sm.suming.sdk.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import sm.suming.sdk.json.WXAccessToken;
import sm.suming.sdk.json.WXUserInfo;

public class ParseJson {
    public static WXAccessToken getAccessToken(String json) {
        return parse(json, WXAccessToken.class);
    }

    public static WXUserInfo getWXUserINfo(String json) {
        return parse(json, WXUserInfo.class);
    }

    /** WeChat answers an error as {"errcode":…}; that, no answer or an unreadable one give null. */
    private static <T> T parse(String json, Class<T> type) {
        try {
            // getAsJsonObject throws for a non-object such as an array or plain text. Null input,
            // syntax errors and Gson mapping errors are also RuntimeExceptions, and all of them
            // land in the catch.
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            return object.has("errcode") ? null : GsonManager.getGson().fromJson(object, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
