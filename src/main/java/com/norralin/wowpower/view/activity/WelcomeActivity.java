/*
 * Startup screen that loads the generic layout and places a WelcomeFragment in it.
 */
package com.norralin.wowpower.view.activity;

import android.os.Bundle;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.WelcomeFragment;

/**
 * 启动界面
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generic);

		// On recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.llGenericWrap, new WelcomeFragment())
					.commit();
		}
	}

}
