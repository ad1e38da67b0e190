/*
 * Serializable profit entry; the three-argument constructor sets amount, name and time, leaving
 * type at 0 and isQiandao false.
 */
package com.norralin.wowpower.model;

import java.io.Serializable;

public class Profit implements Serializable {

	private static final long serialVersionUID = 7293699755519620621L;
	
	public double amount;
	public String name;
	public long time;
	public int type;
	public boolean isQiandao;
	
	public Profit() {}

	public Profit(double amount, String name, long time) {
		this.amount = amount;
		this.name = name;
		this.time = time;
	}

}
