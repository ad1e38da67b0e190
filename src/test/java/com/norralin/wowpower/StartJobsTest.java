/*
 * Robolectric tests that drive the app's start-up flows through its real activities, talking to a
 * local test server. The flows covered are cold start, log in, register, the protocol page, the
 * version update, the main screen tabs and quitting. Each test starts an activity, types into and
 * taps views by id, then checks the activity started next, the last toast, the latest dialog or
 * what SPManager saved. Account and version data on the server are changed inside blocks
 * synchronized on server.store(), the same monitor sentCode takes when reading it, before the
 * screen under test asks for them.
 */
package com.norralin.wowpower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.SPManager;
import com.norralin.wowpower.util.DesUtils;
import com.norralin.wowpower.view.activity.GenericActivity;
import com.norralin.wowpower.view.activity.MainActivity;
import com.norralin.wowpower.view.activity.ProtocolActivity;
import com.norralin.wowpower.view.activity.WelcomeActivity;
import com.norralin.wowpower.view.activity.gesture.GestureInitActivity;
import com.norralin.wowpower.view.activity.gesture.GestureVerifyActivity;
import com.norralin.wowpower.view.activity.sign.LoginActivity;
import com.norralin.wowpower.view.activity.sign.RegisterActivity;
import com.wowpower.tools.view.customview.TabPager;
import com.wowpower.tools.view.customview.TextProgress;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.Store;

/** Cold start, log in, register, protocol page, version update, main screen and quit. */
public class StartJobsTest extends AppTestBase {

    /**
     * Replaces the field's whole text, so typing into the same id twice keeps only the second
     * value, as registerUpToTheCode does with ten digits and then eleven.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // Searching from the decor view finds the id anywhere in the activity's window, not only
        // in its content layout.
        click(a.getWindow().getDecorView(), id);
    }

    private static String name(Intent intent) {
        // getComponent() is null for an intent with no explicit component, so this throws unless
        // the intent names an activity class; callers pass only intents they expect to start a
        // screen.
        return intent.getComponent().getClassName();
    }

    /**
     * Both fields are filled before the tap, and the same activity is returned so a test can chain
     * start and log in in one expression.
     */
    private LoginActivity logIn(LoginActivity login, String number, String password) {
        type(login, R.id.et_user_name_login, number);
        type(login, R.id.et_user_password, password);
        tap(login, R.id.btn_user_login);
        return login;
    }

