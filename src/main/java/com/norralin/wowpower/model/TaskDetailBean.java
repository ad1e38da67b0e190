/*
 * Holds the answer for one task's detail screen: Gson fills game and recommendList, matching each
 * field to the JSON key of the same name because no @SerializedName is used, so renaming a field
 * leaves it null without an error. There are no setters, so values come only from deserialization,
 * and any key missing from the JSON stays null. The two nested classes are Serializable while the
 * outer one is not, so only a Game or a recommendation can be passed on whole.
 */
package com.norralin.wowpower.model;

import java.io.Serializable;
import java.util.List;

/**
 * A task's detail, mapped by Gson from the "data" of /app/showGameDetail: the game and three
 * recommended games.
 */
public class TaskDetailBean {

    private Game game;

    /**
     * Null when the JSON has no recommendList key; the element count is whatever the server sends.
     */
    private List<RecommendList> recommendList;

    public Game getGame() {
        return game;
    }

    public List<RecommendList> getRecommendList() {
        return recommendList;
    }

    /**
     * Static, so instances need no surrounding TaskDetailBean and Gson can build them on their
     * own.
     */
    public static class Game implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;

        private String gameName;

        private String deposit;

        /**
         * Numbers such as clicks, deposit and reward arrive as strings; readers must parse them
         * and handle null.
         */
        private String clicks;

        private String reward;

        private String square;

        private String rectangle;

        private String gameCoverPicPath;

        private String gameQrcodePicPath;

        // 截图地址，逗号分隔
        private String gameScreenshotsPicPath;

        // 游戏介绍（HTML）
        private String gameDescrip;

        private String typeName;

        private String platform;

        private String language;

        private String gameSize;

        private String gameUpdateTime;

        private String gameSource;

        public String getId() {
            return id;
        }

        public String getGameName() {
            return gameName;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getClicks() {
            return clicks;
        }

        public String getReward() {
            return reward;
        }

        public String getSquare() {
            return square;
        }

        public String getRectangle() {
            return rectangle;
        }

        public String getGameCoverPicPath() {
            return gameCoverPicPath;
        }

        public String getGameQrcodePicPath() {
            return gameQrcodePicPath;
        }

        public String getGameScreenshotsPicPath() {
            return gameScreenshotsPicPath;
        }

        public String getGameDescrip() {
            return gameDescrip;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getPlatform() {
            return platform;
        }

        public String getLanguage() {
            return language;
        }

        public String getGameSize() {
            return gameSize;
        }

        public String getGameUpdateTime() {
            return gameUpdateTime;
        }

        public String getGameSource() {
            return gameSource;
        }
    }

    /**
     * Carries only the four values a recommendation tile uses, not the full Game.
     */
    public static class RecommendList implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;

        private String reward;

        private String gameCoverPicPath;

        private String square;

        public String getId() {
            return id;
        }

        public String getReward() {
            return reward;
        }

        public String getGameCoverPicPath() {
            return gameCoverPicPath;
        }

        public String getSquare() {
            return square;
        }
    }
}
