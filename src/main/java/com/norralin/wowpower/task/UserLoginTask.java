/*
 * Logs in with the map passed as the first execute argument, showing a cancelable progress dialog.
 * On resCode 1 it parses "data" into a UserBean and keeps it in the static
 * BaseNetController.USER_LOGIN_BEAN. It saves the entered number and password through SPManager,
 * opens the next screen and finishes the current activity. The gesture fields choose the screen:
 * switch "0" leads to MainActivity and removes the saved password. Otherwise an empty gesture
 * password leads to GestureInitActivity and a set one to GestureVerifyActivity with extra
 * flat="1".
 */
package com.norralin.wowpower.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.SPManager;
import com.norralin.wowpower.model.UserBean;
import com.norralin.wowpower.view.activity.MainActivity;
import com.norralin.wowpower.view.activity.gesture.GestureInitActivity;
import com.norralin.wowpower.view.activity.gesture.GestureVerifyActivity;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用户登录
 */
public class UserLoginTask extends AsyncWeakTask<Object, Object, Object> {
	private ProgressDialog progressDialog = null;
	/**
	 * Set only when the user dismisses the dialog; both callbacks then skip all work.
	 */
	private boolean isCancelled = false;
	private Map<String, String> loginParamterMap;
	private Activity mActivity;

	public UserLoginTask(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	protected Object doInBackgroundImpl(Object... params) throws Exception {
		// params[0] must be a Map<String,String> with "mobileNumber" and "password"; the cast is
		// unchecked. The map is kept so onPostExecute can save those values.
		loginParamterMap = (Map<String, String>) params[0];
		return BaseNetController.request(
				"http://www.app-server.example/app/login", "POST", null,
				loginParamterMap);
	}

	@Override
	protected void onPreExecute(Object[] objs) {
		super.onPreExecute(objs);
		progressDialog = ProgressDialog.show(mActivity, mActivity
				.getString(R.string.personal_info_dialog_head_upload_title),
				mActivity.getString(R.string.user_login), true, true);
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
			// The listener is cleared so that this dismiss does not count as a cancel.
			progressDialog.setOnDismissListener(null);
			progressDialog.dismiss();
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result.toString());
				int resCode = jsonObject.getInt("resCode");
				if (resCode == 1) {
					String data = jsonObject.getString("data");
					Gson googleJson = new Gson();
					UserBean loginInfo = googleJson.fromJson(data,
							UserBean.class);
					// Saves the values exactly as the caller put them in the request map.
					SPManager.saveAccount(mActivity,
							loginParamterMap.get("mobileNumber"));
					SPManager.savePwd(mActivity,
							loginParamterMap.get("password"));
					// This static is shared with other code that reads the logged-in user, and it
					// must be set before the checks below read it back.
					BaseNetController.USER_LOGIN_BEAN = loginInfo;
					// 跳页面
					Intent intent = new Intent();
					// Only the exact string "0" turns gestures off; null or any other value takes
					// the gesture branch.
					if ("0".equals(BaseNetController.USER_LOGIN_BEAN
							.getGestureSwitch())) {
						// 手势密码开关关闭
						intent.setClass(mActivity, MainActivity.class);
						// 关闭手势密码删除密码
						SPManager.removePwd(mActivity);
					} else {
						// 手势密码开关打开
						if (TextUtils.isEmpty(BaseNetController.USER_LOGIN_BEAN
								.getGesturePassword())) {
							// 手势密码没设置跳设置手势密码页面
							intent.setClass(mActivity,
									GestureInitActivity.class);
						} else {
							// 手势密码已经设置，跳验证手势密码页面
							intent.putExtra("flat", "1");
							intent.setClass(mActivity,
									GestureVerifyActivity.class);
						}
					}
					// Finishing the login activity keeps back navigation from returning to it.
					mActivity.startActivity(intent);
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
			// When the CodeException message is empty, the login_info string is shown instead.
			if (e instanceof CodeException) {
				CodeException fe = (CodeException) e;
				String resMsg = fe.getDetailMessage();
				if (!TextUtils.isEmpty(resMsg)) {
					ToastManager.showShort(mActivity, resMsg);
				} else {
					ToastManager.showShort(mActivity,
							mActivity.getString(R.string.login_info));
				}
			} else {
				ToastManager.showShort(mActivity,
						mActivity.getString(R.string.error));
			}
		}
	}
}
