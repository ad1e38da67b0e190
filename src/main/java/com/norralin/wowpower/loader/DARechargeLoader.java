/*
 * Loads pages of recharge records and turns each element of the response's "data" array into a
 * Transaction with isRecharge set. loadPageInBackground sends page and count by GET through
 * BaseNetController.request and accepts only a resCode of "1". getCount treats a null page as
 * empty. merge returns a new list with the new page after the rows already held.
 */
package com.norralin.wowpower.loader;

import android.content.Context;

import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.model.Transaction;
import com.norralin.wowpower.util.JsonUtils;
import com.wowpower.tools.view.adapterview.BaseTaskPageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DARechargeLoader extends BaseTaskPageLoader<List<Object>> {
    private static final String ACTION = "https://www.app-backend.example/app/queryRechargeRecordForMobile";

    public DARechargeLoader(Context context, int pageSize) {
        super(context, pageSize);
    }

    @Override
    protected int getCount(List<Object> data) {
        // A page rejected by the resCode or missing-data checks below comes back as null, which
        // counts as zero rows.
        return (null == data) ? 0 : data.size();
    }

    @Override
    protected void onReleaseData(List<Object> data) {
    }

    @Override
    protected List<Object> loadPageInBackground(boolean isRefresh, int previousTotalCount,
                                                int currentPageIndex) throws Exception {
        // A refresh always restarts at page 1; otherwise the index is sent unchanged, so
        // currentPageIndex 3 requests page "3".
        int requestPageIndex = isRefresh ? 1 : currentPageIndex;

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("page", String.valueOf(requestPageIndex));
        // The count sent is the shared Utilities.LAZYLOADING_EACH_COUNT constant; the
        // constructor's pageSize goes only to the superclass.
        requestParams.put("count", String.valueOf(Utilities.LAZYLOADING_EACH_COUNT));

        String result = BaseNetController.request(ACTION,
                "GET", null, requestParams);

        JSONObject jsonObject = new JSONObject(result);
        String resCode = JsonUtils.getString(jsonObject, "resCode");
        // Any resCode other than "1", including a missing one, ends the load with null rather than
        // an exception.
        if (!"1".equals(resCode)) {
            return null;
        }
        JSONArray data = JsonUtils.getJSONArray(jsonObject, "data");
        if (null == data) {
            return null;
        }

        List<Object> list = new ArrayList<Object>();

        Transaction transaction;
        JSONObject jsonTx;
        for (int i = 0; i < data.length(); i++) {
            jsonTx = data.getJSONObject(i);
            transaction = new Transaction();
            transaction.amount = JsonUtils.getDouble(jsonTx, "amount");
            transaction.desc = JsonUtils.getString(jsonTx, "description");
            transaction.type = JsonUtils.getInt(jsonTx, "dealType");
            transaction.transactionType = JsonUtils.getInt(jsonTx, "type");

            transaction.time = JsonUtils.getLong(jsonTx, "dateTime");
            transaction.status = JsonUtils.getInt(jsonTx, "status");

            transaction.isRecharge = true;

            list.add(transaction);
        }

        return list;
    }

    @Override
    protected List<Object> merge(List<Object> originalData, List<Object> addition) {
        // Both lists must be non-null because their sizes are read; with 20 rows held and 20 new
        // ones the result holds 40, old rows first, and neither input is changed.
        List<Object> ret = new ArrayList<Object>(originalData.size() + addition.size());

        ret.addAll(originalData);
        ret.addAll(addition);

        return ret;
    }

}
