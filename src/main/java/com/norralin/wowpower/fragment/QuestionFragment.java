/*
 * Shows a full-screen page with the shared title bar set to the question title. Its back arrow
 * closes the hosting activity.
 */
package com.norralin.wowpower.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;

public class QuestionFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_question, null);

		ImageView ivBack = (ImageView) view.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes the whole activity, not only this fragment.
				getActivity().finish();
			}
		});

		TextView tv = (TextView) view.findViewById(R.id.gen_title_tv);
		tv.setText(R.string.question_title);

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}

}
