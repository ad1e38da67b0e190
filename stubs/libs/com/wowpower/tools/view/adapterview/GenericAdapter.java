// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.adapterview.GenericAdapter.
package com.wowpower.tools.view.adapterview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter of DataHolders: each holder makes its row, and rebinds a recycled one.
 */
public class GenericAdapter extends BaseAdapter {
	private final Context mContext;

	private List<DataHolder> mDataHolders = new ArrayList<DataHolder>();

	public GenericAdapter(Context ctx) {
		mContext = ctx;
	}

	/** Shows these rows in place of the ones before. */
	public void setDataHolders(List<DataHolder> list) {
		mDataHolders = list == null ? new ArrayList<DataHolder>() : list;
		notifyDataSetChanged();
	}

	public DataHolder queryDataHolder(int position) {
		return mDataHolders.get(position);
	}

	@Override
	public int getCount() {
		return mDataHolders.size();
	}

	@Override
	public Object getItem(int position) {
		return queryDataHolder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataHolder holder = queryDataHolder(position);
		if (convertView == null) {
			return holder.onCreateView(mContext, position, holder.getData());
		}
		holder.onUpdateView(mContext, position, convertView, holder.getData());
		return convertView;
	}
}
