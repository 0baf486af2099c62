/*
 * Collects feedback text and posts it, with the stored user name, as JSON to the server's feedback
 * endpoint. The HTTP call is asynchronous. Both of its callbacks go through answer, which returns
 * to the main thread to show a toast and, on success, pops back to the screen below.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.ui.BaseFragment;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import sm.suming.sdk.utils.GsonManager;
import sm.suming.sdk.utils.HttpUtils;

/** Sends the user's feedback to the app server. */
public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit, container, false);
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("意见反馈");
    }

    @Override
    public void initViews() {
        super.initViews();
        contentEt.setHint("请输入反馈内容");
        submitBtn.setText("提交");
    }

    @OnClick(R.id.submit_btn)
    public void submit() {
        String content = contentEt.getText().toString().trim();
        // Blank input sends nothing and only shows a prompt.
        if (content.isEmpty()) {
            ToastUtil.makeText(getContext(), "请输入反馈内容");
            return;
        }
        // LinkedHashMap keeps the keys in the order they are put: UserName, then content.
        Map<String, String> feedback = new LinkedHashMap<>();
        // The name comes from the username preference file that LoginFragment writes; before any
        // login it is null.
        feedback.put("UserName", new BaseSharedPreference(getContext(), "username").getString("username", null));
        feedback.put("content", content);
        // The endpoint is the SDK's server base plus /feedback.aspx.
        HttpUtils.doPostAsyn(sm.suming.sdk.Constants.SERVER + "/feedback.aspx", GsonManager.getGson().toJson(feedback),
                new HttpUtils.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        // A completed request counts as success; the response body is not read.
                        answer(true);
                    }

                    @Override
                    public void onRequestError(String result) {
                        // Any request error is reported as a failed submit.
                        answer(false);
                    }
                });
    }

    /** Runs on the main thread, since the answer arrives on a worker thread. */
    private void answer(final boolean ok) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeText(getContext(), ok ? "提交成功" : "提交失败");
                if (ok) {
                    // Leaves the form only on success, so after a failure the text stays for
                    // another try.
                    getFragmentManager().popBackStack();
                }
            }
        });
    }
}
