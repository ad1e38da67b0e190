/*
 * Posts a sign-in detail request for page 1 in the background and shows a cancellable progress
 * dialog while it runs. On a response whose resCode is 1, the full JSON is parsed into an
 * IsSignBean and sent as a local broadcast with action "com.norralin.wowpower.sign.success".
 * Dismissing the dialog sets isCancelled, and after that both onPostExecute and onException skip
 * all dialog and UI work. onPreExecute must run first, because it creates the dialog that both
 * later callbacks dismiss.
 */
package com.norralin.wowpower.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.IsSignBean;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 执行的签到操作的任务
 */
public class UserSignTask extends AsyncWeakTask<Object, Object, Object> {
    private ProgressDialog progressDialog;
    /**
     * Set only by the dialog's dismiss listener, so it means the user closed the dialog before the
     * request finished.
     */
    private boolean isCancelled;
    private Activity mActivity = null;
    private Map<String, String> requestMap;

    /**
     * The activity is not passed to super; it is kept in mActivity and used for the dialog,
     * strings, toasts and the broadcast manager.
     */
    public UserSignTask(Activity activity) {
        super();
        progressDialog = null;
        isCancelled = false;
        requestMap = new HashMap<String, String>();
        mActivity = activity;
    }

    @Override
    protected Object doInBackgroundImpl(Object... params) throws Exception {
        // Repeated runs overwrite the same key, so the map always holds a single page entry.
        requestMap.put("page", "1");
        return BaseNetController.request(
                "http://api.example/app/signInTodayDetail",
                "POST", null, requestMap);
    }

    @Override
    protected void onPreExecute(Object[] objs) {
        super.onPreExecute(objs);
        // Indeterminate and cancelable, so back or an outside tap dismisses it and fires the
        // listener below.
        progressDialog = ProgressDialog.show(
                mActivity,
                mActivity
                        .getString(R.string.personal_info_dialog_head_upload_title),
                mActivity.getString(R.string.is_sign), true, true);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isCancelled = true;
            }
        });
    }

    @Override
    protected void onPostExecute(Object[] objs, Object result) {
        super.onPostExecute(objs, result);
        // Runs only if the user has not dismissed the dialog and a response came back.
        if (!isCancelled && null != result) {
            // The listener is removed first so that this dismiss does not set isCancelled.
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
            try {
                // The response is parsed twice: once here to read resCode and once by Gson for the
                // bean; any other resCode does nothing, and parse errors are caught below.
                JSONObject myJsonObject = new JSONObject(result.toString());
                int resCode = myJsonObject
                        .getInt("resCode");
                if (resCode == 1) {
                    IsSignBean bean = new IsSignBean();
                    Gson gson = new Gson();
                   bean = gson.fromJson(result.toString(), new TypeToken<IsSignBean>() {}.getType());
                   LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
                    Intent intent = new Intent();
                    Bundle budle = new Bundle();
                    budle.putSerializable("isSignBean", bean);
                    intent.setAction("com.norralin.wowpower.sign.success");
                    intent.putExtras(budle);
                    mLocalBroadcastManager.sendBroadcast(intent);
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

        }
    }

    @Override
    protected void onException(Object[] objs, Exception e) {
        super.onException(objs, e);
        if (!isCancelled) {
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
            // A CodeException shows its detail message, or a generic data error if that message is
            // empty; any other exception shows the plain error string.
            if ((e instanceof CodeException)) {
                String resMsg = ((CodeException) e).getDetailMessage();
                if (!TextUtils.isEmpty(resMsg))
                    ToastManager.showLong(mActivity, resMsg);
                else
                    ToastManager.showLong(mActivity, mActivity.getString(R.string.get_data_error));
            } else {
                ToastManager.showLong(mActivity,
                        mActivity.getString(R.string.error));
            }
        }
    }
}
