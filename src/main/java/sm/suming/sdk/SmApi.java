/*
 * Runs payment, sharing and login through WeChat and Alipay from one singleton that init creates
 * and that every static entry point reaches through getInstance. A payment first stores its
 * listener, trade number and platform id. It then gets an order, either from the server or built
 * locally, and hands it to the WeChat API on the main thread or to Alipay's PayTask on a worker
 * thread. Outcomes come back through wxPayBack, the order query in onResume, or the PayTask
 * result, and each is reported to SdkPay as a result code plus platform id, then followed by
 * donePay. Login and share requests also go through the WeChat API and finish in wxBack, which
 * tells them apart by the transaction string set on each request.
 */
package sm.suming.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import sm.suming.sdk.Constants.WXConstants;
import sm.suming.sdk.json.Good;
import sm.suming.sdk.json.Order;
import sm.suming.sdk.login.SdkLogin;
import sm.suming.sdk.pay.PayListener;
import sm.suming.sdk.pay.SdkPay;
import sm.suming.sdk.plateform.ApiManager;
import sm.suming.sdk.share.SdkShare;
import sm.suming.sdk.share.WXShare;
import sm.suming.sdk.utils.AccessTokenKeeper;
import sm.suming.sdk.utils.GsonManager;
import sm.suming.sdk.utils.HttpUtils;
import sm.suming.sdk.utils.OrderUtils;
import sm.suming.sdk.utils.ParseJson;
import sm.suming.sdk.utils.SDKLog;
import sm.suming.sdk.utils.ShareUtils;
import sm.suming.sdk.utils.alipay.OrderInfoUtil2_0;
import sm.suming.sdk.utils.alipay.PayResult;
import sm.suming.sdk.utils.wxpay.Util;
import sm.suming.sdk.utils.wxpay.WxPayUtils;
import sm.suming.sdk.view.PayDialog;

/**
 * One instance holds the state of the payment, login or share in progress, so starting another one
 * overwrites the stored listener fields.
 */
public class SmApi {

    /**
     * Null until init runs; each init replaces it with a new object, dropping the listener, trade
     * number and dialog held by the previous one.
     */
    private static SmApi instance;

    /**
     * Created by PayWithDialog; the WeChat flows and donePay dismiss it once a result is known.
     */
    private PayDialog payDialog;

    /**
     * Platform id passed to Login, where 1, 2 and 3 each dispatch to a request method.
     */
    private int loginType;

    /**
     * Held weakly so the long-lived singleton does not keep the caller's Context alive; readers
     * must cope with null.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * 0 means no payment is pending; Pay sets it to the chosen platform, donePay resets it, and
     * onResume only queries an order while it is 1.
     */
    private int payPlatform=0;

    /**
     * Bound to the main looper so requests built on network or worker threads reach the WeChat API
     * from the UI thread.
     */
    private static final Handler gUiHandler = new Handler(Looper.getMainLooper());

    private SdkLogin sdkLogin;
    private SdkPay sdkPay;
    private SdkShare sdkShare;

    private SmApi() {
        SDKLog.i("\u652f\u4ed8\u521d\u59cb\u5316");
    }


    /**
     * Merchant trade number given to Pay; AliPay sends it as merNo, and onResume and wxPay build
     * their WeChat requests from it.
     */
    private String tran_id;

    /**
     * Returns null both before setContext and after the referent has been collected.
     */
    private Context getContext() {
        return contextWeakReference!=null?contextWeakReference.get():null;
    }

    public void setContext(Context context) {
        contextWeakReference = new  WeakReference<Context>(context);
    }

        /**
         * Returns null until init has run; the static Pay, Share, Login and callback methods
         * dereference it directly, so init or PayWithDialog must be called first.
         */
        public static SmApi getInstance() {
        return instance;
    }

    /**
     * setContext has to precede initApi because ApiManager is set up from the stored context.
     */
    public static void init(Context context){
        instance = new SmApi();
        getInstance().setContext(context);
        ApiManager.initApi(getInstance().getContext());
    }

    /**
     * Calls init first, so any pending payment state on an older instance is discarded before the
     * dialog is shown.
     */
    public static void PayWithDialog(Context context, Good good, PayListener payListener,String payType){
        init(context);
        getInstance().payDialog=new PayDialog(context,good,payListener,payType);
        getInstance().payDialog.show();
    }

