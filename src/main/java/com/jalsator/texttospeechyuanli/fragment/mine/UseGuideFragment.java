/*
 * Shows fixed usage steps on the shared text layout: pick a category, make audio, upload and pay
 * after logging in, then check the pay records.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.ui.BaseFragment;

public class UseGuideFragment extends BaseFragment {

    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("使用教程");
    }

    @Override
    public void initViews() {
        super.initViews();
        // The steps name this app's screens: home, my works, upload and pay records.
        contentTv.setText("1. 在首页选择一种配音或彩铃类别。\n"
                + "2. 输入文字，点击生成语音，作品保存在我的作品中。\n"
                + "3. 登录后在上传作品中选择作品，上传并支付后即可设为彩铃。\n"
                + "4. 支付结果可在充值记录中查看。");
    }
}
