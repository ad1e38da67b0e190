/*
 * Shows the personal address layout and, on a first creation only, adds to the llPersonalAddress
 * container the fragment that FragmentFactory builds for an Action of type
 * "PersonalProvinceFragment".
 */
package com.norralin.wowpower.view.activity.personal;

import android.os.Bundle;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.FragmentFactory;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.view.activity.BaseActivity;

public class PersonalAddressActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_address);
		// A recreated screen gets its fragments back from the saved state.
		if (savedInstanceState != null) {
			return;
		}
		// FragmentFactory gets only this Action, so its type string is all that selects the
		// fragment.
		Action action = new Action();
		action.setType("PersonalProvinceFragment");
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.llPersonalAddress,
						FragmentFactory.createFragment(action)).commit();
	}

}
