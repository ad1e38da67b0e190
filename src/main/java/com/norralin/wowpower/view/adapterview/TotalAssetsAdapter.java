/*
 * Lists asset values, given as strings, as text rows with alternating backgrounds. Rows are reused
 * through a static holder kept in each view's tag. The tag passed to the constructor sets the
 * display mode: 2 shows each value multiplied by 100, and any other value shows the string
 * unchanged.
 */
package com.norralin.wowpower.view.adapterview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norralin.wowpower.R;

import java.util.List;

public class TotalAssetsAdapter extends BaseAdapter{
	private List<String> assetsList;
	private Context mContext;
	private int tag = -1;
	
	public TotalAssetsAdapter(Context context, List<String> list, int tag) {
		mContext = context;
		assetsList = list;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		return assetsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as the item, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_assets_list_right, null);
			viewHolder = new ViewHolder();
			viewHolder.assetsTextView = (TextView) convertView.findViewById(R.id.tv_assets_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// In mode 2 the string must parse as a double or NumberFormatException is thrown. The
		// product is turned into text by concatenation, so "0.5" shows as "50.0".
		if (tag == 2) {
			viewHolder.assetsTextView.setText(Double.parseDouble(assetsList.get(position)) * 100 + "");
		} else {
			viewHolder.assetsTextView.setText(assetsList.get(position));
		}
		// Rows at positions 0, 2, 4 and so on get the #ffe7e7 background; the others none, also
		// when their view was recycled from an even row.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#ffe7e7"));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	static class ViewHolder{
		public TextView assetsTextView;
	}
	
}
