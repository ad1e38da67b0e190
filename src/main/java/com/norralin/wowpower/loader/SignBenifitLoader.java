/*
 * Fetches the sign-in reward configuration with a GET without parameters and returns it as a
 * BenefitBean.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.BenefitBean;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class SignBenifitLoader extends BaseTaskLoader<BenefitBean> {
    public SignBenifitLoader(Context context) {
        super(context);
    }

    @Override
    protected void onReleaseData(BenefitBean data) {
    }

    @Override
    protected BenefitBean loadInBackgroundImpl(boolean isRefresh) throws Exception {
        String result = BaseNetController.request("https://www.app-backend.example/app/getSignConfigList",
                "GET", null, null);
        // Building the JSONObject makes a body that is not a JSON object throw a JSONException
        // before Gson reads it.
        JSONObject json = new JSONObject(result);
        BenefitBean repuBean = new BenefitBean();
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<BenefitBean>>() {
        }.getType();
        // Gson reads the whole body, not its "data" member, onto BenefitBean, and no resCode is
        // checked.
        repuBean = gson.fromJson(result, new TypeToken<BenefitBean>() {
        }.getType());

        return repuBean;
    }
}