    /**
     * The listener, trade number and platform are stored before dispatch because the asynchronous
     * callbacks, donePay and onResume read them from these fields. Platform 1 goes to WXPay with
     * payType and 4 goes to AliPay; any other value still stores the fields but starts no payment.
     */
    public static void Pay(int platform, String outTradeNo, Good good, SdkPay sdkPay,String payType){
        getInstance().sdkPay=sdkPay;
        getInstance().tran_id=outTradeNo;
        getInstance().payPlatform =platform;
        switch (platform){
            case 1:
                    getInstance().WXPay(good,payType);
                break;
            case 4:
                getInstance().AliPay(good);
                break;
        }
    }

    /**
     * Only platform 1 starts a share; the listener is kept for wxShare and for the Share branch of
     * wxBack.
     */
    public static void Share(int platform, WXShare wxShare, SdkShare sdkShare){
        getInstance().sdkShare=sdkShare;
        switch (platform){
            case 1:
                getInstance().wxShare(wxShare);
                break;
        }
    }

    /**
     * Platform 1 looks for a stored WeChat token first; 2 and 3 call qqLogin and wbLogin; other
     * values only store the listener and type.
     */
    public static void Login(int platform,   SdkLogin sdkLogin){
        getInstance().sdkLogin=sdkLogin;
        getInstance().loginType=platform;
        switch (platform){
            case 1:
                getInstance().checkWxLogin();
                break;
            case 2:
                getInstance().qqLogin();
                break;
            case 3:
                getInstance().wbLogin();
                break;
        }
    }
    /**
     * Whether a stored refresh token may be used to log in without a new authorization.
     */
    private boolean isNeadFastLogin=false;
    /**
     * Loads the saved token into WXConstants.token. Refresh-token login runs only when a token was
     * found and isNeadFastLogin is true; otherwise a new authorization request goes out through
     * wxLogin.
     */
    private void checkWxLogin(){
        WXConstants.token= AccessTokenKeeper.readWXAccessToken(getContext());

        if (WXConstants.token!=null&&isNeadFastLogin){
            SDKLog.i("\u5f00\u59cb\u5feb\u901f\u767b\u9646");
            wxFastLogin(WXConstants.token.getRefresh_token());
        }else {
            wxLogin();
        }
    }



    /**
     * Asks the WeChat unified order endpoint directly for a prepay id on a new thread, then
     * builds, signs and posts the app pay request to the main thread. An empty response reports 4,
     * a missing context or undecodable reply reports 1, and a missing WeChat app reports 3, each
     * with platform 1 and each followed by donePay.
     */
    private void wxPay(final Good good) {
     new Thread(  new Runnable() {
                    @Override
                    public void run() {
                        String wxurl = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
                        String entity = WxPayUtils.genProductArgs(good,tran_id);

                        SDKLog.i("\u751f\u6210prepayid\u53c2\u6570" + entity );

                        // Util.httpPost returns the body synchronously, which is why this work
                        // runs on its own thread.
                        byte[] buf = Util.httpPost(wxurl, entity);
                        if(payDialog!= null)
                            payDialog.dismiss();
                        if (buf == null||buf.length==0){
                            SDKLog.i("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25" );
                            sdkPay.payResult(4,1);
                            donePay();
                            return;
                        }
                        String content = new String(buf);
                        SDKLog.i("prepayid\u8fd4\u56de\u7ed3\u679c" + content);
                        final Map<String,String> xml=WxPayUtils.decodeXml(content);
                if (getContext()!=null&&xml!=null) {
                    if (!ApiManager.getInstance().getWxapi().isWXAppInstalled()) {

                        if (sdkPay != null) {
                            sdkPay.payResult(3, 1);
                        }

                        donePay();
                    }else {

                        Runnable wxPay=new Runnable() {
                            @Override
                            public void run() {
                                PayReq req = new PayReq();
                                StringBuffer sb = new StringBuffer();
                                req.appId = "YOUR_WX_APP_ID";
                                req.partnerId = WXConstants.MCH_ID;
                                req.prepayId = xml.get("prepay_id");
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = OrderUtils.genNonceStr();
                                req.timeStamp = String.valueOf(OrderUtils.genTimeStamp());
                                // The signature covers six fields added in ascending key order
                                // (appid, noncestr, package, partnerid, prepayid, timestamp); a
                                // fresh nonce and timestamp are generated for each request, so the
                                // signature differs every time.
                                List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                                signParams.add(new BasicNameValuePair("appid", req.appId));
                                signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                                signParams.add(new BasicNameValuePair("package", req.packageValue));
                                signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                                signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                                signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                                req.sign = WxPayUtils.genAppSign(signParams, sb);
                                sb.append("sign\n" + req.sign + "\n\n");
                                SDKLog.i("\u5fae\u4fe1\u652f\u4ed8\u7b7e\u540d\u53c2\u6570" + signParams.toString());
                                ApiManager.getInstance().getWxapi().registerApp("YOUR_WX_APP_ID");
                                req.transaction = "Pay";
                                ApiManager.getInstance().getWxapi().sendReq(req);

                            }
                        };
                      // The result is not reported here; it comes later through wxPayBack or
                      // through the order query in onResume.
                      gUiHandler.post(wxPay);


                    }
                }else {
                    if (sdkPay != null) {
                        sdkPay.payResult(1, 1);
                    }
                    donePay();
                }
            }
        }).start();
    }


