package com.norralin.wowpower.loader;

import android.content.Context;
import android.content.Intent;

import com.norralin.wowpower.model.SPManager;
import com.norralin.wowpower.model.TaskFiltConditionModel;
import com.norralin.wowpower.model.UserBean;
import com.norralin.wowpower.view.activity.sign.LoginActivity;
import com.wowpower.tools.httphelper.HttpConnectionManager;
import com.wowpower.tools.httphelper.HttpResponseResult;
import com.wowpower.tools.httphelper.HttpResponseResultStream;
import com.wowpower.tools.util.CodeException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one door to the server, and the state of the login it shares with every screen.
 */
public class BaseNetController {

    /** 登录用户信息，null 表示未登录 */
    public static UserBean USER_LOGIN_BEAN;

    /** 个人中心金额显示切换次数：偶数显示，奇数隐藏 */
    public static int COUNT = 0;

    /** 账户余额 */
    public static String ACCOUNT_BALANCE;

    /** 游戏押金 */
    public static String GameDeposit;

    /** 任务筛选条件 */
    public static TaskFiltConditionModel taskFiltConditionModel;

    private static Context sAppContext;

    private BaseNetController() {
    }

    public static void init(Context context, Object cfg) {
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Sends the request and returns the body of a 2xx answer whatever its resCode; any other status
     * throws a CodeException with the status as code and the answer's resMsg as detail message.
     */
    public static String request(String url, String method, Map<String, String> headers,
            Map<String, String> params) throws Exception {
        HttpResponseResult result = HttpConnectionManager.request(url, method, headers, params);
        int status = result.getStatusCode();
        String body = result.getResult();
        if (status < 200 || status >= 300) {
            throw new CodeException(status, getResMsg(body));
        }
        return body;
    }

    /**
     * Opens the answer of a GET as a stream (the version update download). Only true is passed for
     * b, whose meaning the callers do not show.
     */
    public static HttpResponseResultStream requestUpdate(String url, boolean b) throws Exception {
        return HttpConnectionManager.requestStream(url, "GET", null, null);
    }

    /**
     * Ends the login and opens the login screen on a new task, closing every other screen. Does no
     * View work, so it may run on any thread.
     */
    public static void jumpLogin(Context ctx) {
        USER_LOGIN_BEAN = null;
        Context context = ctx != null ? ctx.getApplicationContext() : null;
        if (context == null) {
            context = sAppContext;
        }
        if (context == null) {
            return;
        }
        SPManager.removePwd(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static String getResMsg(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body).optString("resMsg", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
