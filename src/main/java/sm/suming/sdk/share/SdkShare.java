package sm.suming.sdk.share;

public interface SdkShare {
    /** code: 0 shared, 1 failed, -1 cancelled, 3 WeChat not installed; platform 1 is WeChat. */
    void shareResult(int code, int platform);
}