    @Test
    public void coldStartWithNothingSavedOpensLoginAndAddsShortcut() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // With no saved account the welcome screen goes straight to log in and finishes itself.
        assertEquals(LoginActivity.class.getName(), name(nextStarted()));
        assertTrue(welcome.isFinishing());
        // Index 0 expects the launcher shortcut to be the first broadcast the app sent in this
        // test.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(WelcomeActivity.class.getName(), name(launch));
    }

    @Test
    public void coldStartWithSavedPasswordLogsInToTheLock() throws Exception {
        // Turns on the gesture lock for the demo account, with a DES-encrypted gesture password,
        // so its login answer leads to the lock screen rather than the main screen.
        synchronized (server.store()) {
            Store.Account a = server.store().account(DEMO_NUMBER);
            a.gestureSwitch = "1";
            a.gesturePassword = DesUtils.DesEncryptPwd("14789");
        }
        // An account plus an encrypted password is what makes the welcome screen log in by itself.
        SPManager.saveAccount(RuntimeEnvironment.getApplication(), DEMO_NUMBER);
        SPManager.savePwd(RuntimeEnvironment.getApplication(), DesUtils.DesEncryptPwd(DEMO_PASSWORD));
        start(WelcomeActivity.class);
        Intent next = waitForStarted();
        assertEquals(GestureVerifyActivity.class.getName(), name(next));
        assertEquals("1", next.getStringExtra("flat"));
        // The automatic login fills the static USER_LOGIN_BEAN shared across screens.
        assertEquals(DEMO_NUMBER, BaseNetController.USER_LOGIN_BEAN.getMobileNumber());
    }

    @Test
    public void coldStartWithRefusedPasswordShowsMessageAndLogin() throws Exception {
        SPManager.saveAccount(RuntimeEnvironment.getApplication(), DEMO_NUMBER);
        // The saved password is encrypted the same way as a real one but does not match, so the
        // server refuses it.
        SPManager.savePwd(RuntimeEnvironment.getApplication(), DesUtils.DesEncryptPwd("wrong999"));
        start(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), name(waitForStarted()));
        assertEquals("手机号或密码错误", lastToast());
        // A refused saved password is cleared, so the next cold start goes to log in without
        // retrying it.
        assertNull(SPManager.getPwd(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logInWithSwitchOffOpensMain() throws Exception {
        LoginActivity login = logIn(start(LoginActivity.class), DEMO_NUMBER, DEMO_PASSWORD);
        // The progress dialog is already up right after the tap, before the login answer arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(MainActivity.class.getName(), name(waitForStarted()));
        assertTrue(login.isFinishing());
        // A successful login saves the account number for the next cold start.
        assertEquals(DEMO_NUMBER, SPManager.getAccount(login));
    }

    @Test
    public void logInRefusesMissingOrWrongInput() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Checks the validation order: empty number, then a malformed ten-digit number, then empty
        // password, and only then the server's refusal.
        tap(login, R.id.btn_user_login);
        assertEquals(login.getString(R.string.mobile_not_impety), lastToast());
        logIn(login, "2380013800", "");
        assertEquals(login.getString(R.string.warn_input_correct_mobile), lastToast());
        logIn(login, DEMO_NUMBER, "");
        assertEquals(login.getString(R.string.psw_not_impety), lastToast());
        logIn(login, DEMO_NUMBER, "wrong999");
        waitUntil(() -> "手机号或密码错误".equals(lastToast()));
        // A refused login starts no screen and leaves the login screen open.
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    /** From the login screen to the register screen, through the number step to the code sent by SMS. */
    private RegisterActivity registerUpToTheCode(LoginActivity login, String number) throws Exception {
        // Register reuses et_register_name for the number and later the code, and et_get_auth_code
        // is its next step button.
        tap(login, R.id.btn_go_register);
        RegisterActivity reg = follow(RegisterActivity.class, nextStarted());
        Button next = reg.findViewById(R.id.et_get_auth_code);
        type(reg, R.id.et_register_name, number.substring(0, 10));
        // Ten digits keep the next button disabled; the eleventh enables it.
        assertFalse(next.isEnabled());
        type(reg, R.id.et_register_name, number);
        assertTrue(next.isEnabled());
        tap(reg, R.id.et_get_auth_code);
        tap(reg, R.id.btn_get_code);
        // The code row is shown only once the server has answered the send-code request.
        waitUntil(() -> reg.findViewById(R.id.ll_auth_code).getVisibility() == View.VISIBLE);
        return reg;
    }

    private String sentCode(String number) {
        synchronized (server.store()) {
            // The server records the last code it sent for each number; reading it under the
            // store's lock matches how tests write to it.
            return server.store().checkCodes.get(number);
        }
    }

    private static void details(RegisterActivity reg, String password, String confirm) {
        type(reg, R.id.et_nickname, "小蛙");
        type(reg, R.id.et_password, password);
        type(reg, R.id.et_confirm_password, confirm);
        // The submit button must already be enabled here, or the form would be refused before any
        // password check.
        assertTrue(reg.findViewById(R.id.et_get_auth_code).isEnabled());
        tap(reg, R.id.et_get_auth_code);
    }

    @Test
    public void registerCreatesTheAccountThatThenLogsIn() throws Exception {
        String number = "13912345678";
        LoginActivity login = start(LoginActivity.class);
        RegisterActivity reg = registerUpToTheCode(login, number);
        // The prompt masks the middle six digits: "13912345678" keeps "139" and "78".
        assertEquals("验证码已发送到手机139******78", ((TextView) reg.findViewById(R.id.tv_prompt)).getText());
        Button getCode = reg.findViewById(R.id.btn_get_code);
        assertTrue(getCode.getText().toString().startsWith("已发送"));
        // Advancing the main looper past 60 seconds lets the resend countdown run out, so the
        // button text returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());

        type(reg, R.id.et_register_name, sentCode(number));
        tap(reg, R.id.et_get_auth_code);
        // Once the code is accepted the same button becomes the final submit.
        assertEquals(reg.getString(R.string.complete_register),
                ((Button) reg.findViewById(R.id.et_get_auth_code)).getText().toString());
        details(reg, "frog2024ok", "frog2024ok");
        // The register screen finishes after success, leaving the earlier login screen to reuse.
        waitUntil(reg::isFinishing);
        logIn(login, number, "frog2024ok");
        // A fresh account has no gesture password, so logging in leads to gesture setup rather
        // than the main screen.
        assertEquals(GestureInitActivity.class.getName(), name(waitForStarted()));
    }

    @Test
    public void registerRefusesWrongCodeBadPasswordsAndATakenNumber() throws Exception {
        RegisterActivity reg = registerUpToTheCode(start(LoginActivity.class), DEMO_NUMBER);
        // A code that does not match is refused before the details step.
        type(reg, R.id.et_register_name, "000000");
        tap(reg, R.id.et_get_auth_code);
        assertEquals("验证码错误", lastToast());
        type(reg, R.id.et_register_name, sentCode(DEMO_NUMBER));
        tap(reg, R.id.et_get_auth_code);
        // Each call resubmits the form; the toasts come in the order length, then mismatch, then
        // the taken number.
        details(reg, "short1", "short1");
        assertEquals("密码长度8-20位有效数字+字母组成", lastToast());
        details(reg, "frog2024ok", "frog2024no");
        assertEquals("两次输入的密码不一致", lastToast());
        details(reg, "frog2024ok", "frog2024ok");
        // The demo number already has an account, and that refusal arrives only from the server,
        // hence the wait.
        waitUntil(() -> "该手机号已注册".equals(lastToast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void protocolPageOpensFromRegister() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class);
        tap(reg, R.id.tv_wow_protocol);
        ProtocolActivity protocol = follow(ProtocolActivity.class, nextStarted());
        // The title bar text and the web view's last loaded URL show the protocol page opened.
        assertEquals("蛙宝协议", ((TextView) protocol.findViewById(R.id.gen_title_tv)).getText().toString());
        WebView web = protocol.findViewById(R.id.wv_protocol);
        assertEquals("http://www.protocol-site.example/xy.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Other dialogs such as the login progress dialog can be the latest first, so this waits for
     * one that holds the update text view.
     */
    private static Dialog waitForUpdateDialog() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvClientInfo) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionDownloadsAndOffersTheInstaller() throws Exception {
        // Mounted external storage is needed for the download to be written to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginDemo();
        MainActivity main = start(MainActivity.class);
        Dialog dialog = waitForUpdateDialog();
        Store.Version version = server.store().version;
        assertEquals(version.description, ((TextView) dialog.findViewById(R.id.tvClientInfo)).getText().toString());
        // Tapping the button starts the download and shows the progress bar inside the same
        // dialog.
        dialog.findViewById(R.id.btnClientInfo).performClick();
        TextProgress progress = dialog.findViewById(R.id.tpClientInfo);
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent install = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, progress.getProgress());
        // The installer points at the downloaded file, whose bytes must equal what the server
        // served.
        assertArrayEquals(server.store().download, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateDialogClosesAndNoDialogWhenNotNewer() throws Exception {
        MainActivity main = start(MainActivity.class);
        Dialog dialog = waitForUpdateDialog();
        // The close icon dismisses the dialog without finishing the main screen.
        dialog.findViewById(R.id.ivClientInfoTop).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        synchronized (server.store()) {
            // Version code "1" is not newer than the app, so no update dialog should appear.
            server.store().version.versionCode = "1";
        }
        // Clears the remembered dialog so a stale one from the first start cannot pass the null
        // check.
        ShadowDialog.reset();
        start(MainActivity.class);
        // Several settles give the version check time to answer before the absence of a dialog is
        // checked.
        for (int i = 0; i < 5; i++) {
            settle();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Checks the pager index and that among the three tabs only the selected one shows its name.
     */
    private static void assertSelectedTab(MainActivity main, int selected) {
        assertEquals(selected, ((TabPager) main.findViewById(R.id.tpMain)).getCurrentItem());
        LinearLayout tabs = main.findViewById(R.id.llMainTab);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == selected ? View.VISIBLE : View.GONE,
                    tabs.getChildAt(i).findViewById(R.id.tvMainTabIndexName).getVisibility());
        }
    }

    @Test
    public void mainScreenTabsSwitchByTapAndSwipeAndSignButtonRoutes() throws Exception {
        MainActivity main = start(MainActivity.class);
        LinearLayout tabs = main.findViewById(R.id.llMainTab);
        assertSelectedTab(main, 0);
        View pager = main.findViewById(R.id.tpMain);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) { // a finger swipes from right to left
            // Nine events 20 ms apart, with x going from 0.9 to 0.1 of the width (at i = 8, 0.9 -
            // 0.8), make a swipe long enough to turn one page.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, pager.getWidth() * (0.9f - i * 0.1f),
                    pager.getHeight() / 2f, 0));
        }
        assertSelectedTab(main, 1);
        tabs.getChildAt(2).performClick();
        assertSelectedTab(main, 2);

        // With nobody logged in, the sign button routes to log in.
        settle();
        assertNull(nextStarted());
        tap(main, R.id.btnMainSign);
        assertEquals(LoginActivity.class.getName(), name(nextStarted()));
        loginDemo();
        tap(main, R.id.btnMainSign);
        Intent sign = nextStarted();
        assertEquals(GenericActivity.class.getName(), name(sign));
        // Once logged in, the same button opens the generic screen with a SignFragment action.
        assertEquals("SignFragment", ((Action) sign.getSerializableExtra(GenericActivity.EXTRA_ACTION)).getType());
    }

    @Test
    public void secondBackWithinTwoSecondsQuits() throws Exception {
        loginDemo();
        MainActivity main = start(MainActivity.class);
        // The first back only shows the quit tip.
        pressBack(main);
        assertEquals(main.getString(R.string.main_quit_tip), lastToast());
        // Waiting past two seconds lets the window lapse, so the next back counts as a first press
        // again and does not quit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        pressBack(main);
        assertFalse(main.isFinishing());
        // A third press inside the window finishes the main screen.
        pressBack(main);
        assertTrue(main.isFinishing());
    }
}
