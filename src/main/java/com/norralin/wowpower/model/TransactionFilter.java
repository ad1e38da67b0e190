package com.norralin.wowpower.model;

import java.util.List;

/**
 * The transaction list's filter: type (-1 none, 1 income, 2 expense), status codes, and the time
 * range in epoch ms (-1 for none).
 */
public class TransactionFilter {

    public int type;

    private List<Integer> status;

    public long start;

    public long end;

    public TransactionFilter(int type, List<Integer> status, long start, long end) {
        this.type = type;
        this.status = status;
        this.start = start;
        this.end = end;
    }

    /**
     * The status codes joined with commas, e.g. "1,3"; null when there are none.
     */
    public String getStatusString() {
        if (status == null || status.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Integer code : status) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(code);
        }
        return sb.toString();
    }
}
