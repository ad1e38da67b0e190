/*
 * Loads pages of transaction details, optionally narrowed by a TransactionFilter, and maps them to
 * Transaction objects. loadPageInBackground adds page and count, then whichever filter fields are
 * set, issues a GET, accepts only resCode "1" and converts each element of "data". The filter
 * lives in a field set by a constructor or setFilter, and each load reads it at that moment.
 * getCount counts a null page as zero, and merge appends a new page after the existing rows.
 */
package com.norralin.wowpower.loader;

import android.content.Context;
import android.text.TextUtils;

import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.model.Transaction;
import com.norralin.wowpower.model.TransactionFilter;
import com.norralin.wowpower.util.FormatUtils;
import com.norralin.wowpower.util.JsonUtils;
import com.wowpower.tools.view.adapterview.BaseTaskPageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DATransactionDetailLoader extends BaseTaskPageLoader<List<Object>> {
    private static final String ACTION = "https://www.app-backend.example/app/queryTransactionDetailsForMobile";

    /**
     * May stay null, in which case no filter parameters are sent.
     */
    private TransactionFilter filter;

    public DATransactionDetailLoader(Context context, int pageSize) {
        super(context, pageSize);
    }

    public DATransactionDetailLoader(Context context,
                                     int pageSize, TransactionFilter aFilter) {
        super(context, pageSize);
        filter = aFilter;
    }

    public void setFilter(TransactionFilter aFilter) {
        // Only replaces the field; the new filter takes effect on the next load, and nothing here
        // starts one.
        filter = aFilter;
    }

    @Override
    protected int getCount(List<Object> data) {
        return (null == data) ? 0 : data.size();
    }

    @Override
    protected void onReleaseData(List<Object> data) {

    }

    @Override
    protected List<Object> loadPageInBackground(boolean isRefresh, int previousTotalCount, int currentPageIndex)
            throws Exception {
        // A refresh always asks for page 1.
        int requestPageIndex = isRefresh ? 1 : currentPageIndex;

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("page", String.valueOf(requestPageIndex));
        requestParams.put("count", String.valueOf(Utilities.LAZYLOADING_EACH_COUNT));
        if (null != filter) {
            // A type of 0 or less means no type filter.
            if (filter.type > 0) {
                requestParams.put("type", String.valueOf(filter.type));
            }

            String status = filter.getStatusString();
            // A null or empty status string from the filter leaves status out.
            if (!TextUtils.isEmpty(status)) {
                requestParams.put("status", status);
            }

            // start and end are checked separately, so a filter with only a start sends startTime
            // without endTime; each is formatted by FormatUtils.formatDateTime.
            if (filter.start > 0) {
                requestParams.put("startTime",
                        FormatUtils.formatDateTime(filter.start));
            }
            if (filter.end > 0) {
                requestParams.put("endTime",
                        FormatUtils.formatDateTime(filter.end));
            }
        }

        String result = BaseNetController.request(ACTION,
                "GET", null, requestParams);

        JSONObject jsonObject = new JSONObject(result);
        String resCode = JsonUtils.getString(jsonObject, "resCode");
        // A missing or non-"1" resCode returns null, which getCount counts as zero rows.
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
            transaction.txRate = JsonUtils.getDouble(jsonTx, "txRate");
            transaction.desc = JsonUtils.getString(jsonTx, "description");
            // The same "status" value fills both allStatus and status.
            transaction.allStatus = JsonUtils.getInt(jsonTx, "status");

            transaction.type = JsonUtils.getInt(jsonTx, "dealType");
            transaction.transactionType = JsonUtils.getInt(jsonTx, "type");

            // This endpoint's timestamp key is "time".
            transaction.time = JsonUtils.getLong(jsonTx, "time");
            transaction.status = JsonUtils.getInt(jsonTx, "status");

            list.add(transaction);
        }

        return list;
    }

    @Override
    protected List<Object> merge(List<Object> originalData, List<Object> addition) {
        // Both lists must be non-null; the new page is appended after the existing rows in order.
        List<Object> ret = new ArrayList<Object>(originalData.size() + addition.size());

        ret.addAll(originalData);
        ret.addAll(addition);

        return ret;
    }

}
