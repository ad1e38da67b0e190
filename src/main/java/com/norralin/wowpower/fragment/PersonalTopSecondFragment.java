/*
 * Builds a fixed-size card that shows the user's level and the points still needed for the next
 * level, all read from the Action that getSerializable() returns. At level "100" the right-hand
 * text is hidden and the left-hand text shows a full-level message. At any other level, the
 * left-hand text is the personal_next_level template with "{0}" replaced by the integral value,
 * and a span restyles those digits by size and color.
 */
package com.norralin.wowpower.fragment;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.model.Action;

public class PersonalTopSecondFragment extends BaseFragment {
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_top_second, null);

		// getSerializable() must hold an Action before the view is created. Any other type fails
		// the cast, and null fails at getLevel().
		Action action = (Action) getSerializable();
		String level = action.getLevel();
		String nextIntegral = action.getIntegral();
		TextView tvLevel = (TextView) view.findViewById(R.id.tvPersonalSecondLevelSecond);
		tvLevel.setText(level);

		TextView tvNextLevelRight = (TextView) view.findViewById(R.id.tvPersonalSecondInfoRight);
		TextView tvNextLevelLeft = (TextView) view.findViewById(R.id.tvPersonalSecondInfoLeft);
		// The level is compared as a string, so only exactly "100" counts as full.
		if ("100".equals(level)) {
			tvNextLevelRight.setVisibility(View.GONE);
			tvNextLevelLeft.setText(R.string.personal_next_level_full);
		} else {
			tvNextLevelRight.setVisibility(View.VISIBLE);
			tvNextLevelRight.setText(action.getNextLevel());
			String nextLevelText = getString(R.string.personal_next_level).replace("{0}", nextIntegral);
			ColorStateList colorList = getActivity().getResources().getColorStateList(R.color.personal_main_text_color);
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(nextLevelText);
			// The span starts at index 3 and is as long as nextIntegral, so it styles the number
			// only if "{0}" sits at index 3 of the template. For example, integral "250" restyles
			// characters 3 to 6.
			if (nextLevelText.length() > 3) {
				int num = nextIntegral.length();
				spanBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, getActivity().getResources().getDimensionPixelSize(R.dimen.personal_second_text_size), colorList, null), 3, num + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			tvNextLevelLeft.setText(spanBuilder);
		}
		// Inflated without a parent, the view gets its width and height here from dimens, not from
		// the layout.
		view.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.personal_second_width), getResources().getDimensionPixelOffset(R.dimen.personal_second_height)));
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}
}
