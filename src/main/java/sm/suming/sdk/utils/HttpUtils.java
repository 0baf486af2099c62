/*
 * Blocking HTTP over HttpURLConnection. request does one exchange and returns the body bytes only
 * on status 200, and null on any other status or IOException. doGet wraps that result as UTF-8
 * text, and the doPostAsyn variants run it on a new thread and report through CallBack. The
 * callback runs on that worker thread, so a caller that touches views must post that work to the
 * main thread itself.
 */
package sm.suming.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    public interface CallBack {
        void onRequestComplete(String result);

        void onRequestError(String result);
    }

    /** The answer's body, or null when the request fails. */
    public static String doGet(String url) {
        byte[] body = request(url, null);
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    public static void doPostAsyn(String url, String params, CallBack callBack) {
        // params is encoded as UTF-8 on the caller's thread, so a null params throws here, before
        // any thread starts.
        doPostAsyn(url, params.getBytes(StandardCharsets.UTF_8), callBack);
    }

    /**
     * Behaves the same as doPostAsyn with a String body.
     */
    public static void doPostWeChatAsyn(String url, String params, CallBack callBack) {
        doPostAsyn(url, params, callBack);
    }

    /** Posts on a worker thread; the callback runs on that thread too. */
    public static void doPostAsyn(final String url, final byte[] body, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] result = request(url, body);
                if (result == null) {
                    callBack.onRequestError("request failed: " + url);
                } else {
                    callBack.onRequestComplete(new String(result, StandardCharsets.UTF_8));
                }
            }
        }).start();
    }

    /** A GET when body is null, else a POST of body; the answer's bytes, or null on any failure. */
    public static byte[] request(String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            // Allows 5 s to connect and 10 s between reads; a timeout raises an IOException and so
            // ends in null.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // setDoOutput turns the request into a POST. The body is written and its stream closed
            // before the status is asked for, so the request goes out with the full body.
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Any status other than 200, such as 404 or 500, gives null just like a network error,
            // so callers cannot tell the two apart.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4 KB at a time until read signals the end of the stream with -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                answer.write(buf, 0, n);
            }
            return answer.toByteArray();
        } catch (IOException e) {
            SDKLog.i(e.toString());
            return null;
        } finally {
            // Runs on every exit, including the early null returns and the catch.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
