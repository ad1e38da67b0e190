/*
 * Shows the user's province list and opens the next address step for the one tapped. The inherited
 * loader flow gets its loader from onCreateLoader, and the loaded holders reach onCreateResult,
 * which builds the whole view. A tap turns the chosen Province into an Action. FragmentFactory
 * builds a fragment from that Action, and it replaces the address container on the back stack.
 */
package com.norralin.wowpower.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.PersonalProvinceLoader;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.Province;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;
import com.wowpower.tools.view.adapterview.DataHolder;
import com.wowpower.tools.view.adapterview.GenericAdapter;

import java.util.List;

public class PersonalProvinceFragment extends BaseLoaderFragment<List<DataHolder>> {

	@Override
	protected View onCreateResult(BaseTaskLoader<List<DataHolder>> loader,
			List<DataHolder> result) {
		// Inflating with a null parent means the root's layout_* attributes are not applied.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_personal_province, null);
		ImageView ivBack = (ImageView) view.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back icon finishes the whole hosting activity instead of popping the back
				// stack.
				getActivity().finish();
			}

		});
		TextView tvTitle = (TextView) view.findViewById(R.id.gen_title_tv);
		tvTitle.setText(R.string.personal_setting_data_choose_province);

		ListView lv = (ListView) view.findViewById(R.id.lvPersonalProvince);
		// Declared final so the item click listener can look holders up by list position.
		final GenericAdapter lvAdapter = new GenericAdapter(getActivity());
		lvAdapter.setDataHolders(result);
		lv.setAdapter(lvAdapter);

		final FragmentManager fm = getFragmentManager();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The click position indexes the same holder list given to the adapter, and the
				// cast requires every holder to wrap a Province.
				Province province = (Province) lvAdapter
						.queryDataHolder(position).getData();

				Action action = new Action();
				// The type string chooses which fragment FragmentFactory builds, and the url field
				// carries the province id.
				action.setType("PersonalCityFragment");
				action.setUrl(province.getProvinceid());
				action.setProvince(province.getProvince());

				// a transaction can only be committed once, so each click starts a new one
				FragmentTransaction ft = fm.beginTransaction();
				// Because of addToBackStack, pressing back restores this province list inside the
				// same container.
				ft.replace(R.id.llPersonalAddress,
						FragmentFactory.createFragment(action)).addToBackStack(null).commit();
			}

		});
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}

	@Override
	protected BaseTaskLoader<List<DataHolder>> onCreateLoader() {
		return new PersonalProvinceLoader(
				getActivity());
	}

}
