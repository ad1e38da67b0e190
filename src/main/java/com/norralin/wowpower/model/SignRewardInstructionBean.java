/*
 * Plain holder for one sign-in reward rule: a benefit rate, the asset range it covers, a maximum
 * amount and a type, all as Strings with getters and setters. Unlike SignEarnBean it does not
 * implement Serializable.
 */
package com.norralin.wowpower.model;

public class SignRewardInstructionBean {

	private String benefit;// 收益比例
	private String assetBegin;// 规则起始资产
	private String assetEnd;// 规则结束资产
	private String maxbenefit;// 最高金额限制
	private String type;

	public String getBenefit() {
		return benefit;
	}

	public void setBenefit(String benefit) {
		this.benefit = benefit;
	}

	public String getAssetBegin() {
		return assetBegin;
	}

	public void setAssetBegin(String assetBegin) {
		this.assetBegin = assetBegin;
	}

	public String getAssetEnd() {
		return assetEnd;
	}

	public void setAssetEnd(String assetEnd) {
		this.assetEnd = assetEnd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMaxbenefit() {
		return maxbenefit;
	}

	public void setMaxbenefit(String maxbenefit) {
		this.maxbenefit = maxbenefit;
	}

}
