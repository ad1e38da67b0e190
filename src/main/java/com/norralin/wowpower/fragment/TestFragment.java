package com.norralin.wowpower.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the serializable argument as centred black text filling the parent. The argument must be a
 * String, otherwise the cast throws.
 */
public class TestFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view returned by super is discarded.
        super.onCreateView(inflater, container, savedInstanceState);

        String str = (String)getSerializable();
        TextView returnVal = new TextView(getActivity());
        returnVal.setGravity(Gravity.CENTER);
        returnVal.setText(str);
        returnVal.setTextColor(Color.BLACK);
        returnVal.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return returnVal;
    }

    @Override
    protected String getRefreshType() {
        return null;
    }
}
