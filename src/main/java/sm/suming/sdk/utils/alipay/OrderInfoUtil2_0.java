/*
 * Builds Alipay's app-pay order text on the device. buildOrderParamMap fills the fixed fields,
 * buildOrderParam renders them URL-encoded, and getSign signs the same pairs unencoded and renders
 * the sign field. The signature matches the sent order only when both strings come from one map,
 * since it covers exactly that map's pairs in key order.
 */
package sm.suming.sdk.utils.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import sm.suming.sdk.json.Good;
import sm.suming.sdk.utils.SDKLog;

/** Builds and signs an Alipay app order on the device. */
public class OrderInfoUtil2_0 {
    public static Map<String, String> buildOrderParamMap(String appId, Good good, String outTradeNo) {
        // A TreeMap keeps the keys in ascending order, which gives join the sorted k=v order that
        // the signature is computed over.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", appId);
        // The price is held in cents: a price of 250 becomes 250 / 100.0 = 2.5, so total_amount is
        // "2.5".
        params.put("biz_content", "{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\""
                + good.getGoodPrice() / 100.0 + "\",\"subject\":\"" + good.getTaskName()
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        // The device's local time at the moment the map is built.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** The pairs as k=v joined by &, values URL-encoded. */
    public static String buildOrderParam(Map<String, String> params) {
        return join(params, true);
    }

    /** "sign=" and the URL-encoded SHA256withRSA signature of the plain pairs, by a PKCS#8 key. */
    public static String getSign(Map<String, String> params, String rsaKey) {
        try {
            Signature signature = Signature.getInstance("SHA256WithRSA");
            // rsaKey must be the Base64 text of a PKCS#8 RSA private key. Malformed Base64 makes
            // decode throw IllegalArgumentException, which is not one of the caught exceptions.
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(rsaKey))));
            // The signature covers the raw values, not the URL-encoded ones that buildOrderParam
            // produces.
            signature.update(join(params, false).getBytes("UTF-8"));
            return "sign=" + encode(Base64.getEncoder().encodeToString(signature.sign()));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            SDKLog.i(e.toString());
            // An unusable key or a missing algorithm still yields the field name with an empty
            // value; the cause only goes to the log.
            return "sign=";
        }
    }

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes before every pair except the first, which is detected by the
            // builder still being empty: {a=1, b=2} gives a=1&b=2.
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                    .append(encode ? encode(entry.getValue()) : entry.getValue());
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback is not reached
            // in practice.
            return value;
        }
    }
}
