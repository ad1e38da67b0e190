/*
 * Loads a ThanksModel with ThankLoader and shows it as a titled page with a back button and two
 * grids of names. Each grid is backed by its own MyAdapt over one of the model's name lists. The
 * back button finishes the hosting activity.
 */
package com.norralin.wowpower.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.ThankLoader;
import com.norralin.wowpower.model.ThanksModel;
import com.norralin.wowpower.view.customview.MyGridView;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.List;

public class ThanksFragment extends BaseLoaderFragment<ThanksModel> {
	private MyGridView gridview1;
	private MyGridView gridview2;

	@Override
	protected String getRefreshType() {
		return null;
	}

	@Override
	protected BaseTaskLoader<ThanksModel> onCreateLoader() {
		return new ThankLoader(getActivity(), null);
	}

	@Override
	protected View onCreateResult(BaseTaskLoader<ThanksModel> loader,
			ThanksModel data) {
		TextView tv_title;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fragment_thanks, null);
		ImageView ivBack = (ImageView) view.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		tv_title = (TextView) view.findViewById(R.id.gen_title_tv);
		tv_title.setText(R.string.thanks_title);
		gridview1 = (MyGridView) view.findViewById(R.id.name1_gridview);
		gridview2 = (MyGridView) view.findViewById(R.id.name2_gridview);
		// data and both of its name lists must be non-null, since MyAdapt calls size() on the list
		// it holds.
		gridview1.setAdapter(new MyAdapt(getActivity(), data.getNameList1()));
		gridview2.setAdapter(new MyAdapt(getActivity(), data.getNameList2()));
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	/**
	 * List adapter over one name list, kept by reference; item ids are just positions.
	 */
	public class MyAdapt extends BaseAdapter {
		private Context context;
		private List<String> nameList;

		public MyAdapt(Context context, List<String> nameList) {
			this.context = context;
			this.nameList = nameList;
		}

		@Override
		public int getCount() {
			return nameList.size();
		}

		@Override
		public String getItem(int position) {
			return nameList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates a row and stores its text view in a holder only when no recycled view is
			// given; recycled rows reuse the holder from their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_thanks, parent, false);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.text1);
				convertView.setTag(viewHolder); // 将Holder存储到convertView中
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Set on every call, because a recycled row still shows the name of its earlier
			// position.
			viewHolder.tv_name.setText(nameList.get(position));
			return convertView;
		}

		class ViewHolder {
			public TextView tv_name;
		}
	}
}
