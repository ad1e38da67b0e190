/*
 * Serializable points record with a value, an integer type code and a time. Static tables turn a
 * type code into a display name and an icon resource.
 */
package com.norralin.wowpower.model;

import com.norralin.wowpower.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Point implements Serializable {

	private static final long serialVersionUID = 7326503466412936733L;

	public long value;
	public int type;
	public long time;

	public Point() {
	}

	public Point(long value, int type, long time) {
		this.value = value;
		this.type = type;
		this.time = time;
	}

	public static String getTypeName(int typeValue) {
		// Unknown codes give an empty string, for example 9 or 11, which have no entry.
		return typeNames.containsKey(typeValue) ? typeNames.get(typeValue) : "";
	}

	public static int getTypeImage(int typeValue) {
		// Codes without an icon fall back to ic_type_other; code 10 has a name but no icon, so it
		// gets that fallback.
		return typeImages.containsKey(typeValue) ? typeImages.get(typeValue) : R.drawable.ic_type_other;
	}

	/**
	 * Declared before the static block so the maps exist when it runs, since static initializers
	 * run in textual order.
	 */
	public static Map<Integer, String> typeNames = new HashMap<Integer, String>();
	public static Map<Integer, Integer> typeImages = new HashMap<Integer, Integer>();

	static {
		typeNames.put(0, "登录");
		typeNames.put(1, "领取任务");
		typeNames.put(2, "活动送积分");
		typeNames.put(3, "积分抽奖");
		typeNames.put(4, "活动积分抽奖");
		typeNames.put(5, "积分兑换");
		typeNames.put(6, "取消订单");
		typeNames.put(7, "商城退还积分");
		typeNames.put(8, "商城积分支付");
		typeNames.put(10, "违法操作扣除积分");

		typeNames.put(12, "商城活动送积分");

		typeImages.put(3, R.drawable.ic_type_choujiang);
		typeImages.put(4, R.drawable.ic_type_choujiang);
		typeImages.put(2, R.drawable.ic_type_choujiang);
		typeImages.put(12, R.drawable.ic_type_choujiang);

		typeImages.put(0, R.drawable.ic_type_login);

		typeImages.put(1, R.drawable.ic_type_task);

		typeImages.put(5, R.drawable.ic_type_gouwu);
		typeImages.put(8, R.drawable.ic_type_gouwu);

		typeImages.put(6, R.drawable.ic_type_tuihuan);
		typeImages.put(7, R.drawable.ic_type_tuihuan);
	}
}
