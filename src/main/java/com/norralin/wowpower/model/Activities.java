package com.norralin.wowpower.model;

import java.io.Serializable;

/**
 * One activity, mapped by Gson from /app/queryActivity; the times are epoch ms strings.
 */
public class Activities implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String startTime;

    private String endTime;

    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUrl() {
        return url;
    }
}
