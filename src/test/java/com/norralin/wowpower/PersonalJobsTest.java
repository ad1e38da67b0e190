/*
 * Drives the personal centre under Robolectric against a test server: the personal page inside
 * MainActivity, the settings screen and the screens its rows open, the address picker, the
 * activities list and the VIP and points links. Helpers at the end reach each screen by real taps:
 * openPersonal logs in and starts MainActivity, openSettings taps the settings button, and
 * openFromSettings taps one settings row. Each step uses follow to take the intent the app started
 * and build that activity from it. Expected values come from the same user-info request the app
 * makes, or from the server's store, so the tests do not hard-code account figures.
 */
package com.norralin.wowpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.util.DesUtils;
import com.norralin.wowpower.view.activity.GenericActivity;
import com.norralin.wowpower.view.activity.GenericTitleActivity;
import com.norralin.wowpower.view.activity.MainActivity;
import com.norralin.wowpower.view.activity.personal.PersonalAddressActivity;
import com.norralin.wowpower.view.activity.sign.LoginActivity;
import com.norralin.wowpower.view.customview.MyGridView;
import com.norralin.wowpower.view.customview.WheelView;
import com.wowpower.tools.util.CodeException;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

/** The personal centre's jobs (issue 9), from the personal page or the settings screen, against the stand-in. */
public class PersonalJobsTest extends AppTestBase {

    @Test
    public void personalPageShowsTheTotalsTogglesAndReloads() throws Exception {
        MainActivity main = openPersonal();
        View root = main.getWindow().getDecorView();
        JSONObject info = userInfo();
        // Each total is compared with the matching field of the server's user info, with the unit
        // suffix the page appends.
        assertEquals(info.getString("walletAmount"), text(root, R.id.tvPersonalLoginInfoSecond));
        assertEquals(info.getString("gameDeposit") + "纳币", text(root, R.id.tvPersonalInvestSecond));
        assertEquals(info.getString("dealDetailAmount") + "纳币", text(root, R.id.tvPersonalTaskSecond));
        assertEquals(info.getString("signTotal") + "纳币", text(root, R.id.tvPersonalSignSecond));
        assertEquals("VIP套餐：白银会员", text(root, R.id.tvPersonalVipInfo));
        assertEquals("剩余3次", text(root, R.id.tvPersonalVipAction));
        assertEquals("进行中的任务：" + info.getString("ingnum") + "个", text(root, R.id.tvPersonalTaskInfo));
        assertEquals(info.getString("credits") + "积分", text(root, R.id.tvPersonalIntegralFirstAction));
        assertEquals(info.getString("level"), text(root, R.id.tvPersonalSecondLevelSecond));
        assertEquals(info.getString("nextlevel"), text(root, R.id.tvPersonalSecondInfoRight));
        assertEquals("还需要" + info.getString("nextLevelCredits") + "积分升级到", text(root, R.id.tvPersonalSecondInfoLeft));
        assertEquals("最新活动：春季冲榜赛", text(root, R.id.tvPersonalActivityInfo));
        // Loading the page also copies the balance and the deposit into BaseNetController's static
        // fields.
        assertEquals(info.getString("walletAmount"), BaseNetController.ACCOUNT_BALANCE);
        assertEquals(info.getString("gameDeposit"), BaseNetController.GameDeposit);

        // The server balance is raised by 100, and the expected text is read back from the server
        // rather than computed here.
        synchronized (server.store()) {
            server.store().account(DEMO_NUMBER).wallet += 100;
        }
        final String wallet = userInfo().getString("walletAmount");
        // A broadcast with the action "PersonalFragment" makes the page reload; the wait polls
        // until the new balance is shown.
        main.sendBroadcast(new Intent("PersonalFragment"));
        waitUntil(() -> main.findViewById(R.id.tvPersonalLoginInfoSecond) != null
                && wallet.equals(text(decor(main), R.id.tvPersonalLoginInfoSecond)));
        assertEquals(wallet, BaseNetController.ACCOUNT_BALANCE);

        root = main.getWindow().getDecorView();
        // The eye toggle masks the amounts as "****", keeping their unit suffix, and a second tap
        // restores them.
        click(root, R.id.ivPersonalLoginShow);
        assertEquals("****", text(root, R.id.tvPersonalLoginInfoSecond));
        assertEquals("****纳币", text(root, R.id.tvPersonalInvestSecond));
        assertEquals("****纳币", text(root, R.id.tvPersonalSignSecond));
        click(root, R.id.ivPersonalLoginShow);
        assertEquals(info.getString("gameDeposit") + "纳币", text(root, R.id.tvPersonalInvestSecond));
    }

