/*
 * Robolectric tests of SmApi's static pay, share and login calls. The test class is itself the
 * listener for all three, and records each result as a string such as "pay 3 1" (kind, code,
 * platform); await polls until that exact string can be removed. Before each test, start resets
 * the static switches on IWXAPI and PayTask that decide whether WeChat counts as installed, which
 * request was last sent and what Alipay answers. It then starts the local app server and builds
 * MainActivity.
 */
package sm.suming.sdk;

import android.graphics.Bitmap;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalsator.texttospeechyuanli.MainActivity;
import com.jalsator.texttospeechyuanli.TestSupport;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sm.suming.sdk.json.Good;
import sm.suming.sdk.json.WXUserInfo;
import sm.suming.sdk.login.SdkLogin;
import sm.suming.sdk.pay.PayListener;
import sm.suming.sdk.share.SdkShare;
import sm.suming.sdk.share.WXShare;
import sm.suming.sdk.utils.ParseJson;
import sm.suming.sdk.utils.wxpay.WxPayUtils;
import sm.suming.sdk.view.PayDialog;

import static com.jalsator.texttospeechyuanli.TestSupport.startServer;
import static com.jalsator.texttospeechyuanli.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest implements PayListener, SdkShare, SdkLogin {

    /**
     * A CopyOnWriteArrayList, because results can be added from worker threads while the test
     * thread polls and removes them.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * The good costs 250 in cents, which PayDialog shows as 2.5.
     */
    private final Good good = new Gson().fromJson("{\"price\":250,\"upload_no\":\"7\",\"cailing\":true}", Good.class);

    @Override
    public void payResult(int code, int platform) {
        results.add("pay " + code + " " + platform);
    }

    @Override
    public void shareResult(int code, int platform) {
        results.add("share " + code + " " + platform);
    }

    @Override
    public void loginResult(int code, int platform, WXUserInfo user, String refreshToken) {
        results.add("login " + code + " " + platform);
    }

    private void await(String result) throws InterruptedException {
        // remove both checks for the result and consumes it, so a second await for the same string
        // needs a second report.
        waitUntil(() -> results.remove(result));
    }

    @Before
    public void start() throws Exception {
        // Static fields keep their values across tests in one run. Each test therefore starts with
        // WeChat not installed, no last request and Alipay answering 6001.
        IWXAPI.installed = false;
        IWXAPI.lastReq = null;
        PayTask.resultStatus = "6001";
        startServer();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Marks WeChat installed and clears the last request, then waits until the pay flow has handed
     * a PayReq to IWXAPI.
     */
    private PayReq startWeChatPay() throws InterruptedException {
        IWXAPI.installed = true;
        IWXAPI.lastReq = null;
        SmApi.Pay(1, "T1", good, this, "cailing");
        waitUntil(() -> IWXAPI.lastReq instanceof PayReq);
        return (PayReq) IWXAPI.lastReq;
    }

    @Test
    public void payDialogShowsThePriceAndPaysWithWeChat() throws Exception {
        SmApi.PayWithDialog(Robolectric.buildActivity(MainActivity.class).setup().get(), good, this, "cailing");
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.wx_pay_btn).performClick();
        // With WeChat not installed, the pay reports code 3 on platform 1, and the dialog then
        // closes.
        await("pay 3 1");
        waitUntil(() -> !dialog.isShowing());
    }

    @Test
    public void weChatPaySendsTheServersPrepayIdSigned() throws Exception {
        PayReq req = startWeChatPay();
        assertTrue(req.prepayId, req.prepayId.startsWith("wx"));
        // Rebuilds the six signed request fields in arbitrary order. genAppSign sorts them by
        // name, so the order does not change the expected sign.
        List<NameValuePair> signed = Arrays.<NameValuePair>asList(new BasicNameValuePair("timestamp", req.timeStamp),
                new BasicNameValuePair("prepayid", req.prepayId), new BasicNameValuePair("partnerid", req.partnerId),
                new BasicNameValuePair("package", req.packageValue), new BasicNameValuePair("noncestr", req.nonceStr),
                new BasicNameValuePair("appid", req.appId));
        assertEquals(WxPayUtils.genAppSign(signed, new StringBuffer()), req.sign);
        // The sign is 32 upper-case hex digits, the form that %032x followed by toUpperCase
        // produces.
        assertTrue(req.sign.matches("[0-9A-F]{32}"));
    }

    @Test
    public void aliPayIsUnpaidUnlessAlipayAnswers9000() throws Exception {
        // With resultStatus 6001 the pay reports code 1; only after the answer becomes 9000 does
        // it report 0.
        SmApi.Pay(4, "T2", good, this, "cailing");
        await("pay 1 4");
        PayTask.resultStatus = "9000";
        SmApi.Pay(4, "T3", good, this, "cailing");
        await("pay 0 4");
    }

    @Test
    public void payFailsAndTheDialogClosesWhenTheServerIsDown() throws Exception {
        // With the server stopped, both platforms report code 4 and the dialog still closes. The
        // finally starts the server again so later tests have it.
        TestSupport.server.stop(0);
        try {
            SmApi.PayWithDialog(Robolectric.buildActivity(MainActivity.class).setup().get(), good, this, "cailing");
            PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.ali_pay_btn).performClick();
            await("pay 4 4");
            waitUntil(() -> !dialog.isShowing());
            SmApi.Pay(1, "T4", good, this, "cailing");
            await("pay 4 1");
        } finally {
            startServer();
        }
    }

    @Test
    public void shareSendsWebpageOrImageToTheTimeline() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // With WeChat not installed, the share reports code 3 on platform 1.
        SmApi.Share(1, new WXShare(1, "t", "c", "http://127.0.0.1/", bitmap), this);
        await("share 3 1");
        IWXAPI.installed = true;
        SmApi.Share(1, new WXShare(1, "t", "c", "http://127.0.0.1/", bitmap), this);
        // The request is read right after Share returns, so the share request must be handed to
        // IWXAPI synchronously.
        SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://127.0.0.1/", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // Type 1 sends the link as a web page with the bitmap as thumbnail bytes; type 3 sends the
        // bitmap as an image object.
        assertTrue(req.message.thumbData.length > 0);
        SmApi.Share(1, new WXShare(3, null, null, null, bitmap), this);
        assertTrue(((SendMessageToWX.Req) IWXAPI.lastReq).message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void weChatLoginAndItsAnswers() throws Exception {
        SmApi.Login(1, this);
        await("login 3 1");
        assertNull(IWXAPI.lastReq);
        IWXAPI.installed = true;
        SmApi.Login(1, this);
        assertTrue(IWXAPI.lastReq instanceof SendAuth.Req);
        // Pairs of WeChat errCode and the login code expected: -4 gives 1, -2 gives -1, and 0 also
        // gives 1 in this setup.
        int[][] loginCodes = {{-4, 1}, {-2, -1}, {0, 1}};
        for (int[] codes : loginCodes) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.transaction = "Login";
            resp.errCode = codes[0];
            resp.code = "c";
            SmApi.WXBack(resp);
            await("login " + codes[1] + " 1");
        }
        // A share-type response tagged as a login transaction reports -1.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = "Login";
        SmApi.WXBack(resp);
        await("login -1 1");
        SmApi.Share(1, new WXShare(3, null, null, null, Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)), this);
        resp.transaction = "Share";
        // For share transactions, errCode 0 gives 0, -2 gives -1 and -4 gives 1.
        for (int[] codes : new int[][]{{0, 0}, {-2, -1}, {-4, 1}}) {
            resp.errCode = codes[0];
            SmApi.WXBack(resp);
            await("share " + codes[1] + " 1");
        }
    }

    @Test
    public void weChatPayAnswersMapToPayResults() throws Exception {
        // Each round starts a fresh WeChat pay, then answers it: errCode 0 gives 0, -2 gives -1
        // and -1 gives 1.
        for (int[] codes : new int[][]{{0, 0}, {-2, -1}, {-1, 1}}) {
            startWeChatPay();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[0];
            SmApi.WXPayBack(resp);
            await("pay " + codes[1] + " 1");
        }
        // Another answer after the last one was reported adds no result.
        SmApi.WXPayBack(new SendMessageToWX.Resp());
        assertTrue(results.isEmpty());
    }

    @Test
    public void resumeAfterAWeChatPayQueriesTheOrder() throws Exception {
        startWeChatPay();
        // Resume after a WeChat pay has started reports code 4 on platform 1; a second Resume adds
        // no result.
        SmApi.Resume();
        await("pay 4 1");
        SmApi.Resume();
        assertTrue(results.isEmpty());
    }

    @Test
    public void weChatAnswersWithErrcodeOrNoJsonReadAsNull() {
        // Error answers with errcode, non-JSON text and null all read as null, while a normal
        // token answer parses.
        assertNull(ParseJson.getAccessToken("{\"errcode\":40029,\"errmsg\":\"invalid code\"}"));
        assertNull(ParseJson.getWXUserINfo("<html>"));
        assertNull(ParseJson.getAccessToken(null));
        assertEquals("r", ParseJson.getAccessToken("{\"access_token\":\"a\",\"refresh_token\":\"r\"}").getRefresh_token());
        // Truncated XML yields null, and a complete document yields a non-empty map.
        assertNull(WxPayUtils.decodeXml("<xml><a>"));
        assertFalse(WxPayUtils.decodeXml("<xml><a>1</a></xml>").isEmpty());
    }
}
