// Stand-in written for this project for the unavailable library class com.wowpower.tools.view.fragment.GenericFragment.
package com.wowpower.tools.view.fragment;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments.
 */
public abstract class GenericFragment extends Fragment {

	/** Shows the fragment's content anew; nothing here, subclasses say how. */
	public void refresh() {
	}
}