    @Test
    public void personalPageComesBackAfterTheMainScreenIsRecreated() throws Exception {
        loginDemo();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> main.get().findViewById(R.id.tvPersonalLoginInfoSecond) != null);
        main.recreate(); // a rotation
        String wallet = userInfo().getString("walletAmount");
        // After recreation the row must be both present and shown, with the current balance,
        // before the wait ends.
        waitUntil(() -> main.get().findViewById(R.id.tvPersonalLoginInfoSecond) != null
                && main.get().findViewById(R.id.tvPersonalLoginInfoSecond).isShown()
                && wallet.equals(text(decor(main.get()), R.id.tvPersonalLoginInfoSecond)));
    }

    @Test
    public void personalPageComesBackFromTheOtherTabs() throws Exception {
        MainActivity main = openPersonal();
        LinearLayout tabs = main.findViewById(R.id.llMainTab);
        View pager = main.findViewById(R.id.tpMain);
        for (int tab : new int[] {2, 0, 2, 1, 0}) { // 数据 → 我的, then 数据 → 任务 → 我的
            tabs.getChildAt(tab).performClick();
            // Each tab click is followed by 60 frames of 16 ms, about 0.96 s, calling
            // computeScroll by hand on each frame so that the pager's scroll reaches its end.
            for (int frame = 0; frame < 60; frame++) { // the draw passes that run the pager's scroll to its end
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                pager.computeScroll();
            }
        }
        String deposit = userInfo().getString("gameDeposit") + "纳币";
        waitUntil(() -> main.findViewById(R.id.tvPersonalInvestSecond).isShown()
                && deposit.equals(text(decor(main), R.id.tvPersonalInvestSecond)));
    }

    @Test
    public void personalDataPicksTheAddress() throws Exception {
        click(openPersonal().getWindow().getDecorView(), R.id.ivPersonalIcon);
        GenericActivity data = follow(GenericActivity.class);
        assertEquals(DEMO_NUMBER, text(decor(data), R.id.user_phone));
        click(decor(data), R.id.llPersonalDataLiving);
        // The pick intent is kept so that the result can be delivered to the data screen against
        // the same request.
        Intent pick = waitForStarted();
        PersonalAddressActivity picker = start(PersonalAddressActivity.class, pick);
        // Province index 1, its first city and that city's last area are taken from the store, so
        // the names tapped match what the picker lists.
        Store.Province province = server.store().provinces.get(1);
        Store.City city = province.cities.get(0);
        Store.Area area = city.areas.get(city.areas.size() - 1);
        tapRow(picker, "选择省份", province.province);
        tapRow(picker, "选择城市", city.city);
        tapRow(picker, "选择区县", area.area);
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 3 and the chosen areaid in the "areaId" extra.
        assertEquals(3, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(area.areaid, result.getStringExtra("areaId"));
        shadowOf(data).receiveResult(pick, 3, result);
        // The data screen shows the three names run together, with no separator.
        assertEquals(province.province + city.city + area.area, text(decor(data), R.id.tvPersonalDataLiving));
    }

    @Test
    public void addressPickerRecreatedShowsOneList() throws Exception {
        ActivityController<PersonalAddressActivity> picker = Robolectric.buildActivity(PersonalAddressActivity.class).setup();
        waitUntil(() -> picker.get().findViewById(R.id.lvPersonalProvince) != null);
        picker.recreate();
        settle();
        int shown = 0;
        for (Fragment f : picker.get().getSupportFragmentManager().getFragments()) {
            // Only fragments in the list container are counted, and null entries are skipped;
            // after recreation exactly one may be there.
            shown += f != null && f.getId() == R.id.llPersonalAddress ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void changePasswordLogsOutAndOnlyTheNewOneLogsIn() throws Exception {
        GenericActivity pwd = openFromSettings(R.id.rlPersonalSettingChangePwd);
        fillPassword(pwd, DEMO_PASSWORD, "newpass123", "newpass123");
        waitUntil(() -> "密码修改成功，请重新登录".equals(lastToast()));
        assertTrue(pwd.isFinishing());
        // A successful change ends the session, and the new password must then be used.
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertNull(BaseNetController.USER_LOGIN_BEAN);
        assertLoginFails(DEMO_PASSWORD);
        // No assertion is needed here: the request throws if the login is refused.
        BaseNetController.request("http://www.app-server.example/app/login", "POST", null,
                params("mobileNumber", DEMO_NUMBER, "password", DesUtils.DesEncryptPwd("newpass123")));
    }

    @Test
    public void changePasswordRefusesBadInput() throws Exception {
        GenericActivity pwd = openFromSettings(R.id.rlPersonalSettingChangePwd);
        // The first three cases are checked immediately after the tap, so they are refused before
        // any request; only the wrong old password waits for the server's answer.
        fillPassword(pwd, "", "newpass123", "newpass123");
        assertEquals("密码不能为空", lastToast());
        // "short1" is six characters, below the eight-character minimum.
        fillPassword(pwd, DEMO_PASSWORD, "short1", "short1");
        assertEquals("密码长度为8-20位", lastToast());
        fillPassword(pwd, DEMO_PASSWORD, "newpass123", "newpass124");
        assertEquals("两次输入的新密码不一致", lastToast());
        fillPassword(pwd, "wrongold99", "newpass123", "newpass123");
        waitUntil(() -> "原密码错误".equals(lastToast()));
        assertFalse(pwd.isFinishing());
        assertTrue(BaseNetController.USER_LOGIN_BEAN != null);
        assertNull(nextStarted());
        loginDemo(); // the old password still logs in
    }

    @Test
    public void messageSettingsSaveTheNewRule() throws Exception {
        GenericActivity msg = openFromSettings(R.id.rlPersonalSettingMsg);
        // The intent is kept to open the same settings screen again after saving.
        Intent again = msg.getIntent();
        waitUntil(() -> msg.findViewById(R.id.edtPersonalMsgTimeBeginRight) != null);
        assertEquals("08:00", text(decor(msg), R.id.edtPersonalMsgTimeBeginRight));
        assertEquals("22:00", text(decor(msg), R.id.edtPersonalMsgTimeEndRight));
        assertTrue(((CheckBox) msg.findViewById(R.id.cbPersonalMsgRemind)).isChecked());

        // Each time row opens a dialog, and pickOnWheel selects the hour on it and confirms.
        click(decor(msg), R.id.rlPersonalMsgTimeBegin);
        pickOnWheel(ShadowDialog.getLatestDialog(), "09:00");
        click(decor(msg), R.id.rlPersonalMsgTimeEnd);
        pickOnWheel(ShadowDialog.getLatestDialog(), "21:00");
        assertEquals("09:00", text(decor(msg), R.id.edtPersonalMsgTimeBeginRight));
        assertEquals("21:00", text(decor(msg), R.id.edtPersonalMsgTimeEndRight));
        // Clicking the checkbox switches the reminder off, which the reopened screen must show.
        msg.findViewById(R.id.cbPersonalMsgRemind).performClick();
        click(decor(msg), R.id.tvGenericSecondTopToolbarRight);
        waitUntil(() -> "消息提醒设置成功".equals(lastToast()));
        assertTrue(msg.isFinishing());

        GenericActivity reopened = start(GenericActivity.class, again);
        waitUntil(() -> reopened.findViewById(R.id.edtPersonalMsgTimeBeginRight) != null);
        assertEquals("09:00", text(decor(reopened), R.id.edtPersonalMsgTimeBeginRight));
        assertEquals("21:00", text(decor(reopened), R.id.edtPersonalMsgTimeEndRight));
        assertFalse(((CheckBox) reopened.findViewById(R.id.cbPersonalMsgRemind)).isChecked());
    }

    @Test
    public void messageSettingsSaveAChangeThatALaterStepDidNotUndo() throws Exception {
        // A new end time, then the switch off and on again: the end time still saves.
        GenericActivity msg = openFromSettings(R.id.rlPersonalSettingMsg);
        Intent again = msg.getIntent();
        waitUntil(() -> msg.findViewById(R.id.edtPersonalMsgTimeBeginRight) != null);
        click(decor(msg), R.id.rlPersonalMsgTimeEnd);
        pickOnWheel(ShadowDialog.getLatestDialog(), "21:00");
        msg.findViewById(R.id.cbPersonalMsgRemind).performClick();
        msg.findViewById(R.id.cbPersonalMsgRemind).performClick();
        click(decor(msg), R.id.tvGenericSecondTopToolbarRight);
        waitUntil(() -> "消息提醒设置成功".equals(lastToast()));
        // The store keeps only the hour, "21", for 21:00.
        assertEquals("21", server.store().account(DEMO_NUMBER).msgRule.endTime);

        // The switch off, then the begin time picked again at its loaded value: the switch still saves.
        GenericActivity reopened = start(GenericActivity.class, again);
        waitUntil(() -> reopened.findViewById(R.id.edtPersonalMsgTimeBeginRight) != null);
        reopened.findViewById(R.id.cbPersonalMsgRemind).performClick();
        click(decor(reopened), R.id.rlPersonalMsgTimeBegin);
        // Picking the begin time again at its loaded value must not undo the earlier switch-off;
        // the wait polls the store until switchTag is "0".
        pickOnWheel(ShadowDialog.getLatestDialog(), "08:00");
        click(decor(reopened), R.id.tvGenericSecondTopToolbarRight);
        waitUntil(() -> "0".equals(server.store().account(DEMO_NUMBER).msgRule.switchTag));
    }

    @Test
    public void settingsShowAndClearTheCache() throws Exception {
        // A single 3 × 1024 = 3072-byte file is written; "3.0KB" holds only if the cache directory
        // contains nothing else.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[3 * 1024]);
        }
        GenericTitleActivity settings = openSettings();
        assertEquals("3.0KB", text(decor(settings), R.id.tvPersonalSettingCache));
        click(decor(settings), R.id.rlPersonalSettingCache);
        // Clearing shows "0KB" and deletes the file.
        assertEquals("0KB", text(decor(settings), R.id.tvPersonalSettingCache));
        assertFalse(cache.exists());
    }

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        GenericTitleActivity settings = openSettings();
        click(decor(settings), R.id.rlPersonalSettingFeedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no text only gives the roast_write_info toast and leaves the dialog
        // open.
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm);
        assertEquals(settings.getString(R.string.roast_write_info), lastToast());
        ((EditText) dialog.findViewById(R.id.roast_content)).setText("签到页面希望能显示连续天数");
        // The counter shows 13 because the text typed has 13 characters, out of 200.
        assertEquals("13/200", ((TextView) dialog.findViewById(R.id.roast_num)).getText().toString());
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm);
        waitUntil(() -> !dialog.isShowing());
        assertEquals("吐槽成功，我们会尽快反馈你的问题！", lastToast());
        synchronized (server.store()) {
            // The store's feedback list must hold exactly the one entry.
            assertEquals(List.of("签到页面希望能显示连续天数"), server.store().account(DEMO_NUMBER).feedback);
        }
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        GenericTitleActivity settings = openSettings();
        click(decor(settings), R.id.btnPersonalSettingLogout);
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertNull(BaseNetController.USER_LOGIN_BEAN);
        // Same polling as in the gesture test: true only once the user-info request throws a
        // CodeException coded 401.
        waitUntil(() -> {
            try {
                userInfo();
                return false;
            } catch (Exception e) {
                return e instanceof CodeException && ((CodeException) e).getCode() == 401;
            }
        });
    }

    @Test
    public void aboutOpensItsRows() throws Exception {
        GenericActivity about = openFromSettings(R.id.rlPersonalSettingAbout);
        assertEquals("V1.0", text(decor(about), R.id.version_num));
        click(decor(about), R.id.quetion_btn);
        assertEquals("常见问题", text(decor(follow(GenericActivity.class)), R.id.gen_title_tv));
        // The about screen is still built, so its rows can be clicked after each follow.
        click(decor(about), R.id.company_info_btn);
        assertEquals("公司介绍", text(decor(follow(GenericActivity.class)), R.id.gen_title_tv));
        click(decor(about), R.id.thanks_btn);
        final GenericActivity thanks = follow(GenericActivity.class);
        waitUntil(() -> thanks.findViewById(R.id.name1_gridview) != null);
        MyGridView names1 = thanks.findViewById(R.id.name1_gridview);
        MyGridView names2 = thanks.findViewById(R.id.name2_gridview);
        // The two grids must list the store's thanked names under the keys "1" and "2".
        List<String> thanked1 = server.store().thanked.get("1");
        assertEquals(thanked1.size(), names1.getAdapter().getCount());
        assertEquals(thanked1.get(0), names1.getAdapter().getItem(0));
        assertEquals(server.store().thanked.get("2").size(), names2.getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followUsLongPressOpensTheWeiboLink() throws Exception {
        click(decor(openFromSettings(R.id.rlPersonalSettingAbout)), R.id.concern_us_btn);
        GenericActivity concern = follow(GenericActivity.class);
        View qr = concern.findViewById(R.id.wowpow_3);
        assertTrue(qr.getWidth() > 0);
        qr.performLongClick();
        Intent open = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.taskapp.example/", open.getDataString());
    }

    @Test
    public void activitiesShowTheirDatesAndOpenTheirLinks() throws Exception {
        click(openPersonal().getWindow().getDecorView(), R.id.llPersonalActivity);
        final GenericTitleActivity list = follow(GenericTitleActivity.class);
        waitUntil(() -> list.findViewById(R.id.lvActivities) != null);
        ListView lv = list.findViewById(R.id.lvActivities);
        // The list has three rows; row 0 is an ongoing activity and row 2 is one that has ended.
        assertEquals(3, lv.getAdapter().getCount());
        View running = lv.getAdapter().getView(0, null, lv);
        View ended = lv.getAdapter().getView(2, null, lv);
        assertEquals("春季冲榜赛", text(running, R.id.tvActivitiesTitle));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        LocalDate today = LocalDate.now();
        // The range runs from two days ago to twelve days ahead, each date formatted yyyy.MM.dd
        // and joined by "-".
        assertEquals(today.minusDays(2).format(day) + "-" + today.plusDays(12).format(day),
                text(running, R.id.tvActivitiesCenter));
        // Only the ongoing row shows the line view.
        assertEquals(View.VISIBLE, running.findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.line).getVisibility());
        // A row recycled from the running one takes the ended one's colours.
        View reused = lv.getAdapter().getView(2, lv.getAdapter().getView(0, null, lv), lv);
        // The ended colour is the default colour of the state list resource.
        int endedColour = list.getResources().getColorStateList(R.color.activities_end_text_color).getDefaultColor();
        assertEquals(endedColour, ((TextView) reused.findViewById(R.id.tvActivitiesTitle)).getCurrentTextColor());
        assertEquals(endedColour, ((TextView) reused.findViewById(R.id.tvActivitiesCenter)).getCurrentTextColor());
        // performClick returns true only when the row has a click listener; the ended row still
        // opens its page.
        assertTrue(ended.performClick());
        Intent open = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.taskapp.example/activity/sign.html", open.getDataString());
    }

    @Test
    public void vipAndPointsRowsOpenTheirLinks() throws Exception {
        View root = openPersonal().getWindow().getDecorView();
        click(root, R.id.llPersonalVip);
        assertEquals("http://www.vendor.example/vip_index.html", waitForStarted().getDataString());
        click(root, R.id.llPersonalIntegral);
        // Without the shop app installed, the points row opens a download link.
        assertTrue(waitForStarted().getDataString().startsWith("http://mall.vendor.example/open/download/apk"));

        ComponentName shop = new ComponentName("com.norralin.mall", "com.norralin.mall.Home");
        // Registering a MAIN/LAUNCHER activity for the shop package makes the package manager
        // report the app as installed, so the same row now launches it instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(shop);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(shop, launcher);
        click(root, R.id.llPersonalIntegral);
        assertEquals(shop, waitForStarted().getComponent());
    }

    // ---- the way there ----

    private MainActivity openPersonal() throws Exception {
        loginDemo();
        final MainActivity main = start(MainActivity.class);
        // The wait ends once the personal page's views are in the hierarchy, which openPersonal's
        // callers rely on.
        waitUntil(() -> main.findViewById(R.id.tvPersonalInvestSecond) != null);
        return main;
    }

    private GenericTitleActivity openSettings() throws Exception {
        click(openPersonal().getWindow().getDecorView(), R.id.btnPersonalSetting);
        return follow(GenericTitleActivity.class);
    }

    private GenericActivity openFromSettings(int row) throws Exception {
        click(decor(openSettings()), row);
        return follow(GenericActivity.class);
    }

    /** Takes the screen the app started, checks its class and builds it from that intent. */
    private static <T extends Activity> T follow(Class<T> type) throws Exception {
        Intent intent = waitForStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The class check fails straight away if the app started some other screen.
        return start(type, intent);
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JSONObject userInfo() throws Exception {
        // Returns only the "data" object of the response; a failed request surfaces as a
        // CodeException, which the logout test relies on.
        return new JSONObject(BaseNetController.request("http://www.app-backend.example/app/getUserInfoByMobilePhone",
                "GET", null, null)).getJSONObject("data");
    }

    private void assertLoginFails(String password) throws Exception {
        try {
            BaseNetController.request("http://www.app-server.example/app/login", "POST", null,
                    params("mobileNumber", DEMO_NUMBER, "password", DesUtils.DesEncryptPwd(password)));
            // This AssertionError is not a CodeException, so it escapes the catch below; any
            // exception other than a CodeException propagates as well.
            throw new AssertionError("logged in with " + password);
        } catch (CodeException expected) {
            // A refused login must be answered with code 400.
            assertEquals(400, expected.getCode());
        }
    }

    private static void fillPassword(Activity pwd, String old, String now, String confirm) {
        ((EditText) pwd.findViewById(R.id.edtPersonalPwdOld)).setText(old);
        ((EditText) pwd.findViewById(R.id.edtPersonalPwdNew)).setText(now);
        ((EditText) pwd.findViewById(R.id.edtPersonalPwdNewConfirm)).setText(confirm);
        // The toolbar's right-hand control submits the form.
        click(decor(pwd), R.id.tvGenericSecondTopToolbarRight);
    }

    /** Waits for the picker step with this title and taps the row with this name. */
    private static void tapRow(final Activity picker, final String title, String name) throws Exception {
        // The title is checked too, because the list view stays in place while each step loads a
        // new list.
        waitUntil(() -> picker.findViewById(R.id.lvPersonalProvince) != null
                && title.equals(text(decor(picker), R.id.gen_title_tv)));
        ListView lv = picker.findViewById(R.id.lvPersonalProvince);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows are built from the adapter, so a name can be found even when its row is not on
            // screen.
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(text(row, R.id.tvPersonalAddressItem))) {
                lv.performItemClick(row, i, lv.getItemIdAtPosition(i));
                // Idling lets the picker move to its next step before the next call waits on it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when the name is not in the list for that step.
        throw new AssertionError(name + " not listed");
    }

    /** Drags the dialog's hour wheel until the item sits in the middle row, lets go and confirms. */
    private static void pickOnWheel(Dialog dialog, String item) {
        WheelView wheel = dialog.findViewById(R.id.wv_select_number);
        // The wheel's first child holds one TextView per item.
        ViewGroup rows = (ViewGroup) wheel.getChildAt(0);
        int target = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (item.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                // The scroll target is the top of the row just before the match, which puts the
                // match in the middle row; the item must therefore not be the first row.
                target = rows.getChildAt(i - 1).getTop();
            }
        }
        wheel.scrollTo(0, target);
        long t = SystemClock.uptimeMillis();
        // A bare UP at (10, 10) ends the drag so the wheel settles on the scrolled position, given
        // 200 ms of idle time before OK is pressed.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        click(dialog.getWindow().getDecorView(), R.id.btnDialogOk);
        // OK must close the dialog.
        assertFalse(dialog.isShowing());
    }
}
