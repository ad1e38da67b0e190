/*
 * Loads the full province list with a GET without parameters and wraps each Province from the
 * response's "data" array in a PersonalAddressDataHolder.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.Province;
import com.norralin.wowpower.view.adapterview.PersonalAddressDataHolder;
import com.wowpower.tools.view.adapterview.BaseLoader;
import com.wowpower.tools.view.adapterview.DataHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalProvinceLoader extends BaseLoader {

    public PersonalProvinceLoader(Context context) {
        super(context);
    }

    @Override
    protected List<DataHolder> loadInBackgroundImpl(boolean isRefresh) throws Exception {
        String rsp = BaseNetController.request("https://www.app-backend.example/app/findAllProvinceList",
                "GET", null, null);    
       
        JSONObject json = new JSONObject(rsp);
        Gson gson = new Gson();
        // A missing or non-array "data" throws from getJSONArray and fails the load; an empty
        // array yields an empty holder list.
        ArrayList<Province> provinceList = gson.fromJson(json.getJSONArray("data").toString(),
                new TypeToken<ArrayList<Province>>(){}.getType());
                
        List<DataHolder> listHolders = new ArrayList<DataHolder>();
        for (Province province : provinceList){
            // The holder's second argument is passed as null.
            listHolders.add(new PersonalAddressDataHolder(province, null));
        }
        return listHolders;

    }

}
