/*
 * Fetches one page of type-1 tasks from the task-detail endpoint and turns each JSON entry into a
 * Task. loadPageInBackground builds the GET parameters, parses the reply and returns the page,
 * while getCount and merge let the paging base class count a page and append it after those
 * already loaded. A resCode other than "1", or a missing data array, yields null; an empty array
 * yields an empty list.
 */
package com.norralin.wowpower.loader;

import android.content.Context;
import android.text.TextUtils;

import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.model.Task;
import com.norralin.wowpower.util.JsonUtils;
import com.wowpower.tools.view.adapterview.BaseTaskPageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DADoingTaskDetailLoader extends BaseTaskPageLoader<List<Object>> {

	/**
	 * The ACTION of this loader
	 */
	private static final String ACTION = "http://www.appserver.example/app/searchTaskDetail";
	private static final String SQUARE_ACTION = "http://www.appserver.example/showSquareGamePic?id=";

	/**
	 * Construct a DADoingTaskDetailLoader
	 * 
	 * @param context
	 */
	public DADoingTaskDetailLoader(Context context, int dataPerPage) {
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
		// With loadAll the request always starts at page 1; otherwise requestPage is sent as is,
		// so requesting page 3 sends page=3.
		if (!loadAll) {
			page = requestPage;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		// The page size sent is Utilities.LAZYLOADING_EACH_COUNT, not the constructor's
		// dataPerPage; type 1 sets these tasks apart from DAFinishedTaskDetailLoader, which uses
		// the same endpoint with type 2.
		params.put("count", String.valueOf(Utilities.LAZYLOADING_EACH_COUNT));
		params.put("type", String.valueOf(1));
		String response = BaseNetController.request(ACTION, "GET", null, params);
		final JSONObject data = new JSONObject(response);
		String resCode = JsonUtils.getString(data, "resCode");
		if ("1".equals(resCode)) {
			final JSONArray array = JsonUtils.getJSONArray(data, "data");
			if (null != array) {
				result = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject dataObject = array.getJSONObject(i);
					Task task = new Task();
					task.id = JsonUtils.getString(dataObject, "id");
					task.gameId = JsonUtils.getString(dataObject, "gameId");
					task.buyDate = JsonUtils.getLong(dataObject, "createTime");
					task.endDate = JsonUtils.getLong(dataObject, "invalidTime");
					task.fanli = JsonUtils.getDouble(dataObject, "reward");
					task.yajin = JsonUtils.getDouble(dataObject, "deposit");
					task.square = JsonUtils.getString(dataObject, "square");
					// An empty or missing square keeps its raw value; a value such as "42" becomes
					// SQUARE_ACTION followed by "42".
					if (!TextUtils.isEmpty(task.square)) {
						task.square = SQUARE_ACTION + task.square;
					}
					result.add(task);
				}
			}
		}
		return result;
	}

	@Override
	protected List<Object> merge(List<Object> data1, List<Object> data2) {
		// Both lists must be non-null because size() is called on each; the new list holds data1's
		// items first, then data2's.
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
