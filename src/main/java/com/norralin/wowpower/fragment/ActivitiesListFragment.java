/*
 * Shows a list that is loaded in the background. onCreateLoader hands BaseLoaderFragment an
 * ActivitiesListLoader. After the first successful load, onCreateResult inflates the list layout
 * and binds the loaded DataHolder list to a GenericAdapter.
 */
package com.norralin.wowpower.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.ActivitiesListLoader;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;
import com.wowpower.tools.view.adapterview.DataHolder;
import com.wowpower.tools.view.adapterview.GenericAdapter;

import java.util.List;

public class ActivitiesListFragment extends BaseLoaderFragment<List<DataHolder>> {

	@Override
	protected BaseTaskLoader<List<DataHolder>> onCreateLoader() {
		return new ActivitiesListLoader(getActivity());
	}

	@Override
	protected View onCreateResult(BaseTaskLoader<List<DataHolder>> loader, List<DataHolder> data) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_activities, null);
		ListView lv = (ListView) v.findViewById(R.id.lvActivities);
		GenericAdapter lvAdapter = new GenericAdapter(getActivity());
		// The adapter gets the loader's list as delivered; later deliveries go to onUpdateResult,
		// which is not overridden here, so the list is not rebound.
		lvAdapter.setDataHolders(data);
		lv.setAdapter(lvAdapter);
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return v;
	}

	@Override
	protected String getRefreshType() {
		// Null means no broadcast-triggered refresh for this list.
		return null;
	}
}
