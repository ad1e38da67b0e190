/*
 * Serializable holder for an expected profit: amount as a double, an end date as a string, and a
 * settled task count and settled amount as ints, all set together by the four-argument
 * constructor.
 */
package com.norralin.wowpower.model;

import java.io.Serializable;

public class ExpectProfit implements Serializable {

	private static final long serialVersionUID = -1533632759992441363L;
	public double amount;
	public String endDate;
	public int settleTaskCount;
	public int settleAmount;

	public ExpectProfit() {
	}

	public ExpectProfit(double amount, String endDate, int settleTaskCount, int settleAmount) {
		this.amount = amount;
		this.endDate = endDate;
		this.settleTaskCount = settleTaskCount;
		this.settleAmount = settleAmount;
	}

}
