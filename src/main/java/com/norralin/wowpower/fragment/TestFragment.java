/*
 * Shows the fragment's serialized argument as black text centred in a view that fills the
 * fragment.
 */
package com.norralin.wowpower.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TestFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        // The argument must be a String; any other type throws ClassCastException here.
        textView.setText((String) getSerializable());
        textView.setTextColor(Color.BLACK);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    @Override
    protected String getRefreshType() {
        return null;
    }
}
