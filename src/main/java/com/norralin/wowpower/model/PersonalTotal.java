package com.norralin.wowpower.model;

/**
 * The personal centre's data: the user's info and the latest activity (null when there is none).
 */
public class PersonalTotal {

    private Personal personal;

    private Activities activities;

    public Personal getPersonal() {
        return personal;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }

    public Activities getActivities() {
        return activities;
    }

    public void setActivities(Activities activities) {
        this.activities = activities;
    }
}
