/*
 * Serializable task record with fanli and yajin amounts, ids, a square string and buy and end
 * times. The four-argument constructor sets only the amounts and times, leaving the string fields
 * null.
 */
package com.norralin.wowpower.model;

import java.io.Serializable;

public class Task implements Serializable {

	private static final long serialVersionUID = 8501096811450646751L;
	public double fanli;
	public double yajin;
	public String id;
	public String gameId;
	public String square;
	public long buyDate;
	public long endDate;
	
	public Task() {
		super();
	}

	public Task(double fanli, double yajin, long endDate, long buyDate) {
		super();
		this.fanli = fanli;
		this.yajin = yajin;
		this.endDate = endDate;
		this.buyDate = buyDate;
	}

}
