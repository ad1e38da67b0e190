package com.norralin.wowpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.UserBean;
import com.norralin.wowpower.util.DesUtils;
import com.norralin.wowpower.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Starts the backend stand-in for each test, points the app at it with wowpower.server and clears the
 * app's login state; helpers to wait for background work and to log in the demo account.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String DEMO_NUMBER = "13800138000";
    protected static final String DEMO_PASSWORD = "wow12345";

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("wowpower.server", server.url());
        BaseNetController.USER_LOGIN_BEAN = null;
        BaseNetController.COUNT = 0;
        BaseNetController.ACCOUNT_BALANCE = null;
        BaseNetController.GameDeposit = null;
        BaseNetController.taskFiltConditionModel = null;
        // BaseActivity's count of started screens (lock on return) starts over, as in a new process.
        for (String name : new String[] {"sStartedCount", "sInBackground", "sLockPending"}) {
            java.lang.reflect.Field f = BaseActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == int.class ? (Object) 0 : (Object) false);
        }
        // The local broadcast singleton would keep the receivers of earlier tests' screens.
        java.lang.reflect.Field lbm = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        // The sign-in screen's shared state starts at this year, as in a new process.
        com.norralin.wowpower.fragment.SignFragment.currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        com.norralin.wowpower.fragment.SignFragment.selectedIndex = 21;
        com.norralin.wowpower.fragment.SignFragment.isChange = false;
        com.norralin.wowpower.fragment.CalendarFragment.signDayBean = new com.norralin.wowpower.model.SignDayBean();
        // The points screen's cached type names are loaded again, as in a new process.
        com.norralin.wowpower.view.activity.data.DAPointActivity.pointTypes.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the demo account in on the stand-in through the app's request, as UserLoginTask does. */
    protected UserBean loginDemo() throws Exception {
        String body = BaseNetController.request("http://www.app-server.example/app/login", "POST", null,
                params("mobileNumber", DEMO_NUMBER, "password", DesUtils.DesEncryptPwd(DEMO_PASSWORD)));
        UserBean user = new Gson().fromJson(new JSONObject(body).getString("data"), UserBean.class);
        BaseNetController.USER_LOGIN_BEAN = user;
        return user;
    }

    protected static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Runs the main looper, letting background loaders and tasks deliver, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Runs the main looper until background work has settled for a while. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its intent. */
    protected static Intent waitForStarted() throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitUntil(() -> found[0] != null || (found[0] = nextStarted()) != null);
        return found[0];
    }

    /** Checks that the intent opens the given screen, and builds that screen from it. */
    protected static <T extends Activity> T follow(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and releases the BACK key on the activity. */
    protected static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
