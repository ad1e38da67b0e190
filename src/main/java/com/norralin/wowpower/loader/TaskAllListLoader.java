/*
 * Loads one page of the task list and wraps each TaskModel in a TaskAllHolder tied to the given
 * Activity. The request carries deposit and period ranges from a filter model, a sort field, a
 * sort direction, and the page and count. loadPageInBackground builds the parameters and calls
 * getOrderAllList, which performs the GET and deserializes the response's "data" array with Gson.
 * An empty or null result gives an empty holder list, never null.
 */
package com.norralin.wowpower.loader;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.TaskFiltConditionModel;
import com.norralin.wowpower.model.TaskModel;
import com.norralin.wowpower.view.adapterview.TaskAllHolder;
import com.wowpower.tools.view.adapterview.BasePageLoader;
import com.wowpower.tools.view.adapterview.DataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskAllListLoader extends BasePageLoader{
    private TaskFiltConditionModel mFilter;
    private Activity mActivity;
    /**
     * types is sent as "sort2" and sortSeq as "sortseq"; both are fixed at construction.
     */
    private String types,sortSeq;
    private int mCurrentPage = 1;
    /**
     * Copy of the constructor's page size, sent as the "count" parameter.
     */
    private int pageSize;

    public TaskAllListLoader(Context context,int pageSize, String types,
            TaskFiltConditionModel filter,String sortSeq,Activity activity) {
        super(context, pageSize);
        mFilter = filter;
        mActivity = activity;
        this.types = types;
        this.sortSeq = sortSeq;
        this.pageSize = pageSize;
    }

    @Override
    protected List<DataHolder> loadPageInBackground(boolean isRefresh, int previousTotalCount,
            int currentPageIndex) throws Exception {

        Map<String, String> requestParams = new HashMap<String, String>();
        // requestPageIndex is 1 on a refresh and currentPageIndex otherwise, and it is what gets
        // passed to getOrderAllList.
        int requestPageIndex = isRefresh ? 1 : currentPageIndex;
        mCurrentPage = currentPageIndex;
        // mFilter must not be null. Each range is sent only as a pair, so if either end is null,
        // neither end is sent.
        if (null != mFilter.getBeginDeposit() && null != mFilter.getEndDeposit()) {
            requestParams.put("beginDeposit",  mFilter.getBeginDeposit());
            requestParams.put("endDeposit",  mFilter.getEndDeposit());
        }
        if (null != mFilter.getBeginPeriod() && null != mFilter.getEndPeriod()) {
            requestParams.put("beginPeriod", mFilter.getBeginPeriod());
            requestParams.put("endPeriod",  mFilter.getEndPeriod());
        }
        // A null sortSeq falls back to "down".
        requestParams.put("sortseq", (null==sortSeq)?"down":sortSeq);
        requestParams.put("sort2", types);
        requestParams.put("count", String.valueOf(pageSize));
        requestParams.put("page", String.valueOf(currentPageIndex));
        List<DataHolder> listHolders = new ArrayList<DataHolder>();


        ArrayList<TaskModel> list = getOrderAllList(requestPageIndex, requestParams);
        if (list != null && list.size()>0) {
                    for(TaskModel orderGroup : list) {
                          listHolders.add(new TaskAllHolder(orderGroup, null, mActivity));
                    }
            return listHolders;
        } else {
            return listHolders;
        }

    }
    private ArrayList<TaskModel> getOrderAllList(int pageIndex, Map<String, String> requestParams) throws Exception{

        String rsp = BaseNetController.request("https://www.app-backend.example/app/gameList",
                "GET", null, requestParams);    
       
        JSONObject json = new JSONObject(rsp);
        Gson gson = new Gson();
        // getJSONArray throws when "data" is missing or not an array, so such a response fails the
        // page load.
        ArrayList<TaskModel> orderGroupList = gson.fromJson(json.getJSONArray("data").toString(),
                new TypeToken<ArrayList<TaskModel>>(){}.getType());
        return orderGroupList;
    }
}
