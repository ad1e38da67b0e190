/*
 * Loads the areas of one city and wraps each one in a PersonalAddressDataHolder for an adapter
 * list. The city id given at construction is sent as the "cityid" GET parameter, and the
 * response's "data" array is deserialized by Gson into Area objects.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.Area;
import com.norralin.wowpower.view.adapterview.PersonalAddressDataHolder;
import com.wowpower.tools.view.adapterview.BaseLoader;
import com.wowpower.tools.view.adapterview.DataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PersonalAreaLoader extends BaseLoader {

    /**
     * Fixed at construction, so every load asks for the same city.
     */
    private String mCityId;

    public PersonalAreaLoader(Context context, String cityid) {
        super(context);
        mCityId = cityid;
    }

    @Override
    protected List<DataHolder> loadInBackgroundImpl(boolean isRefresh) throws Exception {
    	HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("cityid", mCityId);

        String rsp = BaseNetController.request("https://www.app-backend.example/app/getAreaJson",
                "GET", null, requestParams);    
        JSONObject json = new JSONObject(rsp);
        Gson gson = new Gson();
        // getJSONArray throws when "data" is missing or not an array, so such a response fails the
        // load; an empty array gives an empty holder list.
        ArrayList<Area> areaList = gson.fromJson(json.getJSONArray("data").toString(),
                new TypeToken<ArrayList<Area>>(){}.getType());
        
        List<DataHolder> listHolders = new ArrayList<DataHolder>();
        for (Area area : areaList){
            listHolders.add(new PersonalAddressDataHolder(area, null));
        }
        return listHolders;
    }

}
