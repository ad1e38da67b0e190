/*
 * Sends a claim request built by the caller and, on success, signals other screens through
 * broadcasts. onPreExecute shows a cancelable progress dialog that sets isCancelled when
 * dismissed, and the request step POSTs the caller's map unchanged. On resCode 1, onPostExecute
 * toasts a fixed success message, sends the response's data string in a local balance broadcast,
 * and sends a global "PersonalFragment" broadcast. onException shows the server's message or a
 * generic one unless the user cancelled.
 */
package com.norralin.wowpower.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.Map;

import org.json.JSONObject;

public class PurchaseTaskTask extends AsyncWeakTask<Object, Object, Object> {

    private Context mContext;
    /**
     * The map is kept by reference and read only when the request runs, so later changes by the
     * caller before that point are sent.
     */
    private Map<String, String> purchaseParamterMap;
    private ProgressDialog progressDialog = null;
    private boolean isCancelled = false;

    public PurchaseTaskTask(Context context, Map<String, String> purchaseParamterMap) {
        super();
        this.mContext = context;
        this.purchaseParamterMap = purchaseParamterMap;

    }

    @Override
    protected Object doInBackgroundImpl(Object... params) throws Exception {
        return BaseNetController.request("http://www.appserver.example/app/receiveGame", "POST", null, purchaseParamterMap);
    }

    @Override
    protected void onPreExecute(Object[] objs) {
        super.onPreExecute(objs);

        progressDialog = ProgressDialog.show(mContext, mContext.getString(R.string.personal_info_dialog_head_upload_title), mContext.getString(R.string.commit_request), true,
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

        // On a user cancel the dialog is already closed, so no dismiss is needed.
        if (isCancelled || result == null) {
            return;
        }

        progressDialog.setOnDismissListener(null);
        progressDialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            // Codes other than 1 give no feedback at all.
            if (jsonObject.getInt("resCode") == 1) {
                ToastManager.showLong(mContext, "领取成功");

                // LocalBroadcastManager delivers only inside this app process, while the second
                // intent goes through Context.sendBroadcast to any receiver registered for that
                // action.
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // data is read as a string, so an object value is passed as its JSON text; a
                // missing key throws after the toast and skips both broadcasts.
                bundle.putString("data", jsonObject.getString("data"));
                intent.setAction("com.norralin.wowpower.balance");
                intent.putExtras(bundle);
                localBroadcastManager.sendBroadcast(intent);

                Intent intentPerson = new Intent("PersonalFragment");
                mContext.sendBroadcast(intentPerson);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onException(Object[] objs, Exception e) {
        super.onException(objs, e);
        // A user cancel suppresses every message.
        if (isCancelled) {
            return;
        }

        progressDialog.setOnDismissListener(null);
        progressDialog.dismiss();

        // A non-empty CodeException message is shown; an empty one falls back to request_error,
        // and other exceptions show the plain error string.
        if (e instanceof CodeException) {
            String resMsg = ((CodeException) e).getDetailMessage();

            if (!TextUtils.isEmpty(resMsg)) {
                ToastManager.showLong(mContext, resMsg);
            } else {
                ToastManager.showLong(mContext, mContext.getString(R.string.request_error));
            }

        } else {
            ToastManager.showLong(mContext, mContext.getString(R.string.error));

        }

    }
}
