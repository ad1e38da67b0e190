/*
 * The last step of an address picker: it lists the areas of one city and returns the full address
 * to the hosting activity. onCreateLoader reads the Action left by the city step, keeps the
 * province and city names and IDs, and loads areas for the city ID carried in the Action's URL
 * field. onCreateResult shows them in a list, and a tap finishes the activity with result code 3
 * and the address extras.
 */
package com.norralin.wowpower.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.PersonalAreaLoader;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.Area;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;
import com.wowpower.tools.view.adapterview.DataHolder;
import com.wowpower.tools.view.adapterview.GenericAdapter;

import java.util.List;

public class PersonalAreaFragment extends BaseLoaderFragment<List<DataHolder>>{
	private String mProvince,mCity,mProvinceId,mCityId;
	@Override
	protected BaseTaskLoader<List<DataHolder>> onCreateLoader() {
		Action action = (Action)getSerializable();
		mProvince = action.getProvince();
		mCity = action.getCity();
		mProvinceId = action.getProvinceId();
		// The city step puts the city ID in the URL field, so it is read from there, not from a
		// city-ID getter.
		mCityId = action.getUrl();
		return new PersonalAreaLoader(getActivity(),action.getUrl());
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
				// Goes back one step in the picker, to the city list.
				fm.popBackStack();
			}
		});
		 
		TextView tv = (TextView)view.findViewById(R.id.gen_title_tv);
		tv.setText(R.string.personal_setting_data_choose_area);
		
		ListView lv = (ListView)view.findViewById(R.id.lvPersonalProvince);
		final GenericAdapter lvAdapter = new GenericAdapter(getActivity());
		lvAdapter.setDataHolders(data);
		lv.setAdapter(lvAdapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Area area = (Area)lvAdapter.queryDataHolder(arg2).getData();
				
				// The activity's own launch intent is reused as the result, so any extras it
				// already carries go back with the new ones.
				Intent intent = getActivity().getIntent();
				// The names are joined with no separator: province "A", city "B" and area "C" give
				// "ABC". A null province or city shows up as the text "null".
				intent.putExtra("address",new StringBuilder(String.valueOf(mProvince)).append(mCity).append(area.getArea()).toString());
				intent.putExtra("provinceId", mProvinceId);
				intent.putExtra("cityId", mCityId);
				intent.putExtra("areaId", area.getAreaid());
				// The caller must check for result code 3 to read these extras.
				getActivity().setResult(3, intent);
				getActivity().finish();
			}
		});
		
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}

}
