/*
 * Posts an empty request to the sign-in endpoint behind a cancelable progress dialog. On resCode 1
 * it shows a success toast, disables the sign button and parses the whole reply into an
 * IsSignBean. It then announces the result twice: a local broadcast carrying the bean and a system
 * broadcast with action "PersonalFragment". The isCancelled flag, set when the user dismisses the
 * dialog, makes both callbacks skip their UI work.
 */
package com.norralin.wowpower.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Button;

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
 * 签到
 */
public class UserIsSignTask extends AsyncWeakTask<Object, Object, Object> {
	private ProgressDialog progressDialog = null;
	/**
	 * Set only by the dismiss listener; callbacks check it before touching the dialog or views.
	 */
	private boolean isCancelled = false;
	private Button signButton;
	private Activity mActivity;

	public UserIsSignTask(Activity mActivity, Button signButton) {
		this.mActivity = mActivity;
		this.signButton = signButton;
	}

	@Override
	protected Object doInBackgroundImpl(Object... params) throws Exception {
		// No fields are sent; the endpoint gets an empty parameter map.
		Map<String, String> requestMap = new HashMap<String, String>();
		return BaseNetController.request(
				"http://www.app-server.example/app/signIn", "POST",
				null, requestMap);
	}

	@Override
	protected void onPreExecute(Object[] objs) {
		super.onPreExecute(objs);
		progressDialog = ProgressDialog.show(mActivity, mActivity
				.getString(R.string.personal_info_dialog_head_upload_title),
				mActivity.getString(R.string.is_sign), true, true);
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
			// The listener is removed first so that this dismiss is not mistaken for a user
			// cancel.
			progressDialog.setOnDismissListener(null);
			progressDialog.dismiss();
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result.toString());
				int resCode = jsonObject.getInt("resCode");
				if (resCode == 1) {
					ToastManager.showShort(mActivity, "签到成功");
					// Disabling the button stops a second sign-in tap from this screen.
					signButton.setEnabled(false);
					// The empty bean is replaced by the fromJson result, which is built from the
					// full reply rather than from a "data" field.
					IsSignBean isSignBean = new IsSignBean();
					Gson googleJson = new Gson();
					isSignBean = googleJson.fromJson(result.toString(),
							new TypeToken<IsSignBean>() {
							}.getType());
					// Only receivers registered through LocalBroadcastManager for
					// com.norralin.wowpower.isSignBean get this, and they must read the bundle key
					// "isSignBean".
					LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
							.getInstance(mActivity);

					// 发送广播消息
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("isSignBean", isSignBean);
					intent.setAction("com.norralin.wowpower.isSignBean");
					intent.putExtras(bundle);
					mLocalBroadcastManager.sendBroadcast(intent);
					// A separate system-wide broadcast with no extras, so its receivers must be
					// registered through a Context, not the local manager.
					Intent action = new Intent("PersonalFragment");
					mActivity.sendBroadcast(action);
				}
			} catch (Exception e) {
				// If parsing fails after the toast, the button stays disabled but neither
				// broadcast is sent.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onException(Object[] objs, Exception e) {
		super.onException(objs, e);
		// On failure a CodeException's message is preferred, falling back to request_error; other
		// exceptions show the generic error.
		if (!isCancelled) {
			progressDialog.setOnDismissListener(null);
			progressDialog.dismiss();
			if (e instanceof CodeException) {
				CodeException fe = (CodeException) e;
				String resMsg = fe.getDetailMessage();
				if (!TextUtils.isEmpty(resMsg)) {
					ToastManager.showShort(mActivity, resMsg);
				} else {
					ToastManager.showShort(mActivity, mActivity.getString(R.string.request_error));
				}
			} else {
				ToastManager.showShort(mActivity,
						mActivity.getString(R.string.error));
			}
		}
	}
}
