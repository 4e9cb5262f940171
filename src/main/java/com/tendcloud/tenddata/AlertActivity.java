package com.tendcloud.tenddata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tendcloud.tenddata.game.PrefStore;

import org.json.JSONObject;

public class AlertActivity extends Activity {
	private String TAG = "GameAlertActivity";

	public final static String POPUP_KEY = "popup";

	public final static String IS_IN_APP_KEY = "isinapp";
	
	public final static String SHOW_DURATION_KEY = "showduration";
	
	private WebView webView;
	
	private long startTime;

	private boolean inApp = false;// In default, the popup is not in app.

	private JSONObject popupData = null;

	private RelativeLayout createLayout() {
		RelativeLayout layout = new RelativeLayout(this);

		try {
			// cyan with zero alpha, i.e. transparent
			layout.setBackgroundColor(0x0000FFFF);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		} catch (Throwable t) {
		}

		return layout;
	}

	private RelativeLayout createContentLayout(JSONObject pkg) {
		RelativeLayout layout = null;

		try {
			layout = createLayout();
			webView = new WebView(this);

			RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

			layout.addView(webView, webViewParams);
		} catch (Throwable t) {

		}
		return layout;
	}

	private void sendClickBroadcast(String url) {
		Intent intent = new Intent(TalkingDataMessageReceiver.MESSAGE_CLICK_ACTION);
		try {
			intent.putExtra("url", url);
			intent.putExtra(IS_IN_APP_KEY, inApp);
			// Restricting the intent to this package means only receivers inside the same app get
			// the click.
			intent.setPackage(getPackageName());
			//show duration
			intent.putExtra(SHOW_DURATION_KEY, (int) (System.currentTimeMillis() - startTime)/1000);
			intent.putExtra("msg", popupData.toString());
			intent.putExtra("appkey", PrefStore.getString(this, "td_pefercen_profile", "appkey", null));
			intent.putExtra("sign", popupData.getString("sign"));
		} catch (Throwable t) {

		}
		// The broadcast goes out even if building an extra threw partway, and then it carries only
		// the extras added before the exception.
		sendBroadcast(intent);
	}

	private static String escapeForJsString(String value) {
		StringBuilder builder = new StringBuilder(value.length() * 2);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				builder.append(c);
			} else {
				String hex = Integer.toHexString(c);
				builder.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					builder.append('0');
				}
				builder.append(hex);
			}
		}
		return builder.toString();
	}


	class PopupViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				// escape every non-alphanumeric character so the message stays inside the JavaScript string literal
				String message = escapeForJsString(popupData.toString());
				webView.loadUrl("javascript:parseMessage('" + message + "')");
			} catch (Throwable t) {

			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {

				if (url != null && url.startsWith("talkingdata://")) {
					sendClickBroadcast(url);
					finish();
					return true;
				}
			} catch (Throwable t) {
			}
			return false;
		}

	}

	@SuppressLint("JavascriptInterface")
	private void loadPage(String pageUrl) {
		try {

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			// A cached copy of the page is used whenever one exists, even if it is stale, and the
			// network is used only otherwise.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// The transparent WebView lets the transparent layout behind it show through, so only
			// the page's own content is visible.
			webView.setBackgroundColor(0);
			webView.setWebViewClient(new PopupViewClient());
			webView.loadUrl(pageUrl);

		} catch (Throwable t) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			String popupStr = getIntent().getExtras().getString(POPUP_KEY);
			inApp = getIntent().getExtras().getBoolean(IS_IN_APP_KEY);
			// An absent or empty popup string stops setup here, so no layout is set and no page is
			// loaded.
			if (popupStr == null || popupStr.equals("")) {
				return;
			}

			try {
				popupData = new JSONObject(popupStr);
				// sendClickBroadcast measures the shown duration from this timestamp.
				startTime = System.currentTimeMillis();
				RelativeLayout layout = createContentLayout(popupData);
				if (layout != null) {
					setContentView(layout);
					// A missing "url" field throws, and the catch finishes the screen.
					loadPage(popupData.getString("url"));
				}
				else
				{
					finish();
				}
			} catch (Throwable t) {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
