/*
 * Serializable holder for sign-in earnings: today's benefit, the total benefit and the total
 * deposit, each kept as a String with a plain getter and setter.
 */
package com.norralin.wowpower.model;

import java.io.Serializable;

public class SignEarnBean implements Serializable {

	/**
	 * Fixed version id keeps serialized forms compatible across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	private String todayBenefit;// 签到今日收益
	private String totalBenefit;// 签到累计收益
	private String totalDeposit;// 累计投资本金

	public String getTodayBenefit() {
		return todayBenefit;
	}

	public void setTodayBenefit(String todayBenefit) {
		this.todayBenefit = todayBenefit;
	}

	public String getTotalBenefit() {
		return totalBenefit;
	}

	public void setTotalBenefit(String totalBenefit) {
		this.totalBenefit = totalBenefit;
	}

	public String getTotalDeposit() {
		return totalDeposit;
	}

	public void setTotalDeposit(String totalDeposit) {
		this.totalDeposit = totalDeposit;
	}
}
