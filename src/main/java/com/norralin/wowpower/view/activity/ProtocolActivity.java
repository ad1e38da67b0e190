/*
 * Shows a protocol page in a WebView, with a fixed title and a back icon that finishes the
 * activity. Links clicked inside the page load in the same WebView. A load error replaces the page
 * with a short grey failure message.
 */
package com.norralin.wowpower.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;

/**
 * 协议页面
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleTextView;
	private ImageView gen_back_iv;
	private WebView wv_protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiity_protocol);
		initView();
	}

	private void initView() {
		titleTextView = (TextView) findViewById(R.id.gen_title_tv);
		titleTextView.setText("蛙宝协议");
		gen_back_iv = (ImageView) findViewById(R.id.gen_back_iv);
		gen_back_iv.setOnClickListener(this);

		wv_protocol = (WebView) findViewById(R.id.wv_protocol);
		wv_protocol.getSettings().setDomStorageEnabled(true);
		wv_protocol.getSettings().setBlockNetworkImage(false);// 解决图片不显示
		wv_protocol.removeJavascriptInterface("searchBoxJavaBridge_");
		// 设置编码
		wv_protocol.getSettings().setDefaultTextEncodingName("UTF-8");
		// 加载网页
		wv_protocol.loadUrl("http://www.protocol-site.example/xy.html");
		/**
		 * start 设置 webviewClient
		 */
		wv_protocol.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// This replaces the failed page with inline HTML, so the user sees this message in
				// place of the WebView's own error page.
				view.loadDataWithBaseURL(null,
						"<span style=\"color:#8f8f8f\" >网页加载失败</span>", "text/html",
						"utf-8", null);
			}
		});
		/**
		 * end 设置 webviewClient
		 */

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gen_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// isActive is inherited from BaseActivity and is set before the parent's onResume runs.
		isActive = true;
		super.onResume();
	}

}
