/*
 * Saves the user's gesture settings (password, switch and lock flag) to the server and copies them
 * into the shared login bean. onPreExecute shows a cancelable progress dialog that sets
 * isCancelled on dismiss. The request step builds the POST map and, when the switch is "0", clears
 * the stored password through SPManager. onPostExecute branches on resCode and the lock flag.
 * isFinish closes the calling activity after a non-lock success, and isShow chooses between a
 * toast and opening MainActivity.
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
import com.norralin.wowpower.model.SPManager;
import com.norralin.wowpower.view.activity.MainActivity;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改手势密码设置
 * 
 */
public class GesTureTask extends AsyncWeakTask<Object, Object, Object> {
	private Context mContext;
	private String gesturePassword;
	private String gestureSwitch;
	private String gestureLock;
	private boolean isFinish;
	private boolean isCancelled;// 是否已被取消
	private ProgressDialog progressDialog = null;
	/**
	 * Defaults to true, so the five-argument constructor toasts the server message instead of
	 * opening MainActivity.
	 */
	private boolean isShow= true;

	public GesTureTask(Context mContext, String gesturePassword,
			String gestureSwitch, String gestureLock, boolean isFinish) {
		super();
		this.mContext = mContext;
		this.gesturePassword = gesturePassword;
		this.gestureSwitch = gestureSwitch;
		this.gestureLock = gestureLock;
		this.isFinish = isFinish;
	}
	
	public GesTureTask(Context mContext, String gesturePassword,
			String gestureSwitch, String gestureLock, boolean isFinish, boolean isShow) {
		super();
		this.mContext = mContext;
		this.gesturePassword = gesturePassword;
		this.gestureSwitch = gestureSwitch;
		this.gestureLock = gestureLock;
		this.isFinish = isFinish;
		this.isShow = isShow;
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
		String rsp = null;
		try {
			Map<String, String> requestParams = new HashMap<String, String>();
			// The password key is left out entirely when it is empty, so a switch-only change
			// sends just gestureSwitch and gestureLock.
			if(gesturePassword!=null&&!TextUtils.isEmpty(gesturePassword))
			{
				requestParams.put("gesturePassword", gesturePassword);
			}
		
			requestParams.put("gestureSwitch", gestureSwitch);

			requestParams.put("gestureLock", gestureLock);
			rsp = BaseNetController.request("https://www.appserver.example/app/modifyGesture",
					"POST", null, requestParams);
			// This runs only after the request returns without throwing, and it does not look at
			// the response, so the password is cleared whatever resCode the server sends back.
			if("0".equals(gestureSwitch))
			{
				SPManager.removePwd(mContext);
			}
		} catch (Exception e) {
			// Rethrowing passes the failure unchanged to onException.
			throw e;
		}
		return rsp;
	}

	protected void onPostExecute(Object[] objs, Object result) {
		super.onPostExecute(objs, result);
		// Detaching the listener first keeps this programmatic dismiss from setting isCancelled,
		// so the check below reflects only a user cancel.
		progressDialog.setOnDismissListener(null);
		progressDialog.dismiss();
		if (isCancelled || result == null) {
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			if (jsonObject.getInt("resCode") == 1) {
				// Lock "1" hands the user to jumpLogin without updating the bean; a null
				// gestureLock throws here and ends in the catch below, which only logs.
				if(gestureLock.equals("1"))
				{
					BaseNetController.jumpLogin(mContext);
				}else
				{
					BaseNetController.USER_LOGIN_BEAN.setGesturePassword(gesturePassword);
					BaseNetController.USER_LOGIN_BEAN.setGestureSwitch(gestureSwitch);
					BaseNetController.USER_LOGIN_BEAN.setGestureLock(gestureLock);
				String resMsg = jsonObject.getString("resMsg");
				// With isShow false, no message appears and MainActivity is started instead.
				if (isShow) {
					ToastManager.showShort(mContext, resMsg);
					} else {
						Intent intent = new Intent(mContext,MainActivity.class);
						mContext.startActivity(intent);
					}
				
				if (isFinish) {
					// The cast needs mContext to be an Activity whenever isFinish is true;
					// otherwise the ClassCastException is caught and logged, and the broadcast
					// below is skipped.
					Activity acivity = (Activity) mContext;
					acivity.finish();
				}
				Intent intent = new Intent();
				// A global broadcast with action SEETTING_REFRESH follows each successful non-lock
				// update and reaches any receiver registered for that action.
				intent.setAction("SEETTING_REFRESH");
				mContext.sendBroadcast(intent);
				}
				
			} else {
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
		// Unlike in onPostExecute, the listener stays attached here, so this dismiss also sets
		// isCancelled.
		progressDialog.dismiss();
		super.onException(objs, e);

		if (e instanceof CodeException) {
			String resMsg = ((CodeException) e).getDetailMessage();

			// The server's message is preferred; when it is empty, the generic request-error text
			// is shown instead.
			if (!TextUtils.isEmpty(resMsg) && mContext != null) {
				ToastManager.showShort(mContext, resMsg);
			} else if (mContext != null) {
				ToastManager.showShort(mContext, mContext.getString(R.string.request_error));
			}

		} else {
			ToastManager.showShort(mContext, mContext.getString(R.string.error));

		}

	}
}
