/*
 * Fetches a list of task entries in the background for one of three tabs, choosing the endpoint
 * and query parameters from tabType. It then turns the "data" array of the JSON reply into
 * TaskModel objects with Gson. The base loader calls loadInBackgroundImpl, and onReleaseData holds
 * nothing to free.
 */
package com.norralin.wowpower.loader;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.TaskModel;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskHotLoader extends BaseTaskLoader<ArrayList<TaskModel>> {

    private Activity activity;
    /**
     * Defaults to "0", but the constructor always overwrites it; a null tabType makes the equals
     * checks below throw NullPointerException.
     */
    private String tabType = "0";

    public TaskHotLoader(Context context, Activity activity, String tabType) {
        super(context);
        this.activity = activity;
        this.tabType = tabType;
    }

    @Override
    protected ArrayList<TaskModel> loadInBackgroundImpl(boolean isRefresh)
            throws Exception {
        String rsp = null;
        Map<String, String> requestParams = new HashMap<String, String>();
        // Tab "0" asks recommendList for type 1, tab "1" asks it for type 2 with sort reward and
        // sortseq down, and tab "2" asks gameList for page 1 with sort looks and sortseq down; any
        // other value sends no request and leaves rsp null.
        if (tabType.equals("0")) {
            requestParams.put("type", "1");
            rsp = BaseNetController.request(
                    "http://service.example/app/recommendList", "GET", null, requestParams);
        } else if (tabType.equals("1")) {
            requestParams.put("type", "2");
            requestParams.put("sortseq", "down");
            requestParams.put("sort", "reward");
            rsp = BaseNetController.request("http://service.example/app/recommendList", "GET",
                    null, requestParams);
        } else if (tabType.equals("2")) {
            requestParams.put("page", "1");
            requestParams.put("sortseq", "down");
            requestParams.put("sort", "looks");
            rsp = BaseNetController.request("http://service.example/app/gameList", "GET", null,
                    requestParams);
        }

        ArrayList<TaskModel> orderGroupList = new ArrayList<TaskModel>();

        // With rsp null an empty list is returned rather than null.
        if (rsp != null) {
            JSONObject json;
            try {
                json = new JSONObject(rsp);
                Gson gson = new Gson();
                orderGroupList = gson.fromJson(json.getJSONArray("data").toString(),
                        new TypeToken<ArrayList<TaskModel>>(){}.getType());
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply without a "data" array lands here, and rethrowing makes the load fail
                // instead of returning an empty list.
                throw e;
            }
        }
        return orderGroupList;
    }

    @Override
    protected void onReleaseData(ArrayList<TaskModel> data) {
    }
}
