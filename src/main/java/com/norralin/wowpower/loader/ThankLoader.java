/*
 * Posts the given request parameters to the getSpecialUsers endpoint and builds a ThanksModel from
 * the reply. It copies the strings under data."1" and data."2", in order, into the model's two
 * name lists.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.norralin.wowpower.model.ThanksModel;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThankLoader extends BaseTaskLoader<ThanksModel> {


    /**
     * This empty map is replaced by the map the constructor receives, so the caller supplies the
     * parameters sent.
     */
    private Map<String, String> requestMap = new HashMap<String, String>();

    public ThankLoader(Context context, Map<String, String> requestMap) {
            super(context);
            mContext = context;
            this.requestMap = requestMap;
    }

    private Context mContext;

    @Override
    protected ThanksModel loadInBackgroundImpl(boolean isRefresh)
                    throws Exception {
            String result = BaseNetController.request(
                    "http://service.example/app/getSpecialUsers",
                    "POST", null, requestMap);
            JSONObject json = new JSONObject(result);
            ThanksModel model = new ThanksModel();

            // The reply must hold a "data" object with arrays under the keys "1" and "2"; if
            // either is missing, getJSONObject or getJSONArray throws JSONException and the load
            // fails.
            JSONObject jsonone = json.getJSONObject("data");
            JSONArray arr1 = jsonone.getJSONArray("1");
            JSONArray arr2 = jsonone.getJSONArray("2");

            ArrayList<String> name1 = new ArrayList<String>();
            ArrayList<String> name2 = new ArrayList<String>();

            // getString coerces each element to a string, so numbers in the array are kept as
            // their text.
            for (int i = 0; i < arr1.length(); i++) {
                    name1.add(arr1.getString(i));
            }
            for (int i = 0; i < arr2.length(); i++) {
                    name2.add(arr2.getString(i));
            }

            model.setNameList1(name1);
            model.setNameList2(name2);

            return model;
    }

    @Override
    protected void onReleaseData(ThanksModel data) {
    }
}
