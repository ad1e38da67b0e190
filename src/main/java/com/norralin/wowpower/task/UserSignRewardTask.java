/*
 * Fetches page 1 of today's sign-in detail without showing any dialog. On resCode 1 it parses the
 * "data" object into a SignEarnBean and sends it by local broadcast with action
 * com.norralin.wowpower.signEarnBean under key "signEarnBean". It takes a plain Context rather
 * than an Activity, and failures show long toasts through that context.
 */
package com.norralin.wowpower.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.SignEarnBean;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取签到赚币
 */
public class UserSignRewardTask extends AsyncWeakTask<Object, Object, Object> {
	/**
	 * Nothing in this class sets this flag, so both callbacks always proceed.
	 */
	private boolean isCancelled = false;
	private Map<String, String> requestParamterMap;
	private Context mContext;

	public UserSignRewardTask(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected Object doInBackgroundImpl(Object... params) throws Exception {
		requestParamterMap = new HashMap<String, String>();
		requestParamterMap.put("page", "1");
		return BaseNetController.request(
				"http://www.app-server.example/app/signInTodayDetail", "POST",
				null, requestParamterMap);
	}

	@Override
	protected void onPreExecute(Object[] objs) {
		// No progress UI; the request runs silently.
		super.onPreExecute(objs);
	}

	@Override
	protected void onPostExecute(Object[] objs, Object result) {
		super.onPostExecute(objs, result);
		if (!isCancelled && result != null) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result.toString());
				int resCode = jsonObject.getInt("resCode");
				if (resCode == 1) {
					Gson googleJson = new Gson();
					SignEarnBean signEarnBean = new SignEarnBean();
					// Throws when "data" is missing or not an object; the catch below prints it
					// and no broadcast is sent.
					JSONObject data = jsonObject.getJSONObject("data");
					// The empty bean built above is replaced by the parsed one.
					signEarnBean = googleJson.fromJson(data.toString(),
							new TypeToken<SignEarnBean>() {
							}.getType());
					// Only receivers registered with LocalBroadcastManager for this action receive
					// the bean.
					LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
							.getInstance(mContext);
					// 发送广播消息
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("signEarnBean", signEarnBean);
					intent.setAction("com.norralin.wowpower.signEarnBean");
					intent.putExtras(bundle);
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
			// A CodeException's message is used when present, else request_error; any other
			// exception shows the generic error string.
			if (e instanceof CodeException) {
				CodeException fe = (CodeException) e;
				String resMsg = fe.getDetailMessage();
				if (!TextUtils.isEmpty(resMsg)) {
					ToastManager.showLong(mContext, resMsg);
				} else {
					ToastManager.showLong(mContext,
							mContext.getString(R.string.request_error));
				}
			} else {
				ToastManager.showLong(mContext,
						mContext.getString(R.string.error));
			}
		}
	}

}
