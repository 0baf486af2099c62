/*
 * Creates and registers the WeChat API on each initApi call and hands it out through a static
 * instance. A later initApi replaces the earlier instance.
 */
package sm.suming.sdk.plateform;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import sm.suming.sdk.Constants.WXConstants;

public class ApiManager {
    private static ApiManager instance;
    private IWXAPI wxapi;

    public static void initApi(Context context) {
        instance = new ApiManager();
        instance.wxapi = WXAPIFactory.createWXAPI(context, WXConstants.APP_ID);
        instance.wxapi.registerApp(WXConstants.APP_ID);
    }

    public static ApiManager getInstance() {
        // Null until initApi has run.
        return instance;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }
}
