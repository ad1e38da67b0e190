package com.norralin.wowpower;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.UserBean;
import com.norralin.wowpower.util.DesUtils;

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
        waitUntil(() -> (found[0] = nextStarted()) != null);
        return found[0];
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
