package sm.suming.sdk.pay;

public interface SdkPay {
    /**
     * code: 0 paid, 1 failed, -1 cancelled, 3 WeChat not installed, 4 no answer; platform: 1
     * WeChat, 4 Alipay.
     */
    void payResult(int code, int platform);
}
