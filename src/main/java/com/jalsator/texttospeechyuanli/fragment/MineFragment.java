/*
 * Shows the "mine" tab: the login state and username, plus entries for the user's works,
 * uploading, payment records, the guide, cache clearing, feedback and about. Login state lives in
 * two preference files, "isLogin" and "username". Those files are read when views are set up,
 * before each guarded action, and whenever a sticky EventBus Event arrives. Most entries hide this
 * fragment and add a new one to main_fragment_layout on the back stack, so Back returns here.
 * Views are bound and the EventBus subscription made in onCreateView; both are released in
 * onDestroy.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.constant.Event;
import com.jalsator.texttospeechyuanli.fragment.mine.AboutFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.FeedbackFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.PayRecordFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.UploadedWorkFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.UseGuideFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.ui.BaseFragment;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account page; the isLogin field is only a cached copy of the stored flag, so guarded actions
 * read the preference again before using it.
 */
public class MineFragment extends BaseFragment {

    /**
     * Log tag, used when the sign button logs the current isLogin value.
     */
    private String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.ll_back)
    LinearLayout backLayout;
    @BindView(R.id.sign_tv)
    TextView signTv;        //登陆、退出
    @BindView(R.id.username_tv)
    TextView usernameTv;    //用户名
    @BindView(R.id.my_work_tv)
    TextView myWorkTv;      //我的作品
    @BindView(R.id.upload_video_tv)
    TextView uploadVideoTv; //上传作品
    @BindView(R.id.pay_record_layout)
    LinearLayout payRecordLayout ;
    @BindView(R.id.use_guide_layout)
    LinearLayout useGuideLayout;
    @BindView(R.id.clear_cache_layout)
    LinearLayout clearCacheLayout;
    @BindView(R.id.feedback_layout)
    LinearLayout feedbackLayout;
    /**
     * Kept so the ButterKnife bindings can be released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Cached login flag, set from the "isLogin" preference and cleared directly on logout.
     */
    private boolean isLogin;
    private String username;
    /**
     * Held in a field so the anonymous button listeners inside the dialog can dismiss it.
     */
    private Dialog exitLoginDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding happens before register because a sticky Event posted earlier is delivered
        // during register, and onEvent writes to usernameTv and signTv.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("我的");
    }

    @Override
    public void initViews() {
        super.initViews();
        // This page is a top-level tab, so the back button in the shared header is hidden.
        backLayout.setVisibility(View.GONE);

        BaseSharedPreference loginPreference = new BaseSharedPreference(getContext() , "isLogin");
        // The default of false makes a first launch with no stored flag show the logged-out
        // layout.
        isLogin = loginPreference.getBoolean("isLogin" , false);

        // Only the logged-in case changes the labels; when logged out, the texts from the layout
        // file stay.
        if (isLogin){  //已经登录，显示用户名
            BaseSharedPreference usernamePreference = new BaseSharedPreference(getContext() , "username");
            // If the stored name is missing, the null default leaves the label empty.
            String username = usernamePreference.getString("username" , null);
            usernameTv.setText(username);

            signTv.setText("退出");
        }
    }

    @Override
    @OnClick({R.id.sign_tv, R.id.my_work_tv, R.id.upload_video_tv, R.id.pay_record_layout, R.id.use_guide_layout, R.id.clear_cache_layout, R.id.feedback_layout, R.id.about_layout})
    public void onClick(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.sign_tv:                       //登陆或退出
                MyLog.i(TAG , "isLogin: "+isLogin);
                // When logged out, the button opens LoginFragment; when logged in, it shows a
                // confirmation dialog for logging out.
                if (!isLogin) {
                    getFragmentManager().beginTransaction()
                            .hide(this)
                            .add(R.id.main_fragment_layout, LoginFragment.getInstance())
                            .addToBackStack(null)
                            .commit();
                }else {
                    View view = View.inflate(getContext(), R.layout.dialog_exit_login, null);
                    // The custom view is inflated here so its two buttons can be found and given
                    // listeners after the dialog is shown.
                    exitLoginDialog = DialogUIUtils.showCustomAlert(getActivity(), view, Gravity.CENTER).show();

                    TextView exitBtn = ButterKnife.findById(view, R.id.exit_login_btn);
                    TextView cancelExitBtn = ButterKnife.findById(view, R.id.cancel_exit_btn);

                    exitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitLoginDialog.dismiss();          //对话框也消失
                            // Logout updates the field and both preference files, then resets the
                            // labels to the logged-in-first and not-logged-in texts.
                            isLogin = false;                        //保存登陆状态为未登录

                            new BaseSharedPreference(getContext() , "isLogin").saveBoolean("isLogin" , false);
                            new BaseSharedPreference(getContext() , "username").saveString("username", null);       //并清除用户名

                            signTv.setText("登录");
                            usernameTv.setText("未登录");
                        }
                    });

                    cancelExitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitLoginDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.my_work_tv:       //我的作品
                // The same guard is used for my works, upload, payment records and feedback: read
                // the stored flag, and if it is false show a please-log-in toast and stop. The
                // guide, cache and about entries skip this guard.
                isLogin = new BaseSharedPreference(getContext() , "isLogin").getBoolean("isLogin" , false);
                if (!isLogin){
                    ToastUtil.makeText(getContext() , "请先登录");
                    break;
                }

                //跳转到我的作品页面
                intent = new Intent(getActivity(), WorkActivity.class);
                startActivity(intent);
                break;
            case R.id.upload_video_tv:  //上传作品
                isLogin = new BaseSharedPreference(getContext() , "isLogin").getBoolean("isLogin" , false);
                if (!isLogin){
                    ToastUtil.makeText(getContext() , "请先登录");
                    break;
                }

                //跳转到上传作品页面
                getFragmentManager().beginTransaction()
                        .hide(this)
                        .add(R.id.main_fragment_layout, new UploadedWorkFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.pay_record_layout: //充值记录
                isLogin = new BaseSharedPreference(getContext() , "isLogin").getBoolean("isLogin" , false);
                if (!isLogin){
                    ToastUtil.makeText(getContext() , "请先登录");
                    break;
                }
                getFragmentManager().beginTransaction()
                        .hide(this)
                        .add(R.id.main_fragment_layout, new PayRecordFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.use_guide_layout:  //使用教程
                getFragmentManager().beginTransaction()
                        .hide(this)
                        .add(R.id.main_fragment_layout, new UseGuideFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.clear_cache_layout:       //清除缓存
                // Clearing the cache needs a confirmation; choosing the negative button only
                // closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle("")
                        .setMessage("是否清除缓存")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The Handler is created on the click thread, so both directories
                                // are deleted on that thread's looper one second later. The
                                // success toast on the next line appears before the deletion has
                                // run.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileUtil.deleteDir(Constants.TEMP_PATH);
                                        FileUtil.deleteDir(Constants.BG_MUSIC_PATH);
                                    }
                                } , 1000);
                                ToastUtil.makeText(getContext() , "清除成功");
                            }
                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
            case R.id.feedback_layout:      //意见反馈
                isLogin = new BaseSharedPreference(getContext() , "isLogin").getBoolean("isLogin" , false);
                if (!isLogin){
                    ToastUtil.makeText(getContext() , "请先登录");
                    break;
                }
                getFragmentManager().beginTransaction()
                        .hide(this)
                        .add(R.id.main_fragment_layout, new FeedbackFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.about_layout:     //关于
                getFragmentManager().beginTransaction()
                        .hide(this)
                        .add(R.id.main_fragment_layout, new AboutFragment())
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    /**
     * Runs on the main thread for any Event, and its payload is not read. Being sticky, it also
     * fires on register when an Event was posted before this fragment existed. The login state and
     * username are read again, with "logged in" as the fallback name instead of null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event){
        //读取登录状态，显示登陆的用户名
        isLogin = new BaseSharedPreference(getContext() , "isLogin").getBoolean("isLogin" , false);
        // As in initViews, a logged-out state leaves the labels unchanged.
        if (isLogin){  //已经登录，显示用户名
            BaseSharedPreference usernamePreference = new BaseSharedPreference(getContext() , "username");
            String username = usernamePreference.getString("username" , "已登录");
            usernameTv.setText(username);
            signTv.setText("退出");
        }

        // Removing the sticky event stops it from being delivered again to later registrations,
        // such as a recreated instance of this fragment.
        Event stickyEvent = EventBus.getDefault().getStickyEvent(Event.class);
        if(stickyEvent!=null){
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy means events that arrive while the fragment is only hidden
        // behind another one still update the labels.
        EventBus.getDefault().unregister(this);

        // The null check covers a fragment that is destroyed before onCreateView bound its views.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
