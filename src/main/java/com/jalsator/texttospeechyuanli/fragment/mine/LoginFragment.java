/*
 * Starts a WeChat login through SmApi and handles its result on the main thread. On success it
 * stores isLogin and the nickname, posts a sticky Event and pops itself off the back stack. Other
 * codes only show a toast.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.constant.Event;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.ui.BaseFragment;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import sm.suming.sdk.SmApi;
import sm.suming.sdk.json.WXUserInfo;
import sm.suming.sdk.login.SdkLogin;

/** Logs in with WeChat; a login is stored where MineFragment reads it. */
public class LoginFragment extends BaseFragment implements SdkLogin {

    /**
     * Takes no arguments; this screen carries no state in.
     */
    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("登录");
    }

    @OnClick(R.id.wx_login_btn)
    public void login() {
        // Platform 1 is WeChat, as in SdkLogin's codes; this fragment gets the answer in
        // loginResult.
        SmApi.Login(1, this);
    }

    @Override
    public void loginResult(final int code, int platform, final WXUserInfo user, String refreshToken) {
        // WeChat's answers arrive on a worker thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 0:
                        // Each value sits in its own preference file named after its key.
                        // FeedbackFragment and UploadedWorkFragment read username from the file of
                        // that name.
                        new BaseSharedPreference(getContext(), "isLogin").saveBoolean("isLogin", true);
                        new BaseSharedPreference(getContext(), "username").saveString("username", user.getNickname());
                        // Sticky, so a subscriber that registers later still gets the latest
                        // Event.
                        EventBus.getDefault().postSticky(new Event());
                        // The state is saved before the pop, so whatever this returns to can read
                        // it.
                        getFragmentManager().popBackStack();
                        break;
                    case 3:
                        ToastUtil.makeText(getContext(), "微信未安装");
                        break;
                    case -1:
                        ToastUtil.makeText(getContext(), "取消");
                        break;
                    // Covers code 1 and any code not listed above.
                    default:
                        ToastUtil.makeText(getContext(), "登录失败");
                        break;
                }
            }
        });
    }
}
