package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.norralin.wowpower.model.SignDayBean;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the year and month to signInDetailSerach and maps the "data" object onto a SignDayBean,
 * the days of that month the user signed. Never returns null.
 */
public class CurrentMonthHasSignLoader extends BaseTaskLoader<SignDayBean> {
    private Map<String, String> requestMap = new HashMap<String, String>();

    public CurrentMonthHasSignLoader(Context context, Map<String, String> requestMap) {
        super(context);
        this.requestMap = requestMap;
    }

    @Override
    protected void onReleaseData(SignDayBean data) {
    }

    @Override
    protected SignDayBean loadInBackgroundImpl(boolean isRefresh) throws Exception {
        String result = BaseNetController.request("http://www.appserver.example/app/signInDetailSerach",
                "POST", null, requestMap);

        JSONObject json = new JSONObject(result);
        SignDayBean signDayBean = null;
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            signDayBean = new Gson().fromJson(data.toString(), SignDayBean.class);
        }
        return signDayBean != null ? signDayBean : new SignDayBean();
    }
}
