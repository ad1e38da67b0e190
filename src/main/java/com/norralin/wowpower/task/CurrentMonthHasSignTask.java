/*
 * Fetches a month's sign-in record and publishes it through the static
 * CalendarFragment.signDayBean field for the calendar to read. onPreExecute opens a cancelable
 * progress dialog whose dismiss listener sets isCancelled. The request step POSTs the caller's
 * parameter map, then onPostExecute or onException closes the dialog and reacts. Both result hooks
 * detach the listener before dismissing, so their own dismiss is not taken for a user cancel.
 * onPreExecute must run first, because both hooks use the dialog it creates.
 */
package com.norralin.wowpower.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.CalendarFragment;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.SignDayBean;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.Map;

import org.json.JSONObject;

public class CurrentMonthHasSignTask extends AsyncWeakTask<Object, Object, Object> {

    private Activity mActivity;
    private Map<String, String> requestParamterMap;
    private ProgressDialog progressDialog = null;
    /**
     * Only the dialog's dismiss listener sets this; once it is true, both result hooks return
     * before touching the dialog or showing anything.
     */
    private boolean isCancelled = false;

    public CurrentMonthHasSignTask(Activity activity,Map<String, String> requestParamterMap) {
        super();
        this.mActivity = activity;
        this.requestParamterMap = requestParamterMap;

    }

    @Override
    protected Object doInBackgroundImpl(Object... params) throws Exception {
        // The caller's map is sent unchanged as the POST parameters; any exception thrown by the
        // request goes on to onException.
        return BaseNetController.request("http://www.appserver.example/app/signInDetailSerach", "POST", null, requestParamterMap);
    }

    @Override
    protected void onPreExecute(Object[] objs) {
        super.onPreExecute(objs);

        // The last two arguments make the dialog indeterminate and cancelable, so a back press
        // dismisses it and, through the listener below, marks the task cancelled.
        progressDialog = ProgressDialog.show(mActivity, mActivity.getString(R.string.personal_info_dialog_head_upload_title), mActivity.getString(R.string.get_sign_data), true,
                true);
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

        // On a user cancel the dialog is already gone, so nothing is dismissed here.
        if (isCancelled || result == null) {
            return;
        }

        progressDialog.setOnDismissListener(null);
        progressDialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            // Only resCode 1 updates the shared bean; any other code is silently ignored.
            if (jsonObject.getInt("resCode") == 1) {


                SignDayBean signDayBean = new SignDayBean();

                String data = jsonObject.getString("data");
                // An empty data string still publishes a fresh bean with null data, replacing
                // whatever the static field held before instead of leaving it unchanged.
                if (data != null && !TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    signDayBean = gson.fromJson(data, SignDayBean.class);
                    CalendarFragment.signDayBean = signDayBean;

                } else {
                    signDayBean.setData(null);
                    CalendarFragment.signDayBean = signDayBean;
                }

            }

        } catch (Exception e) {
            // Bad JSON, or a missing resCode or data key, lands here and shows the generic
            // get-data-error toast.
            e.printStackTrace();
            ToastManager.showLong(mActivity, mActivity.getString(R.string.get_data_error));
        }
    }

    @Override
    protected void onException(Object[] objs, Exception e) {
        super.onException(objs, e);
        if (isCancelled) {
            return;
        }

        progressDialog.setOnDismissListener(null);
        progressDialog.dismiss();

        // A CodeException's detail message is shown when it is non-empty, with the get-data-error
        // text as fallback; any other exception shows the plain error string.
        if (e instanceof CodeException) {
            String resMsg = ((CodeException) e).getDetailMessage();

            if (!TextUtils.isEmpty(resMsg)) {
                ToastManager.showLong(mActivity, resMsg);
            } else {
                ToastManager.showLong(mActivity, mActivity.getString(R.string.get_data_error));
            }


        } else {
            ToastManager.showLong(mActivity, mActivity.getString(R.string.error));

        }


    }
}
