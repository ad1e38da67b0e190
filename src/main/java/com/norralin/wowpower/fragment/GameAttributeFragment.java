/*
 * Shows six text attributes of one game: type, platform, language, size, update time and source.
 * The game arrives through the one-argument constructor, which also passes it to setSerializable.
 * onCreateView reads it back with getSerializable before inflating the layout, and initView then
 * fills the labels from it.
 */
package com.norralin.wowpower.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.model.TaskDetailBean;

public class GameAttributeFragment extends BaseFragment {
	/**
	 * Overwritten in onCreateView by whatever getSerializable returns, so the value set in the
	 * constructor is not what the labels are filled from.
	 */
	private TaskDetailBean.Game gameBean = null;
	public GameAttributeFragment() {
	}
	public GameAttributeFragment(TaskDetailBean.Game gameBean){
		this.gameBean = gameBean;
		setSerializable(gameBean);
	}
	@Override
	protected String getRefreshType() {
		return null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A page the system restores comes through the no-argument constructor, with the game in its arguments.
		gameBean = (TaskDetailBean.Game) getSerializable();
		View attributeView = inflater.inflate(R.layout.fragment_attribute, null) ;
		initView(attributeView);
		return attributeView;
	}
	private TextView gameTypeTextView;
	private TextView platformTextView;
	private TextView languageTextView;
	private TextView gameSizeTextView;
	private TextView gameUpdateTimeTextView;
	private TextView gameSourceTextView;
	/**
	 * The label fields are only set once onCreateView has run; before that they are null.
	 */
	private void initView(View attributeView) {
		gameTypeTextView = (TextView) attributeView.findViewById(R.id.tv_game_type);
		platformTextView = (TextView) attributeView.findViewById(R.id.tv_platform);
		languageTextView = (TextView) attributeView.findViewById(R.id.tv_language);
		gameSizeTextView = (TextView) attributeView.findViewById(R.id.tv_gameSize);
		gameUpdateTimeTextView = (TextView) attributeView.findViewById(R.id.tv_gameUpdateTime);
		gameSourceTextView = (TextView) attributeView.findViewById(R.id.tv_gameSource);
		// With no game held, the labels keep the text the layout gives them.
		if(gameBean!=null){
			gameTypeTextView.setText(gameBean.getTypeName());
			platformTextView.setText(gameBean.getPlatform());
			languageTextView.setText(gameBean.getLanguage());
			gameSizeTextView.setText(gameBean.getGameSize());
			gameUpdateTimeTextView.setText(gameBean.getGameUpdateTime());
			gameSourceTextView.setText(gameBean.getGameSource());
		}
	}
}
