/*
 * Fetches the details of one task by POSTing the caller's request map and returns the response's
 * "data" object deserialized into a TaskDetailBean.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.TaskDetailBean;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaskDetailLoader extends BaseTaskLoader<TaskDetailBean> {
	private Map<String, String> requestMap = new HashMap<String, String>();
	private Context mContext;

	public TaskDetailLoader(Context context, Map<String, String> requestMap) {
		super(context);
		mContext = context;
		// The caller's map is kept by reference and sent on every load, so changes the caller
		// makes to it show up in the next request.
		this.requestMap = requestMap;
	}

	@Override
	protected void onReleaseData(TaskDetailBean data) {
	}

	@Override
	protected TaskDetailBean loadInBackgroundImpl(boolean isRefresh)
			throws Exception {

		String result = BaseNetController.request("https://www.app-backend.example"
				+ "/app/showGameDetail", "POST", null,
				requestMap);

		JSONObject json = new JSONObject(result);

		TaskDetailBean repuBean = new TaskDetailBean();
		Gson gson = new Gson();
		// No resCode is checked; a missing "data" object makes getJSONObject throw and fails the
		// load.
		repuBean = gson.fromJson(json.getJSONObject("data").toString(),
				new TypeToken<TaskDetailBean>() {
				}.getType());

		return repuBean;
	}
}
