/*
 * Works like GenericActivity but adds a top bar. It reads the title and Action extras under
 * GenericActivity's keys, shows the title and makes the back icon finish the activity. It then
 * adds the fragment built from the Action.
 */
package com.norralin.wowpower.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.FragmentFactory;
import com.norralin.wowpower.model.Action;

import java.io.Serializable;

/**
 * 通用的带标题的Activity
 */
public class GenericTitleActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generic_title);

		Intent intent = getIntent();
		View topBarView = findViewById(R.id.generic_second_top_bar);
		String titleName = intent
				.getStringExtra(GenericActivity.EXTRA_TITLE_NAME);
		TextView tvTitle = (TextView) topBarView.findViewById(R.id.gen_title_tv);
		ImageView ivBack = (ImageView) topBarView.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Without the title extra, the title view keeps whatever text the layout gives it.
		if (titleName != null) {
			tvTitle.setText(titleName);
		}
		
		Serializable serial = intent.getSerializableExtra(GenericActivity.EXTRA_ACTION);
		if (serial instanceof Action) {
			Action action = (Action) serial;

			// This is skipped on recreation, where the saved fragment is restored instead of being
			// added a second time.
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction()
						.add(R.id.llGenericWrap,
								FragmentFactory.createFragment(action))
						.commit();
			}
		}		
	}

}
