/*
 * Builds the account settings menu. Most rows wrap an Action type in startFragment. Others open
 * the feedback dialog or a gesture activity, clear the cache, or log out. The gesture title,
 * gesture target and lock checkbox all read the static USER_LOGIN_BEAN. Toggling the checkbox
 * syncs the lock switch through GesTureTask. Logout runs an async task, which onDestroy cancels.
 */
package com.norralin.wowpower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.UserBean;
import com.norralin.wowpower.task.GesTureTask;
import com.norralin.wowpower.util.DataCleanManager;
import com.norralin.wowpower.util.DialogInfo;
import com.norralin.wowpower.view.activity.gesture.GestureModifyActivy;
import com.norralin.wowpower.view.activity.gesture.GestureSetActivity;
import com.wowpower.tools.util.AsyncWeakTask;

public class PersonalSettingFragment extends BaseFragment {
	private AsyncWeakTask<Object, Object, Object> mLoginOutTask = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_setting, null);

		// 修改资料界面
		RelativeLayout rlData = (RelativeLayout) view
				.findViewById(R.id.rlPersonalSettingData);
		rlData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Action action = new Action();
				action.setType("PersonalDataFragment");
				// startFragment takes the Action type that picks the fragment and a string
				// resource for its title.
				startFragment(action, R.string.personal_setting_data_title);
			}
		});

		// 清空缓存
		RelativeLayout rlCache = (RelativeLayout) view
				.findViewById(R.id.rlPersonalSettingCache);
		final TextView tvCache = (TextView) view
				.findViewById(R.id.tvPersonalSettingCache);
		// Computing the size can throw. Catching it lets the screen still build, and the label
		// keeps its layout text.
		try {
			tvCache.setText(DataCleanManager.getTotalCacheSize(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		rlCache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After clearing, the label is set to a fixed zero-size string rather than
				// recomputed.
				DataCleanManager.clearAllCache(getActivity());
				tvCache.setText(R.string.personal_setting_clear_cache_zero);
			}
		});

		// 改密码操作
		RelativeLayout rlPwd = (RelativeLayout) view
				.findViewById(R.id.rlPersonalSettingChangePwd);
		rlPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Action action = new Action();
				action.setType("PersonalPwdFragment");
				startFragment(action, R.string.personal_setting_change_pwd);
			}
		});

		// 消息设置
		RelativeLayout rlMsg = (RelativeLayout) view
				.findViewById(R.id.rlPersonalSettingMsg);
		rlMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Action action = new Action();
				action.setType("PersonalMsgFragment");
				startFragment(action, R.string.personal_setting_msg_title);
			}
		});

		// 吐槽一下
		RelativeLayout rlFeedBack = (RelativeLayout) view
				.findViewById(R.id.rlPersonalSettingFeedback);
		rlFeedBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInfo dialog = DialogInfo.getInstance(getActivity(),
						getActivity());
				dialog.showRoastDialog();
			}
		});

		// 关于
		RelativeLayout rlAbout = (RelativeLayout) view
				.findViewById(R.id.rlPersonalSettingAbout);
		rlAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Action action = new Action();
				action.setType("AboutFragment");
				startFragment(action, R.string.personal_setting_about);
			}

		});

		// 手势密码的点击事件
		RelativeLayout rlGesture_Set = (RelativeLayout) view
				.findViewById(R.id.rlGestureBg);
		// 手势密码的标题
		TextView textview = (TextView) view.findViewById(R.id.tvGestureTitle);
		// A non-null, non-empty gesture password gives the "modify" title; a null or empty one
		// gives "set". The title is fixed when the view is created.
		if (BaseNetController.USER_LOGIN_BEAN.getGesturePassword() != null
				&& !BaseNetController.USER_LOGIN_BEAN.getGesturePassword()
						.equals("")) {
			textview.setText(R.string.gesture_modify);
		} else {
			textview.setText(R.string.gesture_set);
		}
		rlGesture_Set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is read again on each tap, so the activity chosen follows the current
				// password even if the title shown is out of date.
				if (BaseNetController.USER_LOGIN_BEAN != null) {
					if (BaseNetController.USER_LOGIN_BEAN.getGesturePassword() != null
							&& !BaseNetController.USER_LOGIN_BEAN
									.getGesturePassword().equals("")) {
						Intent intent = new Intent(getActivity(),
								GestureModifyActivy.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								GestureSetActivity.class);
						startActivity(intent);
					}
				}
			}
		});

		// 手势密码锁的状态
		final CheckBox cb = (CheckBox) view.findViewById(R.id.cbGesture_lock);
		// "0" unchecks and "1" checks; any other value leaves the checkbox as the layout set it.
		// This runs before the listener is attached, so setting the initial state does not start a
		// GesTureTask.
		if ("0".equals(BaseNetController.USER_LOGIN_BEAN.getGestureSwitch())) {
			cb.setChecked(false);
		} else if ("1".equals(BaseNetController.USER_LOGIN_BEAN
				.getGestureSwitch())) {
			cb.setChecked(true);
		}
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UserBean bean = BaseNetController.USER_LOGIN_BEAN;
				// Sends the new switch value ("1" on, "0" off) with the user's current gesture
				// password and lock value, so only the switch changes.
				if (cb.isChecked()) {
					new GesTureTask(getActivity(), bean.getGesturePassword(),
							"1", bean.getGestureLock(), false).execute();
				} else {
					new GesTureTask(getActivity(), bean.getGesturePassword(),
							"0", bean.getGestureLock(), false).execute();
				}
			}

		});

		// 退出登录
		Button btnLogout = (Button) view
				.findViewById(R.id.btnPersonalSettingLogout);
		btnLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap creates and starts a new logout task; the field keeps only the latest.
				mLoginOutTask = new AsyncWeakTask<Object, Object, Object>() {

					@Override
					protected Object doInBackgroundImpl(Object... params) throws Exception {
						// The login screen is opened before the logout request is sent, and both
						// happen inside the background task.
						BaseNetController.jumpLogin(getActivity());
						return BaseNetController.request("http://www.appserver.example/j_spring_cas_security_logout", "GET", null, null);
					}
				};
				mLoginOutTask.execute("");
			}
		});
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	protected String getRefreshType() {
		// Unlike the other fragments here, which return null, this one reports a named refresh
		// type to its base class.
		return "SEETTING_REFRESH";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelled in onDestroy rather than onDestroyView, so the logout task keeps running
		// through view teardown until the fragment itself is destroyed.
		if (mLoginOutTask != null) {
			mLoginOutTask.cancel(true);
			mLoginOutTask = null;
		}
	}
}
