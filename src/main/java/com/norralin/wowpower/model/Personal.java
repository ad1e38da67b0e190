/*
 * Serializable snapshot of a user's account figures, such as credits, frozen, wallet and deposit
 * amounts, sign-in totals, VIP text and level data, with a getter and setter per field. Every
 * value, numeric ones included, is kept as a String, so callers parse them before doing arithmetic
 * or comparisons.
 */
package com.norralin.wowpower.model;

import java.io.Serializable;

public class Personal implements Serializable {

    /**
     * Fixed at 1L so that serialized instances stay readable after compatible changes to the
     * class, instead of depending on a computed default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, and parsing a null or empty string as a number throws, so check before
     * converting.
     */
    private String credits;

    private String frozenAmount;

    private String dealDetailAmount;

    private String gameBenefit;// 累计游戏返利

    private String gameDeposit;

    private String walletAmount;

    private String signTotal;// 累计签到天数

    private String ingnum;

    private String vipContent;

    private String vipRest;

    private String vipTag;

    /**
     * level, nextlevel and nextLevelCredits are separate strings; this class computes nothing from
     * them, so any distance to the next level is worked out by the caller from credits and
     * nextLevelCredits.
     */
    private String level;

    // 下一等级
    private String nextlevel;
    // 下一等级积分
    private String nextLevelCredits;

    /**
     * Accessors come in no fixed order; each simply reads or writes its own field with no
     * validation.
     */
    public String getGameBenefit() {
        return gameBenefit;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public void setDealDetailAmount(String dealDetailAmount) {
        this.dealDetailAmount = dealDetailAmount;
    }

    public String getDealDetailAmount() {
        return dealDetailAmount;
    }

    public void setGameBenefit(String gameBenefit) {
        this.gameBenefit = gameBenefit;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getGameDeposit() {
        return gameDeposit;
    }

    public void setGameDeposit(String gameDeposit) {
        this.gameDeposit = gameDeposit;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getSignTotal() {
        return signTotal;
    }

    public void setSignTotal(String signTotal) {
        this.signTotal = signTotal;
    }

    public String getIngnum() {
        return ingnum;
    }

    public void setIngnum(String ingnum) {
        this.ingnum = ingnum;
    }

    public String getVipContent() {
        return vipContent;
    }

    public void setVipContent(String vipContent) {
        this.vipContent = vipContent;
    }

    public String getVipRest() {
        return vipRest;
    }

    public void setVipRest(String vipRest) {
        this.vipRest = vipRest;
    }

    public String getVipTag() {
        return vipTag;
    }

    public void setVipTag(String vipTag) {
        this.vipTag = vipTag;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNextlevel() {
        return nextlevel;
    }

    public void setNextlevel(String nextlevel) {
        this.nextlevel = nextlevel;
    }

    public String getNextLevelCredits() {
        return nextLevelCredits;
    }

    public void setNextLevelCredits(String nextLevelCredits) {
        this.nextLevelCredits = nextLevelCredits;
    }
}
