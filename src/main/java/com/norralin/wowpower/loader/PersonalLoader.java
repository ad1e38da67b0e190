/*
 * Builds a PersonalTotal from two GET requests made one after the other: the profile from the
 * first response's "data" object and the first activity from the second response's "data" array.
 * If either request or parse throws, the exception ends the load, so no partial PersonalTotal is
 * returned.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.Activities;
import com.norralin.wowpower.model.Personal;
import com.norralin.wowpower.model.PersonalTotal;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class PersonalLoader extends BaseTaskLoader<PersonalTotal> {
    public PersonalLoader(Context context) {
        super(context);
    }

    @Override
    protected void onReleaseData(PersonalTotal data) {
    }

    @Override
    protected PersonalTotal loadInBackgroundImpl(boolean isRefresh) throws Exception {
        String rsp = BaseNetController.request("https://www.app-backend.example/app/getUserInfoByMobilePhone",
                "GET", null, null);    
        JSONObject json = new JSONObject(rsp);
        Gson gson = new Gson();
        Personal personal = gson.fromJson(json.getJSONObject("data").toString(),
                new TypeToken<Personal>(){}.getType());
        
        // This second call starts only after the profile has been parsed, and it reuses the same
        // Gson instance.
        String rspActivities = BaseNetController.request("https://www.app-backend.example/app/queryActivity",
                "GET", null, null);
        ArrayList<Activities> activitiesList = gson.fromJson(new JSONObject(rspActivities)
                .getJSONArray("data").toString(),new TypeToken<ArrayList<Activities>>(){}.getType());
        
        PersonalTotal personalTotal = new PersonalTotal();
        personalTotal.setPersonal(personal);
        
        // Only the first activity is kept; with a null or empty list the activities are never set
        // and the result carries just the profile.
        if (activitiesList!=null && activitiesList.size()>0){
            personalTotal.setActivities(activitiesList.get(0));
        }
        
        return personalTotal;
    }

    
}
