// Stand-in for the WeChat SDK's IWXAPI: the WeChat app on a device that has none.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class IWXAPI {
    /** Whether WeChat is installed; false unless a test sets it. */
    public static boolean installed;
    /** The last request sent to WeChat, for a test to read. */
    public static BaseReq lastReq;

    public boolean isWXAppInstalled() {
        return installed;
    }

    public boolean registerApp(String appId) {
        return installed;
    }

    public boolean sendReq(BaseReq req) {
        lastReq = req;
        return installed;
    }
}
