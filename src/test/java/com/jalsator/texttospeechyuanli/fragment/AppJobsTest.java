/*
 * Robolectric tests of the app's screens. Before each test the work folder is deleted and
 * MainActivity is built fresh. The tests tap through helpers that run the main looper after every
 * click, then check the fragment on top, the shown texts, toasts, stored preferences and files.
 * Login is simulated by writing the stored login entries and rebuilding the activity. Tests that
 * use the network first start the local app server through TestSupport and poll with waitUntil,
 * because those results arrive asynchronously.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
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
import sm.suming.sdk.view.PayDialog;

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

    /**
     * login replaces this field, so the helpers always act on the most recently built activity.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // Deleting the work folder first keeps works from earlier tests out of the file counts and
        // lists.
        FileUtil.deleteDir(Constants.WORK_PATH);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment on screen: the last one added that is not hidden. */
    private Fragment top() {
        List<Fragment> fragments = activity.getFragmentManager().getFragments();
        // Walks back from the newest fragment with no lower bound. If no fragment is visible,
        // get(-1) throws IndexOutOfBoundsException and the test fails.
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
        // A click may post fragment transactions, dialogs or toasts to the main looper; idling
        // runs them, so the next assertion sees the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login(String name) {
        // Writes the same two preference entries the app reads at start, then rebuilds
        // MainActivity so it picks them up, and opens the mine tab.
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
        // The home fragment is the first one added, at index 0.
        HomeFragment home = (HomeFragment) activity.getFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());
        assertEquals("首页", home.tvTitle.getText().toString());
        // On the home screen the back area is gone.
        assertEquals(View.GONE, home.backLayout.getVisibility());
        tab(R.id.tab_mine);
        Fragment mine = top();
        assertTrue(mine instanceof MineFragment);
        // Switching tabs hides the other fragment instead of removing it, so the same HomeFragment
        // object becomes visible again.
        assertTrue(home.isHidden());
        tab(R.id.tab_home);
        assertTrue(home.isVisible() && mine.isHidden());
    }

    @Test
    public void everyHomeEntryOpensMakeScreenWithItsName() {
        HomeFragment home = (HomeFragment) top();
        // ids and names are parallel arrays: ids[i] must open a make screen titled names[i], so
        // both must keep the same length and order.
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
            // Back must bring back the very same home fragment, and this is checked before the
            // next entry is tried.
            click(R.id.ll_back);
            assertTrue(home.isVisible());
        }
    }

    @Test
    public void makeTurnsTextIntoAWavWorkAndEmptyTextOnlyToasts() throws Exception {
        ((HomeFragment) top()).makeAudioLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting with no text only toasts the prompt. list() returning null shows that the
        // work folder was not even created.
        click(R.id.submit_btn);
        assertEquals("请输入文字", toast());
        assertNull(new File(Constants.WORK_PATH).list());

        ((EditText) view(R.id.content_et)).setText("你好，欢迎致电");
        // With text, exactly one file appears: the screen title, an underscore, 14 digits and
        // .wav, and the toast names that file.
        click(R.id.submit_btn);
        String[] works = new File(Constants.WORK_PATH).list();
        assertEquals(1, works.length);
        assertTrue(works[0], works[0].matches("文字配音_\\d{14}\\.wav"));
        assertEquals("已生成 " + works[0], toast());
    }

    @Test
    public void homeUnbindsOnDestroyAndASecondUnbindThrows() {
        HomeFragment home = (HomeFragment) top();
        // Builds a second binding by hand to check that unbinding it twice throws
        // IllegalStateException.
        Unbinder binding = new HomeFragment_ViewBinding(home, home.getView());
        binding.unbind();
        assertThrows(IllegalStateException.class, binding::unbind);

        // Destroying a separately built activity must unbind the home fragment's views, leaving
        // its bound fields null.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (HomeFragment) controller.get().getFragmentManager().getFragments().get(0);
        controller.destroy();
        assertNull(home.audioTv);
        assertNull(home.makeAudioLayout);
    }

    @Test
    public void mineShowsLoginState() {
        tab(R.id.tab_mine);
        assertEquals("登录", text(R.id.sign_tv));
        assertEquals("未登录", text(R.id.username_tv));
        login("小明");
        assertEquals("退出", text(R.id.sign_tv));
        assertEquals("小明", text(R.id.username_tv));
    }

    @Test
    public void loginWithWeChatStoresTheUserAndMineShowsItWhileHidden() {
        tab(R.id.tab_mine);
        click(R.id.sign_tv);
        LoginFragment login = (LoginFragment) top();
        click(R.id.wx_login_btn);
        assertEquals("微信未安装", toast());
        // Calls loginResult directly on platform 1: -1 must toast the cancel text and 1 the
        // failure text.
        login.loginResult(-1, 1, null, null);
        assertEquals("取消", toast());
        login.loginResult(1, 1, null, null);
        assertEquals("登录失败", toast());

        // A successful result carries a WXUserInfo that has only a nickname. The login screen then
        // returns to mine, which shows the nickname and the logout label and stores the login
        // flag.
        login.loginResult(0, 1, new Gson().fromJson("{\"nickname\":\"小明\"}", WXUserInfo.class), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof MineFragment);
        assertEquals("小明", text(R.id.username_tv));
        assertEquals("退出", text(R.id.sign_tv));
        assertTrue(new BaseSharedPreference(activity, "isLogin").getBoolean("isLogin", false));
    }

    @Test
    public void logoutCancelOnlyClosesAndExitClearsTheLogin() {
        login("小明");
        click(R.id.sign_tv);
        // Cancel in the logout dialog only dismisses it; the name stays shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_exit_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("小明", text(R.id.username_tv));

        click(R.id.sign_tv);
        // Exit clears both stored entries. They are read back with defaults opposite to the
        // expected values, so a missing write would fail the check.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_login_btn).performClick();
        assertEquals("登录", text(R.id.sign_tv));
        assertEquals("未登录", text(R.id.username_tv));
        assertFalse(new BaseSharedPreference(activity, "isLogin").getBoolean("isLogin", true));
        assertNull(new BaseSharedPreference(activity, "username").getString("username", null));
    }

    @Test
    public void gatedEntriesAskForLogin() {
        tab(R.id.tab_mine);
        // Each login-gated entry must toast and leave mine on top. The toast is reset in every
        // round, so a stale toast from the previous entry cannot pass.
        for (int id : new int[]{R.id.my_work_tv, R.id.upload_video_tv, R.id.pay_record_layout, R.id.feedback_layout}) {
            ShadowToast.reset();
            click(id);
            assertEquals("请先登录", toast());
            assertTrue(top() instanceof MineFragment);
        }
        // No activity start was recorded, so the works screen was not opened either.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myWorksListsTheWorkFiles() throws Exception {
        login("小明");
        click(R.id.my_work_tv);
        // My works starts WorkActivity by intent. Robolectric only records that intent, so the
        // test builds the activity from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WorkActivity works = Robolectric.buildActivity(WorkActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, works.findViewById(R.id.empty_tv).getVisibility());
        assertEquals("暂无作品", ((TextView) works.findViewById(R.id.empty_tv)).getText().toString());

        // Rebuilding with one empty .wav in the folder lists that file by its name.
        new File(Constants.WORK_PATH).mkdirs();
        new File(Constants.WORK_PATH, "a.wav").createNewFile();
        works = Robolectric.buildActivity(WorkActivity.class, intent).setup().get();
        assertEquals("a.wav", ((ListView) works.findViewById(R.id.list_view)).getItemAtPosition(0));
    }

    @Test
    public void uploadPaysForTheWorkAndRecordsTheResult() throws Exception {
        // The server is started and a three-byte work is written before login, so the upload
        // screen lists exactly that work.
        startServer();
        new File(Constants.WORK_PATH).mkdirs();
        Files.write(new File(Constants.WORK_PATH, "铃声.wav").toPath(), new byte[]{1, 2, 3});
        login("小明");
        click(R.id.upload_video_tv);
        ListView list = (ListView) view(R.id.list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The pay dialog appears asynchronously after the work is tapped, so the test polls for
        // it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        // PayDialog shows price / 100.0, so "1.0" means the good costs 100 in cents.
        assertTrue(((TextView) pay.findViewById(R.id.pay_price_tv)).getText().toString().contains("1.0"));

        // Tapping WeChat pay is expected to append one line to the payRecord preference and toast
        // that same line.
        pay.findViewById(R.id.wx_pay_btn).performClick();
        BaseSharedPreference records = new BaseSharedPreference(activity, "payRecord");
        // The record is written asynchronously, so the test waits until the stored string is no
        // longer empty.
        waitUntil(() -> !records.getString("payRecord", "").isEmpty());
        String line = records.getString("payRecord", "").trim();
        // Only the end of the line is fixed: the work name, the price in yuan, the platform and
        // the result text.
        assertTrue(line, line.endsWith(" 铃声.wav 1.0元 微信 微信未安装"));
        assertEquals(line, toast());
    }

    @Test
    public void payRecordsListNewestFirst() {
        login("小明");
        click(R.id.pay_record_layout);
        assertEquals("暂无记录", text(R.id.empty_tv));
        assertEquals(View.VISIBLE, view(R.id.empty_tv).getVisibility());

        // Going back first lets the next open rebuild the list from the records written in the
        // next step.
        click(R.id.ll_back);
        // Records are separated by newlines, oldest first; the screen must list them newest first.
        new BaseSharedPreference(activity, "payRecord").saveString("payRecord", "first\nsecond\n");
        click(R.id.pay_record_layout);
        assertTrue(top() instanceof PayRecordFragment);
        ListView list = (ListView) view(R.id.list_view);
        assertEquals("second", list.getItemAtPosition(0));
        assertEquals("first", list.getItemAtPosition(1));
    }

    @Test
    public void useGuideShowsTheGuide() {
        tab(R.id.tab_mine);
        click(R.id.use_guide_layout);
        assertEquals("使用教程", text(R.id.tv_title));
        assertTrue(text(R.id.content_tv).contains("生成语音"));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        tab(R.id.tab_mine);
        click(R.id.about_layout);
        assertTrue(top() instanceof AboutFragment);
        assertEquals("彩铃制作 版本 1.0", text(R.id.content_tv));
    }

    @Test
    public void clearCacheDeletesTheCacheASecondLater() throws Exception {
        new File(Constants.TEMP_PATH).mkdirs();
        new File(Constants.TEMP_PATH, "t.wav").createNewFile();
        tab(R.id.tab_mine);
        click(R.id.clear_cache_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功", toast());
        // Right after confirming, the success toast is shown but the folder still exists; it is
        // gone only after the looper advances one second.
        assertTrue(new File(Constants.TEMP_PATH).exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(new File(Constants.TEMP_PATH).exists());
    }

    @Test
    public void feedbackIsPostedToTheServer() throws Exception {
        startServer();
        login("小明");
        click(R.id.feedback_layout);
        click(R.id.submit_btn);
        assertEquals("请输入反馈内容", toast());

        // nanoTime makes the content unique, so a line left in feedback.txt by an earlier run
        // cannot satisfy the final check.
        String content = "反馈" + System.nanoTime();
        ((EditText) view(R.id.content_et)).setText(content);
        click(R.id.submit_btn);
        // Waits for the success toast. By then the feedback screen must have closed back to mine.
        waitUntil(() -> "提交成功".equals(toast()));
        assertTrue(top() instanceof MineFragment);
        // The posted body, a JSON object with UserName and content, must be found in feedback.txt
        // under AppServer.DIR.
        assertTrue(new String(Files.readAllBytes(AppServer.DIR.resolve("feedback.txt")), "UTF-8")
                .contains("{\"UserName\":\"小明\",\"content\":\"" + content + "\"}"));
    }
}
