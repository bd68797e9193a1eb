/*
 * Reader screen that loads the page named by the "url" extra. When loading finishes, it highlights
 * every match of the "ara" extra.
 */
package com.zaltelin.ahkamtefsiri;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Oku extends Activity {

	Mzgs m;
	WebView webOku;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oku);
		m=new Mzgs(Oku.this);
		webOku=m.webview(R.id.webOku);
		// Highlighting waits for onPageFinished, because the text to search exists only after the
		// page has loaded.
		webOku.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				// Marks the searched word; "" marks nothing.
				view.findAllAsync(m.getAttr("ara"));
			}
		});
		webOku.loadUrl(m.getAttr("url"));
	}
}
