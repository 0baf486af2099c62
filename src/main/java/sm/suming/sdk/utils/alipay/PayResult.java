/*
 * Keeps only the "resultStatus" entry of a raw string map, copied once at construction.
 */
package sm.suming.sdk.utils.alipay;

import java.util.Map;

/** Alipay's answer to payV2. */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A missing key leaves the status null, and a null map throws NullPointerException here.
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
