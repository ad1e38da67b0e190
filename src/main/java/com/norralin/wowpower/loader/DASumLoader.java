/*
 * Fetches the last-seven-days deposit summary by a GET without parameters and returns one
 * Transaction per key of the response's "data" object. A resCode other than "1", or a missing
 * "data" object, yields null.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.norralin.wowpower.model.Transaction;
import com.norralin.wowpower.util.JsonUtils;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DASumLoader extends BaseTaskLoader<List<Transaction>> {
    public static final String ACTION = "https://www.app-backend.example/app/getLast7DaysDeposit";

    public DASumLoader(Context context) {
        super(context);
    }

    @Override
    protected void onReleaseData(List<Transaction> data) {
    }

    @Override
    protected List<Transaction> loadInBackgroundImpl(boolean isRefresh) throws Exception {
        String result = BaseNetController.request(ACTION,
                "GET", null, null);

        JSONObject jsonObject = new JSONObject(result);
        String resCode = JsonUtils.getString(jsonObject, "resCode");
        if (!"1".equals(resCode)) {
            return null;
        }

        JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
        if (null == data) {
            return null;
        }

        List<Transaction> list = new ArrayList<Transaction>();
        // Each key, with its value read as a long, goes to the four-argument Transaction
        // constructor; the list follows the iteration order of data.keys(), and an empty object
        // gives an empty list.
        Iterator<String> iterator = data.keys();
        String key;
        long value;
        Transaction transaction;
        while (iterator.hasNext()) {
            key = iterator.next();

            value = JsonUtils.getLong(data, key);

            transaction = new Transaction(value, key, null, 0L);
            list.add(transaction);
        }

        return list;
    }

}
