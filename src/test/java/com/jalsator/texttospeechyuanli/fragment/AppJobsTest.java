package com.jalsator.texttospeechyuanli.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.MainActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.fragment.mine.AboutFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.PayRecordFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import appserver.AppServer;
import butterknife.Unbinder;
import sm.suming.sdk.json.WXUserInfo;

import static com.jalsator.texttospeechyuanli.TestSupport.startServer;
import static com.jalsator.texttospeechyuanli.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private MainActivity activity;

    @Before
    public void start() {
        FileUtil.deleteDir(Constants.WORK_PATH);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment on screen: the last one added that is not hidden. */
    private Fragment top() {
        List<Fragment> fragments = activity.getFragmentManager().getFragments();
        for (int i = fragments.size() - 1; ; i--) {
            if (fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
    }

    private View view(int id) {
        return top().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login(String name) {
        new BaseSharedPreference(activity, "isLogin").saveBoolean("isLogin", true);
        new BaseSharedPreference(activity, "username").saveString("username", name);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(R.id.tab_mine);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startShowsHomeAndTabsSwitch() {
        HomeFragment home = (HomeFragment) activity.getFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());
        assertEquals("首页", home.tvTitle.getText().toString());
        assertEquals(View.GONE, home.backLayout.getVisibility());
        tab(R.id.tab_mine);
        Fragment mine = top();
        assertTrue(mine instanceof MineFragment);
        assertTrue(home.isHidden());
        tab(R.id.tab_home);
        assertTrue(home.isVisible() && mine.isHidden());
    }

    @Test
    public void everyHomeEntryOpensMakeScreenWithItsName() {
        HomeFragment home = (HomeFragment) top();
        int[] ids = {R.id.make_audio_layout, R.id.make_cailing_layout, R.id.make_video_layout, R.id.phone_layout,
                R.id.cailing_company, R.id.cailing_money, R.id.cailing_gaoguai, R.id.cailing_other,
                R.id.company_layout, R.id.product_layout, R.id.edu_layout, R.id.clothes_layout,
                R.id.bus_color_layout, R.id.market_layout, R.id.room_layout};
        String[] names = {"文字配音", "彩铃制作", "视频配音", "手机彩铃", "企业彩铃", "招财彩铃", "搞怪彩铃", "其他彩铃",
                "公司宣传", "产品促销", "教育培训", "服装店铺", "公交广告", "超市促销", "房产销售"};
        for (int i = 0; i < ids.length; i++) {
            home.getView().findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(top() instanceof MakeFragment);
            assertEquals(names[i], text(R.id.tv_title));
            assertTrue(home.isHidden());
            click(R.id.ll_back);
            assertTrue(home.isVisible());
        }
    }

    @Test
    public void makeTurnsTextIntoAWavWorkAndEmptyTextOnlyToasts() throws Exception {
        ((HomeFragment) top()).makeAudioLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.submit_btn);
        assertEquals("请输入文字", toast());
        assertNull(new File(Constants.WORK_PATH).list());

        ((EditText) view(R.id.content_et)).setText("你好，欢迎致电");
        click(R.id.submit_btn);
        String[] works = new File(Constants.WORK_PATH).list();
        assertEquals(1, works.length);
        assertTrue(works[0], works[0].matches("文字配音_\\d{14}\\.wav"));
        assertEquals("已生成 " + works[0], toast());
    }

    @Test
    public void homeUnbindsOnDestroyAndASecondUnbindThrows() {
        HomeFragment home = (HomeFragment) top();
        Unbinder binding = new HomeFragment_ViewBinding(home, home.getView());
        binding.unbind();
        assertThrows(IllegalStateException.class, binding::unbind);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (HomeFragment) controller.get().getFragmentManager().getFragments().get(0);
        controller.destroy();
        assertNull(home.audioTv);
        assertNull(home.makeAudioLayout);
    }
}
