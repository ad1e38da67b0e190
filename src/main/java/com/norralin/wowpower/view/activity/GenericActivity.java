/*
 * Hosts a single fragment that FragmentFactory builds from the Action passed in the launching
 * intent. The extra keys declared here are also read by GenericTitleActivity.
 */
package com.norralin.wowpower.view.activity;

import android.os.Bundle;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.FragmentFactory;
import com.norralin.wowpower.model.Action;

import java.io.Serializable;

/**
 * 通用的Activity
 */
public class GenericActivity extends BaseActivity {
	public static final String EXTRA_ACTION = "android.intent.extra.ACTION";
	public static final String EXTRA_TITLE_NAME = "android.intent.extra.TITLE_NAME";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generic);

		Serializable serial = getIntent().getSerializableExtra(EXTRA_ACTION);
		// A missing extra, or one of another type, fails the instanceof check and leaves the
		// container empty.
		if (serial instanceof Action) {
			Action action = (Action) serial;

			// The fragment is added only on a fresh start. After recreation the fragment manager
			// restores the earlier fragment, and adding again would stack a duplicate.
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction()
						.add(R.id.llGenericWrap,
								FragmentFactory.createFragment(action))
						.commit();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
