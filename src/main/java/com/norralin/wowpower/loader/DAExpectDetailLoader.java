/*
 * Loads benefit statistics as a map from key to summary object and turns each entry into an
 * ExpectProfit whose endDate is the key. The whole map is read only when page 1 is requested; any
 * later page yields an empty list, so merge appends nothing after the first page. A resCode other
 * than "1" or a missing data object yields null.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.model.ExpectProfit;
import com.norralin.wowpower.util.JsonUtils;
import com.wowpower.tools.view.adapterview.BaseTaskPageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DAExpectDetailLoader extends BaseTaskPageLoader<List<Object>> {

	/**
	 * The ACTION of this loader
	 */
	private static final String ACTION = "http://www.appserver.example/app/getGameBenifitStatistics";

	/**
	 * Construct a DAExpectDetailLoader
	 * 
	 * @param context
	 */
	public DAExpectDetailLoader(Context context, int dataPerPage) {
		super(context, dataPerPage);
	}

	@Override
	protected int getCount(List<Object> data) {
		return (data == null ? 0 : data.size());
	}

	@Override
	protected List<Object> loadPageInBackground(boolean loadAll, int loadedPage,
			int requestPage) throws Exception {
		List<Object> result = null;
		int page = 1;
		// With loadAll the page is 1, so the full map is always returned.
		if (!loadAll) {
			page = requestPage;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("count", String.valueOf(Utilities.LAZYLOADING_EACH_COUNT));
		params.put("type", String.valueOf(2));
		String response = BaseNetController.request(ACTION, "GET", null, params);
		final JSONObject data = new JSONObject(response);
		String resCode = JsonUtils.getString(data, "resCode");
		if ("1".equals(resCode)) {
			final JSONObject mapObj = JsonUtils.getJSONObject(data, "data");
			if (null != mapObj) {
				result = new ArrayList<Object>();
				// all statistics come with the first page
				if(page == 1){
					// Entries keep the order of mapObj.keys(); nothing here sorts them by key.
					Iterator<String> iter = mapObj.keys();
					while(iter.hasNext()){
						String tempKey = iter.next();
						JSONObject mObj = JsonUtils.getJSONObject(mapObj, tempKey);
						ExpectProfit profit = new ExpectProfit();
						profit.amount = JsonUtils.getDouble(mObj, "benifit");
						profit.endDate = tempKey;
						// deposit is read as an int into settleAmount, while benifit stays a
						// double in amount.
						profit.settleAmount = JsonUtils.getInt(mObj, "deposit");
						profit.settleTaskCount = JsonUtils.getInt(mObj, "num");
						result.add(profit);
					}
					
				}
				
			}
		}
		return result;
	}

	@Override
	protected List<Object> merge(List<Object> data1, List<Object> data2) {
		// Both lists must be non-null because size() is called on each; data1's items come first.
		List<Object> mergeData = new ArrayList<Object>(data1.size()
				+ data2.size());
		mergeData.addAll(data1);
		mergeData.addAll(data2);
		return mergeData;
	}

	@Override
	protected void onReleaseData(List<Object> data) {

	}
}
