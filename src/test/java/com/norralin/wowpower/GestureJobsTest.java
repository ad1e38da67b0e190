/*
 * Exercises the gesture lock under Robolectric against a test server whose account store the tests
 * both seed and read back. Each test sets the demo account's gesture switch and encrypted pattern
 * with demoGesture, logs in through the real login screen, and then drives the gesture panel with
 * synthetic touches from draw. It checks the hint text, the next activity the app started and the
 * stored account fields. A wrong drawing must be followed by afterWrong before the next draw,
 * because the panel only takes new input once its delay has passed.
 */
package com.norralin.wowpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.util.DesUtils;
import com.norralin.wowpower.view.activity.BaseActivity;
import com.norralin.wowpower.view.activity.GenericActivity;
import com.norralin.wowpower.view.activity.GenericTitleActivity;
import com.norralin.wowpower.view.activity.MainActivity;
import com.norralin.wowpower.view.activity.ProtocolActivity;
import com.norralin.wowpower.view.activity.gesture.GestureInitActivity;
import com.norralin.wowpower.view.activity.gesture.GestureModifyActivy;
import com.norralin.wowpower.view.activity.gesture.GestureSetActivity;
import com.norralin.wowpower.view.activity.gesture.GestureVerifyActivity;
import com.norralin.wowpower.view.activity.gesture.ResetGesturePW;
import com.norralin.wowpower.view.activity.sign.LoginActivity;
import com.norralin.wowpower.view.activity.sign.RegisterActivity;
import com.wowpower.tools.util.CodeException;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Store;

/** The gesture lock: first set-up, unlock, lock on return, forgot, change from settings, switch account. */
public class GestureJobsTest extends AppTestBase {

    /**
     * Nodes are numbered 1 to 9 row by row, as in draw, so this is the left column top to bottom
     * and then along the bottom row to the right corner; "12369" serves throughout as the wrong
     * drawing.
     */
    private static final String PATTERN = "14789";

    @Before
    public void backgroundData() {
        // Android has answered true here since 4.0; Robolectric's default is false.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setBackgroundDataSetting(true);
    }

    /** Sets the demo account's gesture on the stand-in: switch on, with this pattern ("" for none). */
    private void demoGesture(String pattern) {
        // The account is changed while holding the store's monitor, the same lock every other
        // store access in these tests takes.
        synchronized (server.store()) {
            Store.Account a = server.store().account(DEMO_NUMBER);
            // The switch is set to "1" even when the pattern is empty; a switched-on account with
            // no pattern sends login to GestureInitActivity, and one with a pattern sends it to
            // GestureVerifyActivity.
            a.gestureSwitch = "1";
            // An empty argument is stored as the empty string rather than being encrypted, so "no
            // pattern" stays recognisable.
            a.gesturePassword = pattern.isEmpty() ? "" : DesUtils.DesEncryptPwd(pattern);
        }
    }

    /**
     * Takes the account under the store lock; callers then read its fields after the lock is
     * released.
     */
    private Store.Account demo() {
        synchronized (server.store()) {
            return server.store().account(DEMO_NUMBER);
        }
    }

