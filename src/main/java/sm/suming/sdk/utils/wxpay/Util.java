package sm.suming.sdk.utils.wxpay;

import java.nio.charset.StandardCharsets;

import sm.suming.sdk.utils.HttpUtils;

public class Util {
    /** Posts entity and waits; the answer's bytes, or null when the request fails. */
    public static byte[] httpPost(String url, String entity) {
        return HttpUtils.request(url, entity.getBytes(StandardCharsets.UTF_8));
    }
}
