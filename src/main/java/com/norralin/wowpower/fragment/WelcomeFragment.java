/*
 * Starts the app: on first creation it adds a home-screen shortcut, then either shows a progress
 * bar and runs LoginAutoTask when both a saved account and a saved password exist, or opens
 * LoginActivity and finishes its own activity.
 */
package com.norralin.wowpower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.model.SPManager;
import com.norralin.wowpower.task.LoginAutoTask;
import com.norralin.wowpower.view.activity.sign.LoginActivity;

/**
 * 启动页：保存过账号和密码时自动登录，否则进入登录界面
 */
public class WelcomeFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_welcome, container, false);
		// Null only on first creation, so recreating the fragment does not add the shortcut again.
		if (savedInstanceState == null) {
			// 创建桌面快捷方式
			Utilities.addShortCut(getActivity());
		}

		if (!TextUtils.isEmpty(SPManager.getAccount(getActivity()))
				&& !TextUtils.isEmpty(SPManager.getPwd(getActivity()))) {
			// 自动登录，成功后由 LoginAutoTask 跳转
			view.findViewById(R.id.pbProgressWelcome).setVisibility(View.VISIBLE);
			new LoginAutoTask(this).execute();
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			getActivity().finish();
		}
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}

}
