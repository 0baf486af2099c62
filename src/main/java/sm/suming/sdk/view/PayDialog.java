/*
 * Dialog that shows a good's price and starts a payment through SmApi.Pay when either of its
 * buttons is tapped, passing on the listener and payType it was built with. The class itself never
 * dismisses the dialog.
 */
package sm.suming.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import sm.suming.sdk.R;
import sm.suming.sdk.SmApi;
import sm.suming.sdk.json.Good;
import sm.suming.sdk.pay.PayListener;
import sm.suming.sdk.utils.OrderUtils;

/** Shows the price and lets the user pay with WeChat (platform 1) or Alipay (platform 4). */
public class PayDialog extends Dialog implements View.OnClickListener {
    private final Good good;
    private final PayListener payListener;
    private final String payType;

    public PayDialog(Context context, Good good, PayListener payListener, String payType) {
        super(context);
        this.good = good;
        this.payListener = payListener;
        this.payType = payType;
        setContentView(R.layout.dialog_pay);
        ((TextView) findViewById(R.id.pay_price_tv)).setText("\u652f\u4ed8\u91d1\u989d\uff1a" + good.getGoodPrice() / 100.0 + "\u5143");
        findViewById(R.id.wx_pay_btn).setOnClickListener(this);
        findViewById(R.id.ali_pay_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap draws a new trade number, so two taps start two separate orders. Any clicked
        // view other than the WeChat button maps to platform 4.
        SmApi.Pay(v.getId() == R.id.wx_pay_btn ? 1 : 4, OrderUtils.genOutTradeNo(), good, payListener, payType);
    }
}
