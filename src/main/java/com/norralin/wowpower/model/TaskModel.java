/*
 * One task row as Gson builds it: each field takes the JSON key of its own name, all values stay
 * strings, and there are no setters, so an instance changes only through deserialization. Being
 * Serializable, it can be handed to another screen whole.
 */
package com.norralin.wowpower.model;

import java.io.Serializable;

/**
 * One task (game) of the task lists, mapped by Gson.
 */
public class TaskModel implements Serializable {

    /**
     * Fixed, so adding fields does not break reading older serialized instances.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String gameName;

    private String reward;

    private String deposit;

    private String clicks;

    private String clickNum;

    private String hotScore;

    private String gameCoverPicPath;

    private String square;

    private String rectangle;

    public String getId() {
        return id;
    }

    public String getGameName() {
        return gameName;
    }

    public String getReward() {
        return reward;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getClicks() {
        return clicks;
    }

    public String getClickNum() {
        return clickNum;
    }

    public String getHotScore() {
        return hotScore;
    }

    public String getGameCoverPicPath() {
        return gameCoverPicPath;
    }

    public String getSquare() {
        return square;
    }

    public String getRectangle() {
        return rectangle;
    }
}
