/*
 * Lists the saved works. A tap uploads that file's bytes to the server, reads the reply as a Good
 * and opens the SDK's pay dialog for it. The Good is kept in a field, with the stored user name
 * and the work's name added, so payResult can describe the payment it answers. HTTP and pay
 * callbacks arrive off the main thread, so each UI step is posted back with runOnUiThread. Every
 * pay result, whatever its code, is appended as one line to the payRecord preference that
 * PayRecordFragment lists.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.ui.BaseFragment;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sm.suming.sdk.SmApi;
import sm.suming.sdk.json.Good;
import sm.suming.sdk.pay.PayListener;
import sm.suming.sdk.utils.GsonManager;
import sm.suming.sdk.utils.HttpUtils;

/** Uploads a work to the app server, then pays for it as a ring-back tone; each result is recorded. */
public class UploadedWorkFragment extends BaseFragment implements PayListener {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * Set by the latest upload reply and read in payResult; a second upload replaces it.
     */
    private Good good;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("上传作品");
    }

    @Override
    public void initViews() {
        super.initViews();
        // The array is captured, so a tap's position maps to the same name the list shows.
        final String[] works = WorkActivity.works();
        WorkActivity.showList(listView, emptyTv, works, "暂无作品");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                upload(works[position]);
            }
        });
    }

    private void upload(final String name) {
        byte[] bytes;
        try {
            // The whole file is read into memory and sent as the request body.
            bytes = Files.readAllBytes(new File(Constants.WORK_PATH, name).toPath());
        } catch (IOException e) {
            // A file that can't be read stops here, before any request.
            ToastUtil.makeText(getContext(), "读取作品失败");
            return;
        }
        HttpUtils.doPostAsyn(sm.suming.sdk.Constants.SERVER + "/upload.aspx", bytes, new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                // Gson fills the server's fields, such as price and pid; username and taskName are
                // added here afterwards.
                good = GsonManager.getGson().fromJson(result, Good.class);
                good.setUsername(new BaseSharedPreference(getContext(), "username").getString("username", null));
                good.setTaskName(name);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog reports back to this fragment's payResult.
                        SmApi.PayWithDialog(getActivity(), good, UploadedWorkFragment.this, "cailing");
                    }
                });
            }

            @Override
            public void onRequestError(String result) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getContext(), "上传失败");
                    }
                });
            }
        });
    }

    @Override
    public void payResult(final int code, final int platform) {
        // The SDK answers on a worker thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String outcome;
                // Maps SdkPay's codes to messages; 1 and any unlisted code read as failure.
                switch (code) {
                    case 0:
                        outcome = "支付成功";
                        break;
                    case -1:
                        outcome = "取消支付";
                        break;
                    case 3:
                        outcome = "微信未安装";
                        break;
                    case 4:
                        outcome = "网络错误";
                        break;
                    default:
                        outcome = "支付失败";
                        break;
                }
                // Price is in fen, so 990 shows as 9.9元. Any platform other than 1 is labelled
                // Alipay. A line reads: time, work, price, platform, outcome.
                String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
                        + " " + good.getTaskName() + " " + good.getGoodPrice() / 100.0 + "元 "
                        + (platform == 1 ? "微信" : "支付宝") + " " + outcome;
                BaseSharedPreference records = new BaseSharedPreference(getContext(), "payRecord");
                // Read, append, save: the log grows by one newline-ended line per result.
                records.saveString("payRecord", records.getString("payRecord", "") + line + "\n");
                ToastUtil.makeText(getContext(), line);
            }
        });
    }
}
