/*
 * Fetches the activity list with a GET, reads the "data" array of the JSON body through Gson into
 * Activities objects, and wraps each one in an ActivitiesDataHolder, keeping the server's order.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.Activities;
import com.norralin.wowpower.view.adapterview.ActivitiesDataHolder;
import com.wowpower.tools.view.adapterview.BaseLoader;
import com.wowpower.tools.view.adapterview.DataHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads every activity as ActivitiesDataHolder rows; the request takes no parameters.
 */
public class ActivitiesListLoader extends BaseLoader {

    public ActivitiesListLoader(Context context) {
        super(context);
    }

    /**
     * isRefresh is not read, so a refresh and a first load send the same request.
     */
    @Override
    protected List<DataHolder> loadInBackgroundImpl(boolean isRefresh) throws Exception {
        // A non-2xx status throws from request; a 2xx body is parsed whatever its resCode, so a
        // body without a "data" array makes getJSONArray throw a JSONException, which leaves this
        // method as well.
        String rsp = BaseNetController.request("https://www.app-backend.example/app/queryActivity",
                "GET", null, null);

        JSONObject json = new JSONObject(rsp);
        Gson gson = new Gson();
        ArrayList<Activities> activitiesList = gson.fromJson(json.getJSONArray("data").toString(),
                new TypeToken<ArrayList<Activities>>(){}.getType());

        List<DataHolder> listHolders = new ArrayList<DataHolder>();
        for (Activities activities : activitiesList) {
            listHolders.add(new ActivitiesDataHolder(activities, null));
        }
        return listHolders;
    }

}
