/*
 * Plain ScrollView subclass with only the two standard constructors, so it scrolls exactly like
 * ScrollView and can be inflated from XML.
 */
package com.norralin.wowpower.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 签到奖励说明页的外层 ScrollView，里面是按全部内容测量的 ListViewForScrollView。
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
