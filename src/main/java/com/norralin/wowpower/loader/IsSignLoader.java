/*
 * Asks the backend whether the user has signed in and returns the parsed IsSignBean.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.model.IsSignBean;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.HashMap;
import java.util.Map;

public class IsSignLoader extends BaseTaskLoader<IsSignBean> {
    public IsSignLoader(Context context) {
        super(context);
    }

    @Override
    protected void onReleaseData(IsSignBean data) {
    }

    @Override
    protected IsSignBean loadInBackgroundImpl(boolean isRefresh) throws Exception {
        Map<String, String> requestMap = new HashMap<String, String>();
        // The request is a POST with an empty parameter map.
        String result = BaseNetController.request("https://www.app-backend.example/app/isSignIn",
                "POST", null, requestMap);
        IsSignBean isSignBean = new IsSignBean();
        Gson gson = new Gson();
        // Gson maps the whole response body, not a "data" member, onto IsSignBean, and no resCode
        // is checked, so the bean is returned whatever status the server reports.
        isSignBean = gson.fromJson(result, new TypeToken<IsSignBean>() {
        }.getType());

        return isSignBean;
    }
}
