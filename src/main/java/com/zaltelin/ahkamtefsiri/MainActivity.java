/*
 * Start screen that shows the bundled index.html in a WebView. Any link tapped on it opens in Oku
 * with the link passed as the "url" extra, while this screen stays underneath. The search action
 * opens Arama and closes this screen.
 */
package com.zaltelin.ahkamtefsiri;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity {

	Mzgs m;
	WebView webAna;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		m=new Mzgs(MainActivity.this);
		webAna=m.webview(R.id.webOku);
		webAna.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the link is passed on, with no "ara" extra, so Oku highlights nothing.
				// Returning true stops this WebView from navigating itself.
				m.OpenWithArgsNotFinish(Oku.class, new String[]{"url"}, new String[]{url});
				return true;
			}
		});
		webAna.loadUrl(m.GetAssetPath()+"index.html");
	}

	public void btn_ara(View v){
		m.OpenWithArgsNotFinish(Arama.class, new String[0], new String[0]);
		m.animasyonSola();
		// Taking this screen off the stack is why Arama's back action starts MainActivity anew, as
		// the tests show.
		finish();
	}
}
