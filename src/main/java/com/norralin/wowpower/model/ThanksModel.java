/*
 * Both lists start empty, but the setters store null as given, so the getters can return null
 * after a set; each getter returns the stored list itself.
 */
package com.norralin.wowpower.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The two lists of thanked users' names.
 */
public class ThanksModel {

    private ArrayList<String> nameList1 = new ArrayList<String>();

    private ArrayList<String> nameList2 = new ArrayList<String>();

    public List<String> getNameList1() {
        return nameList1;
    }

    public void setNameList1(ArrayList<String> nameList1) {
        this.nameList1 = nameList1;
    }

    public List<String> getNameList2() {
        return nameList2;
    }

    public void setNameList2(ArrayList<String> nameList2) {
        this.nameList2 = nameList2;
    }
}
