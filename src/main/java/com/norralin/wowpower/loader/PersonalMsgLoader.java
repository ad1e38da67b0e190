/*
 * Fetches the user's message rules with a GET without parameters and returns the response's "data"
 * object deserialized by Gson into PersonalMsg.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.PersonalMsg;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import org.json.JSONObject;

public class PersonalMsgLoader extends BaseTaskLoader<PersonalMsg> {
    public PersonalMsgLoader(Context context) {
        super(context);
    }

    @Override
    protected void onReleaseData(PersonalMsg data) {
    }

    @Override
    protected PersonalMsg loadInBackgroundImpl(boolean isRefresh) throws Exception {
        String rsp = BaseNetController.request("https://www.app-backend.example/app/getMessageRuleByMobilePhone",
                "GET", null, null);    
        JSONObject json = new JSONObject(rsp);
        Gson gson = new Gson();
      
        // No resCode is checked; getJSONObject throws when "data" is missing, so the load fails
        // rather than returning an empty PersonalMsg.
        return gson.fromJson(json.getJSONObject("data").toString(),
                new TypeToken<PersonalMsg>(){}.getType());
    }

    
}
