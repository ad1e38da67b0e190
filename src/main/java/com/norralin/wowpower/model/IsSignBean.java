package com.norralin.wowpower.model;

import java.io.Serializable;

/**
 * Whether the user has signed today, mapped by Gson from the whole body: resCode 1 means signed.
 */
public class IsSignBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int resCode;

    public int getResCode() {
        return resCode;
    }
}
