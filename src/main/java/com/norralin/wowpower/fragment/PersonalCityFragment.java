/*
 * The middle step of an address picker: it lists the cities of one province and, on a tap, swaps
 * itself for the area step. The province ID arrives in the Action's URL field and the province
 * name in its own field. Both are forwarded, together with the tapped city's name and ID, in a new
 * Action, which FragmentFactory turns into the next page. That page is placed in the address
 * container on the back stack, so back returns here.
 */
package com.norralin.wowpower.fragment;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.PersonalCityLoader;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.City;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;
import com.wowpower.tools.view.adapterview.DataHolder;
import com.wowpower.tools.view.adapterview.GenericAdapter;

import java.util.List;

public class PersonalCityFragment extends BaseLoaderFragment<List<DataHolder>>{
	private String mProvince,mProvinceId;
	@Override
	protected BaseTaskLoader<List<DataHolder>> onCreateLoader() {
		Action action = (Action)getSerializable();
		mProvince = action.getProvince();
		// The previous step puts the province ID in the URL field; it is also the key the loader
		// fetches cities by.
		mProvinceId = action.getUrl();
		return new PersonalCityLoader(getActivity(),action.getUrl());
	}

	@Override
	protected View onCreateResult(
			BaseTaskLoader<List<DataHolder>> loader,
			List<DataHolder> data) {
		final FragmentManager fm = getFragmentManager();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_personal_province, null);
		
		ImageView ivBack = (ImageView)view.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pops the back stack to return to the province list.
				fm.popBackStack();
			}
		});
		 
		TextView tv = (TextView)view.findViewById(R.id.gen_title_tv);
		tv.setText(R.string.personal_setting_data_choose_city);
		
		ListView lv = (ListView)view.findViewById(R.id.lvPersonalProvince);
		final GenericAdapter lvAdapter = new GenericAdapter(getActivity());
		lvAdapter.setDataHolders(data);
		lv.setAdapter(lvAdapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				City city = (City)lvAdapter.queryDataHolder(arg2).getData();
				Action action = new Action();
				// The type is the area page's simple class name, which is the value handed to
				// FragmentFactory below.
				action.setType(PersonalAreaFragment.class.getSimpleName());
				// The city ID travels in the URL field, where the area step reads it as its city
				// ID and loads by it.
				action.setUrl(city.getCityid());
				action.setProvince(mProvince);
				action.setCity(city.getCity());
				action.setProvinceId(mProvinceId);

				// a transaction can only be committed once, so start a new one per click
				fm.beginTransaction().replace(R.id.llPersonalAddress , FragmentFactory.createFragment(action)).addToBackStack(null).commit();
			}
		});
		
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}

}