    /**
     * Posts the order fields as JSON to the server's WeChat order page, which answers with an
     * Order whose xml field carries the prepay data. On success a signed PayReq goes to the WeChat
     * API. A missing xml reports 1, a missing app reports 3 and a request error reports 4, all for
     * platform 1, and each is followed by donePay.
     */
    private void WXPay(Good good, String type) {
        // LinkedHashMap keeps insertion order, so the JSON fields appear in the order they are put
        // here. The price goes out as the raw getGoodPrice value, unlike AliPay, which divides it
        // by 100.
        LinkedHashMap<String,String> orderMap=new LinkedHashMap<>();
        orderMap.put("APP_Name","\u914d\u97f3\u5f69\u94c3\u79c0");
        orderMap.put("price",good.getGoodPrice()+"");
        orderMap.put("body","\u914d\u97f3\u4ea7\u54c1");
        orderMap.put("ip","127.0.0.1");
        orderMap.put("pid",good.getPid());
        orderMap.put("client_id",good.getClientId());
        orderMap.put("UserName",good.getUsername());
        orderMap.put("TaskName",good.getTaskName());
        orderMap.put("type",type);

        Gson gson = new Gson();
        String jsonParams = gson.toJson(orderMap, Map.class);
        Log.i("", "WXPay: "+jsonParams);
        // When isCailing is true, the upload number is appended as the upload_no query parameter.
        String url=good.isCailing()?Constants.SERVER+"/WeChat_order.aspx?upload_no="+good.getUpload_no():Constants.SERVER+"/WeChat_order.aspx";
        HttpUtils.doPostWeChatAsyn(url,jsonParams,new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                    final Order order=GsonManager.getGson().fromJson(result, Order.class);
                // A result that parses to null, or to an Order with an empty xml, falls to the
                // else branch and reports 1.
                if (order!=null&&!TextUtils.isEmpty(order.getXml())) {
                    SDKLog.i("\u5475\u5475\u54c8\u54c8\u54c8\uff0c\u83b7\u53d6\u8ba2\u5355\u6210\u529f\u4e86" + order.toString());

                    if (payDialog != null)
                        payDialog.dismiss();

                    if (!ApiManager.getInstance().getWxapi().isWXAppInstalled()) {

                        if (sdkPay != null) {
                            sdkPay.payResult(3, 1);
                        }

                        donePay();
                    } else {

                        Runnable wxPay = new Runnable() {
                            @Override
                            public void run() {
                                // The server's xml is decoded here, on the main thread, to read
                                // prepay_id; each decoded pair is logged first.
                                Map<String,String> xmlObj= WxPayUtils.decodeXml(order.getXml());
                                for(Map.Entry<String,String> entry: xmlObj.entrySet()){
                                    Log.i("SmApi", "run: "+entry.getKey()+" : " + entry.getValue());
                                }
                                PayReq req = new PayReq();
                                StringBuffer sb = new StringBuffer();
                                req.appId = "YOUR_WX_APP_ID";
                                req.partnerId = WXConstants.MCH_ID;
                                req.prepayId = xmlObj.get("prepay_id");

                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = OrderUtils.genNonceStr();
                                req.timeStamp = String.valueOf(OrderUtils.genTimeStamp());
                                // Same six fields in the same ascending key order as in wxPay, so
                                // both paths sign the same way.
                                List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                                signParams.add(new BasicNameValuePair("appid", req.appId));
                                signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                                signParams.add(new BasicNameValuePair("package", req.packageValue));
                                signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                                signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                                signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                                req.sign = WxPayUtils.genAppSign(signParams, sb);

                                sb.append("sign\n" + req.sign + "\n\n");
                                SDKLog.i("\u5fae\u4fe1\u652f\u4ed8\u7b7e\u540d\u53c2\u6570" + signParams.toString());

                                ApiManager.getInstance().getWxapi().registerApp("YOUR_WX_APP_ID");
                                req.transaction = "Pay";
                                ApiManager.getInstance().getWxapi().sendReq(req);
                            }
                        };
                        // The outcome arrives through wxPayBack, or through onResume's order query
                        // when Resume is called.
                        gUiHandler.post(wxPay);
                    }
                }else {
                    if (sdkPay != null) {
                        sdkPay.payResult(1, 1);
                    }
                    donePay();
                }
            }

            // A failed server request reports 4 with platform 1 and clears the payment.
            @Override
            public void onRequestError(String result) {
                if (sdkPay != null) {
                    sdkPay.payResult(4, 1);
                }
                donePay();
            }
        });


    }


    /**
     * Sends price, body, subject and merNo to the server's signature page and passes the returned
     * text unchanged to Alipay's PayTask as the order info. Status "9000" maps to 0, any other
     * status to 1 and a null result to -1, while a failed server request maps to 4, all with
     * platform 4.
     */
    private void AliPay(Good good) {
        LinkedHashMap<String,String> orderMap=new LinkedHashMap<>();
        // Divides the price by 100 before sending; for example, 1990 becomes 19.9 and is sent as
        // the string "19.9".
        double goodPrice=good.getGoodPrice()/100.0;
        orderMap.put("price",goodPrice+"");
        orderMap.put("body","\u914d\u97f3\u5f69\u94c3\u79c0");
        orderMap.put("subject","\u914d\u97f3\u5f69\u94c3\u79c0");
        orderMap.put("merNo",tran_id);

        Gson gson = new Gson();
        String jsonParams = gson.toJson(orderMap, Map.class);
        SDKLog.i("\u652f\u4ed8\u5b9djson: "+jsonParams);
        // Same upload_no rule as WXPay: the query parameter is added only when isCailing is true.
        String url=good.isCailing()?Constants.SERVER+"/alipay_signature.aspx?upload_no="+good.getUpload_no():Constants.SERVER+"/alipay_signature.aspx";
        HttpUtils.doPostAsyn(url,jsonParams,new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(final String orderInfo) {
                // payV2 waits for the payment to finish, so it runs on a separate thread started
                // below.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        Log.i("PayFragment", "2run: SmiApi"+orderInfo);
                        Context context=getInstance().getContext();
                        try {
                            // The stored context is cast to Activity; if it is another kind of
                            // Context, the ClassCastException lands in the outer catch and reports
                            // 1.
                            PayTask alipay = new PayTask((Activity)context);
                            Map<String,String> result = null;
                            try {
                                result = alipay.payV2(orderInfo, true);
                            }catch (Throwable ex){
                                ex.printStackTrace();
                                if (sdkPay != null) {
                                    sdkPay.payResult(1, 4);
                                }
                                return;
                            }finally {
                                Log.i("PayFragment", "-----run: "+result);
                            }
                            // A null result or a null listener goes to the else branch, which
                            // reports -1 only when the listener exists.
                            if (sdkPay != null&&result!=null) {
                                SDKLog.i("\u652f\u4ed8\u5b9d\u8ba2\u5355\u4fe1\u606f" + result.toString());
                                PayResult payResult = new PayResult(result);
                                String resultStatus = payResult.getResultStatus();

                                if (TextUtils.equals(resultStatus, "9000")) {
                                    sdkPay.payResult(0, 4);
                                } else {
                                    sdkPay.payResult(1, 4);
                                }
                            } else {
                                if (sdkPay != null) {
                                    sdkPay.payResult(-1, 4);
                                }
                            }
                        }catch (Exception e){
                            SDKLog.i(e.toString());
                            if (sdkPay != null) {
                                sdkPay.payResult(1, 4);
                            }
                            return;
                        }finally {
                            donePay();
                        }
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onRequestError(String result) {
                // A failed signature request reports 4 with platform 4 and ends the payment
                // through donePay.
                SDKLog.i("\u652f\u4ed8\u5b9d\u8ba2\u5355\u4fe1\u606f" + result.toString());
                if (sdkPay != null) {
                    sdkPay.payResult(4, 4);
                }
                donePay();
            }
        });
    }

    /**
     * Builds and signs the order on the device with OrderInfoUtil2_0 instead of asking the server,
     * using tran_id as the trade number. It then runs the same payV2 flow as AliPay on its own
     * thread, but dismisses the dialog before that thread starts.
     */
    private void aliPay(Good good) {
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_APP_ID", good,tran_id);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        String key="";
        String sign = OrderInfoUtil2_0.getSign(params,key);
        // The order string is the parameter string followed by '&' and the signature part returned
        // by getSign.
        final String orderInfo = orderParam + "&" + sign;

        if (payDialog!= null)
            payDialog.dismiss();

        // Any Exception, including one from payV2, reports 1, and donePay runs in finally
        // whichever way the block exits.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                Context context=getInstance().getContext();
                try {
                    PayTask alipay = new PayTask((Activity)context);
                    Map<String,String> result = alipay.payV2(orderInfo, true);
                    if (sdkPay != null&&result!=null) {
                        SDKLog.i("\u652f\u4ed8\u5b9d\u8ba2\u5355\u4fe1\u606f" + result.toString());
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();

                        if (TextUtils.equals(resultStatus, "9000")) {
                            sdkPay.payResult(0, 4);
                        } else {
                            sdkPay.payResult(1, 4);
                        }
                    } else {
                        if (sdkPay != null) {
                            sdkPay.payResult(-1, 4);
                        }
                    }
                }catch (Exception e){
                    SDKLog.i(e.toString());
                    if (sdkPay != null) {
                        sdkPay.payResult(1, 4);
                    }
                    return;
                }finally {
                    donePay();
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends a timeline share of either a web page (type 1) or an image (type 3); for any other
     * type the request goes out with no message set. The outcome is reported later through the
     * Share branch of wxBack.
     */
    private void wxShare(WXShare shareWx) {

        if (!ApiManager.getInstance().getWxapi().isWXAppInstalled()&&sdkShare!=null){
            sdkShare.shareResult(3,1);
        }else {

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "Share";
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        if (shareWx.getShareType() == 1) {

            String url = shareWx.getLink();
            WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl = url;

            WXMediaMessage mediaMessage = new WXMediaMessage(webpageObj);
            mediaMessage.title = shareWx.getTitle();
            mediaMessage.description = shareWx.getContent();
            // The thumbnail is scaled to 100 pixels high with the width kept in proportion: a
            // 400x200 bitmap gives q = 2.0 and x = 200, so the thumbnail is 200x100. The cast
            // truncates, so a 300x400 bitmap gives q = 0.75 and x = 75.
            float q = 1.0f * shareWx.getBitmap().getWidth() / shareWx.getBitmap().getHeight();
            int x = (int) (q * 100);
            Bitmap thumbBitmp = Bitmap.createScaledBitmap(shareWx.getBitmap(), x, 100, true);

            mediaMessage.thumbData = ShareUtils.getBitmapBytes(thumbBitmp, false);
            req.message = mediaMessage;

        } else if (shareWx.getShareType() == 3) {
            // The full bitmap is the shared image, and a 100-pixel-high thumbnail is made the same
            // way as in the web page case.
            WXImageObject imgObj = new WXImageObject(shareWx.getBitmap());

            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imgObj;
            float q = 1.0f * shareWx.getBitmap().getWidth() / shareWx.getBitmap().getHeight();
            int x = (int) (q * 100);
            Bitmap thumbBitmp = Bitmap.createScaledBitmap(shareWx.getBitmap(), x, 100, true);
            mediaMessage.thumbData = ShareUtils.getBitmapBytes(thumbBitmp, true);
            req.message = mediaMessage;
        }

        ApiManager.getInstance().getWxapi().sendReq(req);
    }
    }

    /**
     * Sends an authorization request with userinfo scope; the code it returns is exchanged for a
     * token in the Login branch of wxBack. A missing WeChat app reports 3 right away, with an
     * empty token string.
     */
    private void wxLogin() {

        if (!ApiManager.getInstance().getWxapi().isWXAppInstalled()){
            sdkLogin.loginResult(3,1,null,"");
            return;
        }

        // The transaction "Login" is the value wxBack compares against to route the response to
        // its login branch.
        SendAuth.Req req=new SendAuth.Req();
        req.transaction="Login";
        req.scope="snsapi_userinfo";
        req.state="testLogin";
        ApiManager.getInstance().getWxapi().sendReq(req);

        SDKLog.i("\u5f00\u59cb\u5c1d\u8bd5\u767b\u9646");
    }

    /**
     * Only checks for an instance; no result is forwarded from here.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (getInstance()==null)
            return;
    }

    private void qqLogin() {

    }

    private void wbLogin() {

    }


    /**
     * On a new thread, trades the refresh token for a new access token, then fetches the user
     * profile with it. A profile reports 0 together with the new refresh token and a missing
     * profile reports 1. A failed refresh falls back to a fresh authorization through wxLogin,
     * called from this thread.
     */
    private void wxFastLogin(final String refresh_token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result= HttpUtils.doGet("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WX_APP_ID"+
                        "&grant_type=refresh_token&refresh_token="+refresh_token);

                // The parsed token replaces the shared WXConstants.token, so the userinfo call
                // below uses the refreshed access token and openid.
                WXConstants.token=ParseJson.getAccessToken(result);

                if(WXConstants.token != null){
                    result=HttpUtils.doGet("https://api.weixin.qq.com/sns/userinfo?access_token="+WXConstants.token.getAccess_token()+"&openid="+WXConstants.token.getOpenid());
                    SDKLog.i(result);
                    WXConstants.user=ParseJson.getWXUserINfo(result);

                    if(WXConstants.user != null){
                        sdkLogin.loginResult(0,1,WXConstants.user,WXConstants.token.getRefresh_token());
                    }else{
                        sdkLogin.loginResult(1,1,null,WXConstants.token.getRefresh_token());
                    }
                }else {
                    wxLogin();
                }

            }
        }).start();
    }





    /**
     * Does nothing until init has created an instance.
     */
    public static void Resume() {
        if (getInstance()!=null)
            getInstance().onResume();
    }
    /**
     * When a WeChat payment (platform 1) still has a listener, queries the order by tran_id on a
     * new thread. SUCCESS reports 0, NOTPAY reports -1, and any other or missing trade_state
     * reports 1. An empty response reports 4, all with platform 1.
     */
    private void onResume() {

        if (sdkPay==null||payPlatform!=1)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                String wxurl = String.format("https://api.mch.weixin.qq.com/pay/orderquery");
                String entity = WxPayUtils.genQueryOrderArgs(tran_id);

                byte[] buf = Util.httpPost(wxurl, entity);
                // The pay callback may have reported while the query ran: the first report counts.
                synchronized (SmApi.this) {
                    // A null listener here means donePay already ran for this payment, so the
                    // query result is discarded.
                    if (sdkPay == null)
                        return;
                    if (buf == null||buf.length==0){
                        SDKLog.i("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25" );
                        sdkPay.payResult(4,1);

                        donePay();
                        return;
                    }
                    String content = new String(buf);
                    SDKLog.i("\u67e5\u8be2\u8ba2\u5355\u8fd4\u56de\u7ed3\u679c" + content);
                    Map<String,String> xml=WxPayUtils.decodeXml(content);

                    // For example, a reply with trade_state NOTPAY reports -1, while one with
                    // CLOSED falls to the last branch and reports 1.
                    if (xml!=null&&xml.get("trade_state")!=null){
                        if (xml.get("trade_state").equals("SUCCESS")){
                            sdkPay.payResult(0,1);
                        }else if (xml.get("trade_state").equals("NOTPAY")){
                            sdkPay.payResult(-1,1);
                        }else {
                            sdkPay.payResult(1,1);
                        }
                    }else {
                        sdkPay.payResult(1,1);
                    }

                    // Clearing the listener here also keeps wxPayBack from reporting the same
                    // payment again.
                    donePay();
                }
            }
        }).start();
    }


    //Callback Start ----------------------------------------------------------------------------------------------------------//

    public static void WXBack(BaseResp resp) {
            // getInstance is not checked for null here, so init must have run before any WeChat
            // response is forwarded.
            getInstance().wxBack(resp);
    }

    public static void WXPayBack(BaseResp resp) {
        getInstance().wxPayBack(resp);
    }

    /**
     * Routes a WeChat response by its transaction string: "Share" goes to sdkShare and "Login"
     * goes to sdkLogin. Only ERR_OK, ERR_AUTH_DENIED and ERR_USER_CANCEL reach a listener; any
     * other error code reports nothing.
     */
    public void wxBack(BaseResp resp) {
        if(resp.transaction.equals("Share")){
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    SDKLog.i("\u5206\u4eab\u9519\u8bef-4");
                    sdkShare.shareResult(1,1);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    SDKLog.i("\u5206\u4eab\u6210\u529f");
                    sdkShare.shareResult(0,1);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    SDKLog.i("\u5206\u4eab\u53d6\u6d88");
                    sdkShare.shareResult(-1,1);
                    break;
            }
        }else if (resp.transaction.equals("Login")){

            // A SendMessageToWX.Resp under the Login transaction is reported as -1 instead of
            // being cast to SendAuth.Resp.
            if (resp instanceof SendMessageToWX.Resp){
                sdkLogin.loginResult(-1,1,null,"");
            }else {
                final SendAuth.Resp loginResp = (SendAuth.Resp) resp;

                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        sdkLogin.loginResult(1, 1, null, null);
                        break;
                    case BaseResp.ErrCode.ERR_OK:

                        WXConstants.code = loginResp.code;
                        WXConstants.state = loginResp.state;


                        // The code is exchanged for a token on a new thread because
                        // HttpUtils.doGet returns the response synchronously.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String result = HttpUtils.doGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID" +
                                        "&secret=YOUR_WX_APP_SECRET" + "&code=" + loginResp.code + "&grant_type=authorization_code");

                                WXConstants.token = ParseJson.getAccessToken(result);


                                if (WXConstants.token != null) {
                                    // This path saves the token, which checkWxLogin reads back on
                                    // the next Login.
                                    AccessTokenKeeper.writeWXAccessToken(getContext(),WXConstants.token);

                                    result = HttpUtils.doGet("https://api.weixin.qq.com/sns/userinfo?access_token=" + WXConstants.token.getAccess_token() + "&openid=" + WXConstants.token.getOpenid());

                                    WXConstants.user = ParseJson.getWXUserINfo(result);

                                    if(WXConstants.user != null){

                                        // This path passes null as the last argument, where fast
                                        // login passes the refresh token.
                                        sdkLogin.loginResult(0,1,WXConstants.user,null);
                                    }else{
                                        sdkLogin.loginResult(1,1,null,null);
                                    }

                                }else {
                                    sdkLogin.loginResult(1,1,null,null);
                                }
                            }
                        }).start();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:

                        sdkLogin.loginResult(-1,1,null,null);
                        break;
                }
            }
        }
    }


    /**
     * Synchronized on the instance, sharing the lock with the query block in onResume so only one
     * of them reports a given WeChat payment. ERR_OK reports 0, ERR_USER_CANCEL reports -1, and
     * any other code reports 1.
     */
    public synchronized void wxPayBack(BaseResp resp) {
        SDKLog.i("SmApi: "+(sdkPay==null));
        if (sdkPay!=null){
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                sdkPay.payResult(0,1);
            }else if (resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
                sdkPay.payResult(-1,1);
            }else {
                sdkPay.payResult(1,1);
            }
            donePay();
        }
    }

    /**
     * Ends the current payment. Because payPlatform and sdkPay are reset, onResume stops querying
     * and later pay callbacks find no listener.
     */
    private void donePay(){
        if (payDialog!=null&&payDialog.isShowing())
            payDialog.dismiss();

        payPlatform=0;
        sdkPay=null;
    }


}