    /** Logs in on the login screen; the screen the app goes to. */
    private Intent logIn() throws Exception {
        // The intent returned is the one that follows login, which depends on the account's
        // gesture state seeded beforehand.
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name_login)).setText(DEMO_NUMBER);
        ((EditText) login.findViewById(R.id.et_user_password)).setText(DEMO_PASSWORD);
        click(login.getWindow().getDecorView(), R.id.btn_user_login);
        return waitForStarted();
    }

    /** Draws the pattern (nodes 1-9, row by row) with one finger on the screen's gesture panel. */
    private static void draw(Activity a, String pattern) {
        // The decor is measured and laid out again at its own size so that the panel has a real
        // width and height before any touch coordinates are computed from them.
        View decor = a.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        // The touch target is the first child of the first child of the gesture container.
        View line = ((ViewGroup) ((ViewGroup) a.findViewById(R.id.gesture_container)).getChildAt(0)).getChildAt(0);
        // Side is one third of the shorter edge, so the 3x3 grid is a square centred in the view;
        // the offsets below split any leftover width or height evenly.
        float side = Math.min(line.getWidth(), line.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs length + 1 times: DOWN on the first node, MOVE on each following node, and
        // a final UP on the last node again. For "14789" that is DOWN at 1, MOVE at 4, 7, 8 and 9,
        // then UP at 9.
        for (int i = 0, last = pattern.length(); i <= last; i++) {
            // The digit becomes an index from 0 to 8, with column n % 3 and row n / 3; '8' gives n
            // = 7, which is column 1 and row 2, the centre of the bottom row.
            int n = pattern.charAt(Math.min(i, last - 1)) - '1';
            // Math.min clamps the last pass back to the final character, so the UP lands where the
            // last MOVE did.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (line.getWidth() - 3 * side) / 2
                    + side * (n % 3 + 0.5f), (line.getHeight() - 3 * side) / 2 + side * (n / 3 + 0.5f), 0));
        }
        // Idling runs whatever the panel posted, so the hint text is updated before the caller
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the wrong drawing's 800 ms pass, after which the panel takes a new one. */
    private static void afterWrong() {
        // Waiting 900 ms covers the 800 ms delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String info(Activity a) {
        return ((TextView) a.findViewById(R.id.hand_info)).getText().toString();
    }

    @Test
    public void firstSetUpSavesThePatternAndOpensMain() throws Exception {
        demoGesture("");
        // The four-node drawing is refused with gesture_info2 and is not taken as the first entry;
        // PATTERN is then taken, and a mismatching second drawing gives gesture_info3 and needs
        // afterWrong.
        GestureInitActivity init = follow(GestureInitActivity.class, logIn());
        draw(init, "1234");
        assertEquals(init.getString(R.string.gesture_info2), info(init));
        draw(init, PATTERN);
        assertEquals(init.getString(R.string.gesture_set_info2), info(init));
        draw(init, "12369");
        assertEquals(init.getString(R.string.gesture_info3), info(init));
        afterWrong();
        draw(init, PATTERN);
        assertEquals(MainActivity.class.getName(), name(waitForStarted()));
        assertTrue(init.isFinishing());
        // The server keeps the pattern encrypted, so it is decrypted before comparing.
        assertEquals(PATTERN, DesUtils.DesDecryptPwd(demo().gesturePassword));
        assertEquals("1", demo().gestureSwitch);
    }

    @Test
    public void firstSetUpWithTheNetworkDownSaysSoAndStays() throws Exception {
        demoGesture("");
        GestureInitActivity init = follow(GestureInitActivity.class, logIn());
        // the server can no longer be reached
        System.setProperty("wowpower.server", "http://127.0.0.1:1");
        draw(init, PATTERN);
        // Both drawings match, so no afterWrong is needed between them.
        draw(init, PATTERN);
        // The error toast arrives only after the failed request, hence the wait rather than a
        // direct assertion.
        waitUntil(() -> init.getString(R.string.error).equals(lastToast()));
        assertNull(nextStarted());
        assertFalse(init.isFinishing());
    }

    @Test
    public void skipBySkipTextOrBackTurnsTheSwitchOff() throws Exception {
        demoGesture("");
        Intent next = logIn();
        GestureInitActivity init = follow(GestureInitActivity.class, next);
        // The toolbar's right-hand text is the skip control.
        click(init.getWindow().getDecorView(), R.id.tvGenericSecondTopToolbarRight);
        assertEquals(MainActivity.class.getName(), name(waitForStarted()));
        assertEquals("0", demo().gestureSwitch);

        // The account is seeded again because the first skip set its switch to "0"; the same
        // post-login intent then rebuilds the screen for the back-button path.
        demoGesture("");
        GestureInitActivity again = start(GestureInitActivity.class, next);
        pressBack(again);
        assertEquals(MainActivity.class.getName(), name(waitForStarted()));
        assertEquals("0", demo().gestureSwitch);
    }

    @Test
    public void unlockWithThePatternOpensMain() throws Exception {
        demoGesture(PATTERN);
        Intent next = logIn();
        // The extra is read under its own name, "flat", and must be "1" when a pattern is already
        // set.
        assertEquals("1", next.getStringExtra("flat"));
        GestureVerifyActivity verify = follow(GestureVerifyActivity.class, next);
        draw(verify, "12369");
        // After one miss the hint counts down to four tries left, which makes five tries in all,
        // as the next test relies on.
        assertEquals("手势密码错误，还可以再输入4次", info(verify));
        afterWrong();
        draw(verify, PATTERN);
        assertTrue(verify.isFinishing());
        assertEquals(MainActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void fifthWrongPatternLocksTheAccountAndGoesToLogin() throws Exception {
        demoGesture(PATTERN);
        GestureVerifyActivity verify = follow(GestureVerifyActivity.class, logIn());
        // Four misses leave the last-chance hint, gesture_info6; the fifth miss gives
        // gesture_info5, opens login, sets gestureLock to "1" and clears the in-memory login.
        for (int i = 1; i <= 4; i++) {
            draw(verify, "12369");
            afterWrong();
        }
        assertEquals(verify.getString(R.string.gesture_info6), info(verify));
        draw(verify, "12369");
        assertEquals(verify.getString(R.string.gesture_info5), info(verify));
        assertEquals(LoginActivity.class.getName(), name(waitForStarted()));
        assertEquals("1", demo().gestureLock);
        assertNull(BaseNetController.USER_LOGIN_BEAN);
    }

    @Test
    public void fifthWrongPatternOfflineAlsoEndsTheLogin() throws Exception {
        demoGesture(PATTERN);
        GestureVerifyActivity verify = follow(GestureVerifyActivity.class, logIn());
        ConnectivityManager cm = (ConnectivityManager) verify.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the fifth miss must still end the session locally.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int i = 1; i <= 5; i++) {
            draw(verify, "12369");
            afterWrong();
        }
        assertEquals(LoginActivity.class.getName(), name(waitForStarted()));
        assertNull(BaseNetController.USER_LOGIN_BEAN);

        // the change screen's check of the old pattern counts the same way
        loginDemo();
        // With a pattern set, the settings row rlGestureBg opens the change screen, whose check of
        // the old pattern is driven here with five misses as well.
        click(start(GenericTitleActivity.class, settingsIntent()).getWindow().getDecorView(), R.id.rlGestureBg);
        GestureModifyActivy modify = follow(GestureModifyActivy.class, nextStarted());
        for (int i = 1; i <= 5; i++) {
            draw(modify, "12369");
            afterWrong();
        }
        assertEquals(LoginActivity.class.getName(), name(waitForStarted()));
        assertNull(BaseNetController.USER_LOGIN_BEAN);
    }

    /**
     * This builds the settings screen directly: GenericTitleActivity is given an Action whose type
     * names the settings fragment under EXTRA_ACTION.
     */
    private static Intent settingsIntent() {
        Action action = new Action();
        action.setType("PersonalSettingFragment");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericTitleActivity.class);
        return intent.putExtra(GenericActivity.EXTRA_ACTION, action);
    }

    @Test
    public void comingBackToTheFrontOpensTheLock() throws Exception {
        demoGesture(PATTERN);
        loginDemo();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // another screen of the app in front, then back: no lock
        main.pause();
        ActivityController<GenericTitleActivity> other = Robolectric.buildActivity(GenericTitleActivity.class,
                settingsIntent()).setup();
        main.stop();
        other.pause();
        main.restart().resume(); // Robolectric's restart() runs onStart too
        other.stop().destroy();
        assertNull(nextStarted());
        // the app goes to the back and returns: the lock opens, and the right pattern just closes it
        main.pause().stop().restart().resume();
        Intent lock = nextStarted();
        assertEquals(GestureVerifyActivity.class.getName(), name(lock));
        ActivityController<GestureVerifyActivity> verify = Robolectric.buildActivity(GestureVerifyActivity.class,
                lock).setup();
        // Here the correct pattern only finishes the lock and starts nothing, unlike the unlock
        // after login, which opens MainActivity.
        draw(verify.get(), PATTERN);
        assertTrue(verify.get().isFinishing());
        assertNull(nextStarted());
        verify.pause().stop().destroy();
        // the screens that set isActive are never locked
        main.pause().stop();
        for (Class<? extends BaseActivity> type : Arrays.asList(LoginActivity.class, RegisterActivity.class,
                ProtocolActivity.class, ResetGesturePW.class, GestureInitActivity.class, GestureVerifyActivity.class)) {
            // Each listed screen is built without extras and sent to the back and returned on its
            // own; none of them may start a lock.
            ActivityController<? extends BaseActivity> c = Robolectric.buildActivity(type).setup();
            c.pause().stop().restart().resume();
            assertNull(type.getSimpleName(), nextStarted());
            c.pause().stop();
        }
    }

    @Test
    public void forgotGestureChecksTheLoginPasswordAndSetsANewPattern() throws Exception {
        demoGesture(PATTERN);
        Intent next = logIn();
        assertEquals(GestureVerifyActivity.class.getName(), name(next));
        ActivityController<GestureVerifyActivity> lock = Robolectric.buildActivity(GestureVerifyActivity.class,
                next).setup();
        GestureVerifyActivity verify = lock.get();
        click(verify.getWindow().getDecorView(), R.id.forget_pas);
        ResetGesturePW reset = follow(ResetGesturePW.class, nextStarted());
        // The lock screen is stopped underneath the reset screen as it would be in a real back
        // stack, so that it can be restarted later.
        lock.pause().stop();
        ((EditText) reset.findViewById(R.id.et_user_password)).setText("wrong999");
        // The button with id et_get_auth_code submits the login password; a wrong one only gives
        // the error toast.
        click(reset.getWindow().getDecorView(), R.id.et_get_auth_code);
        waitUntil(() -> "密码错误".equals(lastToast()));
        ((EditText) reset.findViewById(R.id.et_user_password)).setText(DEMO_PASSWORD);
        click(reset.getWindow().getDecorView(), R.id.et_get_auth_code);
        // The right password opens GestureSetActivity, where two matching drawings save "12369" as
        // the new pattern.
        GestureSetActivity set = follow(GestureSetActivity.class, waitForStarted());
        draw(set, "12369");
        draw(set, "12369");
        waitUntil(set::isFinishing);
        assertEquals("12369", DesUtils.DesDecryptPwd(demo().gesturePassword));

        // back on the same lock screen: the new pattern opens the main screen, the old one is refused
        lock.restart().resume();
        draw(verify, PATTERN);
        assertFalse(verify.isFinishing());
        afterWrong();
        draw(verify, "12369");
        assertTrue(verify.isFinishing());
        assertEquals(MainActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void loginWithThePasswordEndsTheLockSoANewPatternSaves() throws Exception {
        demoGesture(PATTERN);
        GestureVerifyActivity verify = follow(GestureVerifyActivity.class, logIn());
        for (int i = 1; i <= 5; i++) {
            draw(verify, "12369");
            afterWrong();
        }
        assertEquals(LoginActivity.class.getName(), name(waitForStarted()));
        draw(follow(GestureVerifyActivity.class, logIn()), PATTERN);
        assertEquals(MainActivity.class.getName(), name(nextStarted()));
        click(start(GenericTitleActivity.class, settingsIntent()).getWindow().getDecorView(), R.id.rlGestureBg);
        GestureModifyActivy modify = follow(GestureModifyActivy.class, nextStarted());
        // The change screen takes the old pattern first, then the new one twice.
        for (String pattern : new String[] {PATTERN, "35789", "35789"}) {
            draw(modify, pattern);
        }
        waitUntil(modify::isFinishing);
        assertEquals("35789", DesUtils.DesDecryptPwd(demo().gesturePassword));
        assertEquals("0", demo().gestureLock);
        // A successful change only finishes the screen: nothing else starts and the session stays.
        assertNull(nextStarted());
        assertNotNull(BaseNetController.USER_LOGIN_BEAN);
    }

    @Test
    public void settingsOpensSetOrChangeAndChangeChecksTheOldPattern() throws Exception {
        demoGesture("");
        loginDemo();
        // Without a pattern the same row opens GestureSetActivity, and with one it opens the
        // change screen.
        click(start(GenericTitleActivity.class, settingsIntent()).getWindow().getDecorView(), R.id.rlGestureBg);
        assertEquals(GestureSetActivity.class.getName(), name(nextStarted()));

        demoGesture(PATTERN);
        loginDemo();
        click(start(GenericTitleActivity.class, settingsIntent()).getWindow().getDecorView(), R.id.rlGestureBg);
        GestureModifyActivy modify = follow(GestureModifyActivy.class, nextStarted());
        // The correct old pattern shows the user_lock view and the gesture_info toast.
        draw(modify, PATTERN);
        assertEquals(View.VISIBLE, modify.findViewById(R.id.user_lock).getVisibility());
        assertEquals(modify.getString(R.string.gesture_info), lastToast());
        draw(modify, "12369");
        assertEquals(modify.getString(R.string.gesture_modify_info2), info(modify));
        // hand_reset discards the unconfirmed new drawing and returns to the first-step hint.
        click(modify.getWindow().getDecorView(), R.id.hand_reset);
        assertEquals(modify.getString(R.string.gesture_modify_info1), info(modify));
        draw(modify, "35789");
        draw(modify, "35789");
        waitUntil(modify::isFinishing);
        assertEquals("35789", DesUtils.DesDecryptPwd(demo().gesturePassword));
    }

    @Test
    public void switchAccountEndsTheSessionAndOpensLogin() throws Exception {
        demoGesture(PATTERN);
        GestureVerifyActivity verify = follow(GestureVerifyActivity.class, logIn());
        click(verify.getWindow().getDecorView(), R.id.change_user);
        assertEquals(LoginActivity.class.getName(), name(waitForStarted()));
        assertNull(BaseNetController.USER_LOGIN_BEAN);
        // Polls until a fresh user-info request fails with a CodeException coded 401; a success or
        // any other exception returns false and keeps the wait going.
        waitUntil(() -> {
            try {
                BaseNetController.request("http://service.example/app/getUserInfoByMobilePhone", "GET", null, null);
                return false;
            } catch (Exception e) {
                return e instanceof CodeException && ((CodeException) e).getCode() == 401;
            }
        });
    }
}
