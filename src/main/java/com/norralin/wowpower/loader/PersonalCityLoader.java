/*
 * Loads the cities of one province and wraps each one in a PersonalAddressDataHolder for an
 * adapter list. The province id given at construction is sent as the "provinceid" GET parameter,
 * and the response's "data" array is deserialized by Gson into City objects.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.City;
import com.norralin.wowpower.view.adapterview.PersonalAddressDataHolder;
import com.wowpower.tools.view.adapterview.BaseLoader;
import com.wowpower.tools.view.adapterview.DataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PersonalCityLoader extends BaseLoader {

    /**
     * Fixed at construction, so every load asks for the same province.
     */
    private String mProvinceId;
    
    public PersonalCityLoader(Context context, String provinceid) {
        super(context);
        mProvinceId = provinceid;
    }

    @Override
    protected List<DataHolder> loadInBackgroundImpl(boolean isRefresh) throws Exception {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("provinceid", mProvinceId);

        String rsp = BaseNetController.request("https://www.app-backend.example/app/getCityJson",
                "GET", null, requestParams);    
        JSONObject json = new JSONObject(rsp);
        Gson gson = new Gson();
        // getJSONArray throws when "data" is missing or not an array, so such a response fails the
        // load; an empty array gives an empty holder list.
        ArrayList<City> cityList = gson.fromJson(json.getJSONArray("data").toString(),
                new TypeToken<ArrayList<City>>(){}.getType());
        
        List<DataHolder> listHolders = new ArrayList<DataHolder>();
        for (City city : cityList){
            listHolders.add(new PersonalAddressDataHolder(city, null));
        }
        return listHolders;
    }

}
