/*
 * Checks the user's password with the server before opening gesture setup. The entered password is
 * MD5-hashed and POSTed together with userName under the mobileNumber key. On resCode 1,
 * GestureSetActivity opens and the caller may finish; otherwise the server's resMsg is toasted. A
 * cancelable progress dialog created in onPreExecute sets isCancelled when the user dismisses it,
 * and both result hooks need that dialog to exist.
 */
package com.norralin.wowpower.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.view.activity.gesture.GestureSetActivity;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.util.CryptoUtilities;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 校验用户密码
 * 
 */
public class GestureVerifyTask extends AsyncWeakTask<Object, Object, Object> {
	private Context mContext;
	private String gesturePassword;
	private String userName;
	private boolean isFinish;
	private boolean isCancelled;// 是否已被取消
	private ProgressDialog progressDialog = null;

	public GestureVerifyTask(Context mContext, String gesturePassword,
			String userName, boolean isFinish) {
		super();
		this.mContext = mContext;
		this.gesturePassword = gesturePassword;
		this.userName = userName;
		this.isFinish = isFinish;
	}

	@Override
	protected void onPreExecute(Object[] objs) {
		super.onPreExecute(objs);
		progressDialog = ProgressDialog.show(mContext,
				mContext.getString(R.string.personal_info_dialog_head_upload_title),
				mContext.getString(R.string.gesture_ing), true, true);
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				isCancelled = true;
			}
		});
	}

	protected Object doInBackgroundImpl(Object... params) throws Exception {
		Map<String, String> requestParams = new HashMap<String, String>();
		// Only the MD5 digest goes into the request map; the entered text itself is not sent.
		String pwd_md5 = CryptoUtilities.toMD5(gesturePassword);
		requestParams.put("password", pwd_md5);
		// The userName field fills the mobileNumber key.
		requestParams.put("mobileNumber", userName);
		return BaseNetController.request("https://www.appserver.example/app/checkUser",
				"POST", null, requestParams);
	}

	protected void onPostExecute(Object[] objs, Object result) {
		super.onPostExecute(objs, result);
		// Detaching the listener before dismissing keeps isCancelled tied to a user dismiss only.
		progressDialog.setOnDismissListener(null);
		progressDialog.dismiss();
		// A cancelled task neither opens setup nor shows a message, even if the server accepted
		// the password.
		if (isCancelled || result == null) {
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			if (jsonObject.getInt("resCode") == 1) {
				mContext.startActivity(new Intent(mContext,
						GestureSetActivity.class));
				if (isFinish) {
					// isFinish requires mContext to be an Activity; otherwise the cast throws, and
					// the exception is caught and only logged.
					Activity acivity = (Activity) mContext;
					acivity.finish();
				}
			} else {
				// Any code other than 1 keeps the user on the current screen; a missing resMsg
				// throws JSONException, which is caught and logged.
				String resMsg = jsonObject.getString("resMsg");
				ToastManager.showShort(mContext, resMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCancelled(Object[] objs) {
		super.onCancelled(objs);

	}

	protected void onException(Object[] objs, Exception e) {
		progressDialog.dismiss();
		super.onException(objs, e);

		if (e instanceof CodeException) {
			String resMsg = ((CodeException) e).getDetailMessage();

			if (!TextUtils.isEmpty(resMsg) && mContext != null) {
				// The server message is toasted through the application context, while the
				// fallback uses mContext itself.
				ToastManager.showShort(mContext.getApplicationContext(), resMsg);
			} else if (mContext != null) {
				ToastManager.showShort(mContext, mContext.getString(R.string.request_error));
			}

		} else {
			ToastManager.showShort(mContext, mContext.getString(R.string.error));

		}

	}
}
