/*
 * Logs in automatically with the account and password held by SPManager, then routes to the next
 * screen according to the user's gesture settings. The request step sends a login POST only when
 * both values are non-empty; otherwise it returns null, which onPostExecute ignores. On resCode 1,
 * the parsed UserBean replaces the shared BaseNetController.USER_LOGIN_BEAN, and the host activity
 * starts MainActivity, GestureInitActivity or GestureVerifyActivity and then finishes. A request
 * failure toasts a message and calls jumpLogin.
 */
package com.norralin.wowpower.task;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.BaseFragment;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.SPManager;
import com.norralin.wowpower.model.UserBean;
import com.norralin.wowpower.view.activity.MainActivity;
import com.norralin.wowpower.view.activity.gesture.GestureInitActivity;
import com.norralin.wowpower.view.activity.gesture.GestureVerifyActivity;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动登陆任务
 * 
 */
public class LoginAutoTask extends AsyncWeakTask<Object, Object, Object> {

	/**
	 * Every SPManager read, toast and navigation goes through this fragment's getActivity(), which
	 * returns null once the fragment is detached.
	 */
	private BaseFragment mFragment;


	@Override
	protected void onPreExecute(Object[] objs) {
		super.onPreExecute(objs);
	}


	public LoginAutoTask(BaseFragment fragment) {
		super();
		mFragment = fragment;
	}

	protected Object doInBackgroundImpl(Object... params) throws Exception {
		String rsp = null;
		
			// Without a stored account or password, no request is made and rsp stays null.
			if (!TextUtils.isEmpty(SPManager.getAccount(mFragment.getActivity())) && !TextUtils.isEmpty(SPManager.getPwd(mFragment.getActivity())))
			{
				Map<String, String> requestParams = new HashMap<String, String>();
				requestParams.put("mobileNumber", SPManager.getAccount(mFragment.getActivity()));
				requestParams.put("password", SPManager.getPwd(mFragment.getActivity()));
				rsp = BaseNetController.request("https://www.appserver.example/app/login", "POST", null, requestParams);
			}


		
		return rsp;
	}

	@Override
	protected void onPostExecute(Object[] objs, Object result) {
		super.onPostExecute(objs, result);
		FragmentActivity activity = mFragment.getActivity();
		try {
			// A null activity, a skipped request or any resCode other than 1 ends the task with no
			// navigation and no message.
			if (activity != null && result != null) {
				JSONObject jsonObject = new JSONObject(String.valueOf(result));
				if (jsonObject.getInt("resCode") == 1) {

					String data = jsonObject.getString("data");
					Gson gson = new Gson();
					UserBean userInfo = gson.fromJson(data, UserBean.class);
					BaseNetController.USER_LOGIN_BEAN = userInfo;
					Intent intent = new Intent();
					// Switch "0" goes straight to MainActivity and removes the stored password; a
					// null switch fails this equals check and takes the gesture branch.
					if ("0".equals(BaseNetController.USER_LOGIN_BEAN.getGestureSwitch())) {// 关闭跳转首页
						intent.setClass(mFragment.getActivity(), MainActivity.class);
						SPManager.removePwd(mFragment.getActivity());
						
					} else {
						if (TextUtils.isEmpty(BaseNetController.USER_LOGIN_BEAN
								.getGesturePassword()))// 未关闭需验证
						{// 未设置手势密码
							intent.setClass(mFragment.getActivity(), GestureInitActivity.class);
						} else {
							// The verify screen receives the extra "flat" set to "1".
							intent.putExtra("flat", "1");
							intent.setClass(mFragment.getActivity(), GestureVerifyActivity.class);
						}

					}
					mFragment.getActivity().startActivity(intent);
					// Finishing the host activity takes it off the back stack behind the newly
					// started screen.
					mFragment.getActivity().finish();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCancelled(Object[] objs) {
		super.onCancelled(objs);
	}

	protected void onException(Object[] objs, Exception e) {
		super.onException(objs, e);

		if (e instanceof CodeException) {
			String resMsg = ((CodeException) e).getDetailMessage();

			if (!TextUtils.isEmpty(resMsg)) {
				ToastManager.showShort(mFragment.getActivity(), resMsg);
			} else {
				ToastManager.showShort(mFragment.getActivity(), mFragment.getActivity().getString(R.string.login_info));
			}
		} else {
			ToastManager.showShort(mFragment.getActivity(),  mFragment.getActivity().getString(R.string.error));
		}
// This runs after the toast for every exception type, handing the host activity to jumpLogin.
BaseNetController.jumpLogin(mFragment.getActivity());
	}
}
