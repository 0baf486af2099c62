/*
 * Builds the signed XML bodies for WeChat pay's unified order and order query, and reads their XML
 * answers. Both builders pass alternating name/value strings to toSignedXml, which signs them with
 * genAppSign and appends the sign as the last element. genAppSign is public so that a client pay
 * request can be signed by the same rule. decodeXml flattens an answer into a map of the root
 * element's direct children.
 */
package sm.suming.sdk.utils.wxpay;

import android.util.Xml;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import sm.suming.sdk.Constants;
import sm.suming.sdk.Constants.WXConstants;
import sm.suming.sdk.json.Good;
import sm.suming.sdk.utils.OrderUtils;
import sm.suming.sdk.utils.SDKLog;

/** WeChat pay's signed XML requests and answers. */
public class WxPayUtils {
    public static String genProductArgs(Good good, String outTradeNo) {
        // Every call draws a fresh nonce, so two bodies for the same order differ. total_fee is
        // the good's price unchanged, in cents, so 250 is sent as "250".
        return toSignedXml("appid", WXConstants.APP_ID, "body", good.getTaskName(), "mch_id", WXConstants.MCH_ID,
                "nonce_str", OrderUtils.genNonceStr(), "notify_url", Constants.SERVER + "/WeChat_notify.aspx",
                "out_trade_no", outTradeNo, "spbill_create_ip", "127.0.0.1",
                "total_fee", String.valueOf(good.getGoodPrice()), "trade_type", "APP");
    }

    public static String genQueryOrderArgs(String outTradeNo) {
        return toSignedXml("appid", WXConstants.APP_ID, "mch_id", WXConstants.MCH_ID,
                "nonce_str", OrderUtils.genNonceStr(), "out_trade_no", outTradeNo);
    }

    /** The name / value pairs and their sign as <xml><name>value</name>…</xml>. */
    private static String toSignedXml(String... pairs) {
        List<NameValuePair> params = new LinkedList<>();
        // pairs alternates name, value, name, value; an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        // The sign is computed before it joins the list, so it covers every other pair but not
        // itself.
        params.add(new BasicNameValuePair("sign", genAppSign(params, new StringBuffer())));
        StringBuilder xml = new StringBuilder("<xml>");
        for (NameValuePair p : params) {
            xml.append('<').append(p.getName()).append('>').append(p.getValue())
                    .append("</").append(p.getName()).append('>');
        }
        return xml.append("</xml>").toString();
    }

    /** Upper-case MD5 of the pairs sorted by name as k=v joined by &, then &key= and the API key. */
    public static String genAppSign(List<NameValuePair> params, StringBuffer sb) {
        // Sorting by name through a TreeMap makes the list's order irrelevant; for a duplicate
        // name only its last value is kept.
        Map<String, String> sorted = new TreeMap<>();
        for (NameValuePair p : params) {
            sorted.put(p.getName(), p.getValue());
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // For pairs b=2 and a=1 the signed text is a=1&b=2&key= followed by the API key. Every
        // pair ends with &, so key= needs no separator of its own.
        content.append("key=").append(WXConstants.API_KEY);
        // sb only collects the signed text for the caller to look at; the returned sign does not
        // depend on it.
        sb.append("sign str\n").append(content).append("\n\n");
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the value back to the full 32 hex
            // digits of the 16-byte digest before upper-casing.
            return String.format("%032x", new BigInteger(1, md5)).toUpperCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    /** The root element's children by name, or null when content is no XML. */
    public static Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Depth 1 is the root element, so depth 2 selects its direct children. nextText
                // reads a text-only element and leaves the parser on its end tag, so
                // <xml><a>1</a></xml> gives {a=1}. A repeated name keeps its last value.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    xml.put(parser.getName(), parser.nextText());
                }
            }
            return xml;
        } catch (Exception e) {
            SDKLog.i(e.toString());
            return null;
        }
    }
}
