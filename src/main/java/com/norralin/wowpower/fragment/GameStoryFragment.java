package com.norralin.wowpower.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.model.TaskDetailBean;

import java.nio.charset.Charset;

public class GameStoryFragment extends BaseFragment {
	private WebView contentWebView;
	private TaskDetailBean.Game gameBean = null;
	public GameStoryFragment() {
	}
	public GameStoryFragment(TaskDetailBean.Game gameBean){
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
		View storyView = inflater.inflate(R.layout.fragment_story, null) ;
		contentWebView = (WebView) storyView.findViewById(R.id.webview);
		contentWebView.getSettings().setDomStorageEnabled(true);
        contentWebView.getSettings().setBlockNetworkImage(false);
        contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // A null game or an empty description loads nothing, so the web view stays blank.
        if(gameBean!=null && !TextUtils.isEmpty(gameBean.getGameDescrip())){
        	String content = gameBean.getGameDescrip();
            contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The description is rendered as an HTML document; the charset in the MIME type
            // matches the UTF-8 default set just above. It goes in base64, so a '#' or '%' in it
            // stays text instead of being read as part of a URL.
            contentWebView.loadData(Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT),
                    "text/html; charset=UTF-8", "base64");
        }
		return storyView;
	}
}
