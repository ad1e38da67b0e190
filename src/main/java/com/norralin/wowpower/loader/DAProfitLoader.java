/*
 * Fetches one unpaged map of key to benefit amount and returns a Transaction per entry, built from
 * the amount, the key, null and 0L. It returns null when resCode is not "1" or the data object is
 * absent, and an empty list when the map has no entries.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.norralin.wowpower.model.Transaction;
import com.norralin.wowpower.util.JsonUtils;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DAProfitLoader extends BaseTaskLoader<List<Transaction>> {

	/**
	 * The ACTION of this loader
	 */
	public static final String ACTION = "http://www.appserver.example/app/getLast7DaysBenifit";

	/**
	 * Construct a DAProfitLoader
	 * 
	 * @param context
	 */
	public DAProfitLoader(Context context) {
		super(context);
	}

	@Override
	protected List<Transaction> loadInBackgroundImpl(boolean loadAll) throws Exception {
		// No parameters are sent, so loadAll does not change the request.
		String response = BaseNetController.request(ACTION, "GET", null, null);
		final JSONObject data = new JSONObject(response);
		String resCode = JsonUtils.getString(data, "resCode");
		if ("1".equals(resCode)) {
			final JSONObject mapObj = JsonUtils.getJSONObject(data, "data");
			if (null != mapObj) {
				List<Transaction> transactions = new ArrayList<Transaction>();
				// The list follows mapObj.keys() order; nothing sorts it.
				Iterator<String> iter = mapObj.keys();
				while(iter.hasNext()){
					String tempKey = iter.next();
					double amount = JsonUtils.getDouble(mapObj, tempKey);
					Transaction tran = new Transaction(amount, tempKey, null, 0L);
					transactions.add(tran);
				}
				return transactions;
			}
		}
		return null;
	}

	@Override
	protected void onReleaseData(List<Transaction> data) {
		
	}
}
