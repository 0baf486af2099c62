/*
 * Hands out one Gson instance, created when the class loads, that the SDK shares for JSON writing
 * and reading.
 */
package sm.suming.sdk.utils;

import com.google.gson.Gson;

public class GsonManager {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
