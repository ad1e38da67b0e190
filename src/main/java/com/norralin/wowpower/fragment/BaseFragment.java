/*
 * Base for the app's fragments. It adds three things: a refresh that an optional broadcast can
 * trigger, arguments carried as one Serializable, and helpers that open an Action in a generic
 * activity with a title. The refresh receiver is registered on the host activity in onCreate and
 * unregistered in onDestroy, so both calls run against the same activity. Subclasses choose
 * whether to listen by what getRefreshType returns.
 */
package com.norralin.wowpower.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.view.activity.GenericActivity;
import com.norralin.wowpower.view.activity.GenericTitleActivity;
import com.wowpower.tools.view.fragment.GenericFragment;

import java.io.Serializable;

public abstract class BaseFragment extends GenericFragment {
	/**
	 * Non-null only between onCreate and onDestroy, and only when the subclass returned a refresh
	 * type.
	 */
	private BroadcastReceiver refreshReceiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once per creation, so a different return value later has no effect until the
		// fragment is created again.
		String refreshType = getRefreshType();
		if (refreshType != null) {
			refreshReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					refresh();
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(refreshType);
			getActivity().registerReceiver(refreshReceiver, intentFilter);
		}
	}

	/**
	 * Return null to opt out, or the broadcast action string that should make this fragment call
	 * refresh.
	 */
	protected abstract String getRefreshType();

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

	/**
	 * Every registered fragment whose refresh type equals this string refreshes, including the
	 * sender if its own type matches.
	 */
	public void sendRefresh(String refreshType) {
		Intent intent = new Intent(refreshType);
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Reuses any existing Bundle so other entries survive, and calls super directly because this
	 * class's setArguments always throws.
	 */
	public void setSerializable(Serializable serializable) {
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putSerializable("SERIALIZABLE", serializable);
		super.setArguments(bundle);
	}

	public Serializable getSerializable() {
		Bundle bundle = getArguments();
		// Null when no arguments were set or nothing is stored under the key.
		return bundle != null ? bundle.getSerializable("SERIALIZABLE") : null;
	}

	/**
	 * Detaches the pages that a recreated screen brings back into the child fragment manager, so
	 * that a pager adapter set after this attaches them again into its new pager.
	 */
	protected void detachRestoredPages() {
		// The null check covers a child manager that has no fragment list yet.
		if (getChildFragmentManager().getFragments() != null) {
			FragmentTransaction detachOld = getChildFragmentManager().beginTransaction();
			for (Fragment old : getChildFragmentManager().getFragments()) {
				if (old != null) {
					detachOld.detach(old);
				}
			}
			detachOld.commitAllowingStateLoss();
			// Runs the detach now, so it is finished before the caller sets a new pager adapter.
			getChildFragmentManager().executePendingTransactions();
		}
	}

	@Override
	public void setArguments(Bundle args) {
		// Forces all arguments through setSerializable so they always sit under the one key.
		throw new UnsupportedOperationException("use setSerializable(serializable) instead.");
	}

	@Override
	public void refresh() {
		// Id and tag are captured before removal so the re-add uses the same container and tag;
		// the transaction for the re-add is also begun here but committed only later.
		final int id = getId();
		final FragmentTransaction ft = getFragmentManager().beginTransaction();
		final String tag = getTag();
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		// The re-add is posted so it runs after the removal; the check makes sure the fragment is
		// fully out before adding it back, which makes it create its view again.
		new Handler().post(new Runnable() {
			public void run() {
				if (!isAdded() && !isVisible() && !isRemoving()) {
					ft.add(id, BaseFragment.this, tag).commitAllowingStateLoss();
				}
			}
		});
	}

	public void startFragment(Action action, String title) {
		Intent intent = new Intent();
		intent.putExtra("android.intent.extra.TITLE_NAME", title);
		intent.putExtra("android.intent.extra.ACTION", action);
		intent.setClass(getActivity(), GenericActivity.class);
		startActivity(intent);
	}

	public void startFragment(Action action, int titleResId) {
		// Resolves the title resource to a string, then delegates.
		startFragment(action, this.getString(titleResId));
	}

	/**
	 * Same extras as startFragment, but opens GenericTitleActivity instead.
	 */
	public void startTitleFragment(Action action, String title) {
		Intent intent = new Intent();
		intent.putExtra("android.intent.extra.TITLE_NAME", title);
		intent.putExtra("android.intent.extra.ACTION", action);
		intent.setClass(getActivity(), GenericTitleActivity.class);
		startActivity(intent);
	}

	public void startTitleFragment(Action action, int titleResId) {
		startTitleFragment(action, this.getString(titleResId));
	}

}
