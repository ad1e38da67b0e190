/*
 * Runs live calls through BaseNetController.request and checks three outcomes: a success returns
 * the raw JSON body with resCode 1, a refused call throws CodeException carrying the server's
 * message, and a call refused with 401 before loginDemo() succeeds after it. A last test runs
 * TaskHotLoader's background work directly.
 */
package com.norralin.wowpower.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norralin.wowpower.AppTestBase;
import com.norralin.wowpower.model.TaskModel;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.adapterview.LoaderResult;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BaseNetControllerTest extends AppTestBase {

    @Test
    public void successReturnsTheBody() throws Exception {
        String body = BaseNetController.request("http://www.app-backend.example/app/getLastVersion", "GET", null,
                params("osType", "android"));
        JSONObject json = new JSONObject(body);
        assertEquals(1, json.getInt("resCode"));
        assertEquals("2", json.getJSONObject("data").getString("versionCode"));
    }

    @Test
    public void refusalThrowsTheServersMessage() throws Exception {
        try {
            BaseNetController.request("http://www.app-server.example/app/login", "POST", null,
                    params("mobileNumber", DEMO_NUMBER, "password", "wrong"));
            fail();
        } catch (CodeException e) {
            // The message is also the assertion text, so a failure shows what the server said.
            assertTrue(e.getDetailMessage(), e.getDetailMessage().length() > 0);
            assertTrue(e.getDetailMessage().contains("密码"));
        }
    }

    @Test
    public void sessionCarriesFromLoginToLaterCalls() throws Exception {
        try {
            BaseNetController.request("http://service.example/app/getUserInfoByMobilePhone", "GET", null, null);
            fail("answered without a login");
        } catch (CodeException expected) {
            // This check must come before loginDemo(); the 401 arrives as the exception's code,
            // not as a returned body.
            assertEquals(401, expected.getCode());
        }
        loginDemo();
        String body = BaseNetController.request("http://service.example/app/getUserInfoByMobilePhone", "GET", null, null);
        assertEquals(1, new JSONObject(body).getInt("resCode"));
    }

    @Test
    public void taskHotLoaderReturnsTheFeaturedGames() throws Exception {
        TaskHotLoader loader = new TaskHotLoader(RuntimeEnvironment.getApplication(), null, "0");
        // Calling loadInBackgroundImpl directly skips the loader's start and delivery, so the load
        // runs on the test thread; false asks for a non-refresh load.
        ArrayList<TaskModel> games = loader.loadInBackgroundImpl(false);
        // This holds only while the server's list has exactly five entries.
        assertEquals(5, games.size());
        assertFalse(games.get(0).getGameName().isEmpty());
    }
}
