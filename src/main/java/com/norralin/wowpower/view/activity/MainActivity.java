/*
 * Main screen that hosts MainFragment under a tag and routes the back key. Nested and activity
 * back stacks are popped first, and leaving needs a second press within two seconds.
 */
package com.norralin.wowpower.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.MainFragment;
import com.norralin.wowpower.loader.BaseNetController;
import com.wowpower.tools.view.customview.ToastManager;

public class MainActivity extends BaseActivity {

	/**
	 * The first back press with nothing left to pop sets this flag, and quitRunnable clears it
	 * 2000 ms later.
	 */
	private boolean shouldQuit = false;
	private Handler handler = new Handler();
	private Runnable quitRunnable = new Runnable() {
		@Override
		public void run() {
			shouldQuit = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BaseNetController.COUNT = 0;
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.llMain, new MainFragment(), "MainFragment")
					.commit();
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager topFragmentManager = getSupportFragmentManager();
		// The tag must match the one used in onCreate, and lookup by tag also finds the fragment
		// restored after recreation.
		MainFragment frag = (MainFragment) topFragmentManager
				.findFragmentByTag("MainFragment");

		// MainFragment's child back stack is popped before the activity's own stack, so the
		// innermost screen closes first.
		if (frag.getChildFragmentManager().popBackStackImmediate())
			return;

		if (topFragmentManager.popBackStackImmediate())
			return;

		// 两次返回键间隔2秒内才退出
		if (!shouldQuit) {
			ToastManager.showLong(this, R.string.main_quit_tip);
			shouldQuit = true;
			handler.postDelayed(quitRunnable, 2000);
		} else {
			// The pending reset is cancelled so it does not run after finish.
			handler.removeCallbacks(quitRunnable);
			finish();
		}
	}
}
