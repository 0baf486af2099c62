/*
 * Adds nothing to SdkPay; UploadedWorkFragment implements it to get payResult.
 */
package sm.suming.sdk.pay;

public interface PayListener extends SdkPay {
}
