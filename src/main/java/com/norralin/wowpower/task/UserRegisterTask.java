/*
 * Posts the registration map given to the constructor while a cancelable progress dialog is shown,
 * and finishes the calling activity on resCode 1. Before finishing, it builds a
 * mobileNumber/password map with the password passed through DesUtils.DesEncryptPwd. Dismissing
 * the dialog sets isCancelled, and both callbacks then skip their work. Failures show a long toast
 * with the server message or register_failure.
 */
package com.norralin.wowpower.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.util.DesUtils;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册账号
 */
public class UserRegisterTask extends AsyncWeakTask<Object, Object, Object> {
	private ProgressDialog progressDialog = null;
	private boolean isCancelled = false;
	/**
	 * Held by reference and read in both doInBackgroundImpl and onPostExecute, so it must keep
	 * "mobileNumber" and "password" until the task ends.
	 */
	private Map<String, String> registerParamterMap;
	private Activity mActivity;

	public UserRegisterTask(Activity mActivity,
			Map<String, String> registerParamterMap) {
		this.registerParamterMap = registerParamterMap;
		this.mActivity = mActivity;
	}

	@Override
	protected Object doInBackgroundImpl(Object... params) throws Exception {
		return BaseNetController.request(
				"http://www.app-server.example/app/register", "POST",
				null, registerParamterMap);
	}

	@Override
	protected void onPreExecute(Object[] objs) {
		super.onPreExecute(objs);
		progressDialog = ProgressDialog.show(mActivity, mActivity
				.getString(R.string.personal_info_dialog_head_upload_title),
				mActivity.getString(R.string.user_register), true, true);
		progressDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						isCancelled = true;
					}
				});
	}

	@Override
	protected void onPostExecute(Object[] objs, Object result) {
		super.onPostExecute(objs, result);
		if (!isCancelled && result != null) {
			// The listener is cleared first so that this dismiss does not set isCancelled.
			progressDialog.setOnDismissListener(null);
			progressDialog.dismiss();
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result.toString());
				int resCode = jsonObject.getInt("resCode");
				if (resCode == 1) {
					Map<String, String> requestMap = new HashMap<String, String>();
					requestMap.put("mobileNumber",
							registerParamterMap.get("mobileNumber"));
					// Any exception here, including one from DesEncryptPwd, goes to the catch
					// below, so finish() runs only if every step before it succeeds.
					requestMap.put("password", DesUtils
							.DesEncryptPwd(registerParamterMap.get("password")));
					mActivity.finish();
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
			// The server's detail message wins; an empty one falls back to register_failure.
			if (e instanceof CodeException) {
				CodeException fe = (CodeException) e;
				String resMsg = fe.getDetailMessage();
				if (!TextUtils.isEmpty(resMsg)) {
					ToastManager.showLong(mActivity, resMsg);
				} else {
					ToastManager.showLong(mActivity,
							mActivity.getString(R.string.register_failure));
				}
			} else {
				ToastManager.showLong(mActivity,
						mActivity.getString(R.string.error));
			}
		}
	}
}
