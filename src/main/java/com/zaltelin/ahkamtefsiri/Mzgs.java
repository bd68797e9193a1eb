/*
 * Helpers bound to one Activity that find its views, read its intent extras, list and read bundled
 * assets, load HTML and start other screens. The activity passed to the constructor is the only
 * state, and every helper acts on it. Views can be fetched only after the caller has run
 * setContentView. IOExceptions from assets come back as unchecked RuntimeExceptions.
 */
package com.zaltelin.ahkamtefsiri;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;

public class Mzgs {

	Activity a;

	public Mzgs(Activity a) {
		this.a=a;
	}

	public EditText textbox(int id){
		return a.findViewById(id);
	}

	public WebView webview(int id){
		return a.findViewById(id);
	}

	public String getAttr(String ad){
		String deger=a.getIntent().getStringExtra(ad);
		// A missing extra becomes "", so callers never get null.
		return deger==null ? "" : deger;
	}

	public void hideKeyboard(EditText e){
		a.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(e.getWindowToken(), 0);
	}

	public void EnterKey(EditText e, Callable<Void> c){
		e.setOnKeyListener((View v, int kod, KeyEvent olay) -> {
			// Only ENTER key-down runs the callable and is consumed. ENTER key-up and every other
			// key return false and go on to normal handling.
			boolean enter=kod==KeyEvent.KEYCODE_ENTER && olay.getAction()==KeyEvent.ACTION_DOWN;
			try {
				if (enter) c.call();
			} catch (Exception x) {
				// A checked exception from the callable is rethrown unchecked, because the
				// listener cannot throw it.
				throw new RuntimeException(x);
			}
			return enter;
		});
	}

	public String GetAssetPath(){
		return "file:///android_asset/";
	}

	String[] liste(String klasor){
		try {
			return a.getAssets().list(klasor);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public ArrayList<String> GetAssetHtmlFiles(String klasor){
		ArrayList<String> dosyalar=new ArrayList<String>();
		for (String f : liste(klasor)) {
			// Robolectric lists "folder/file" under the root too.
			if (f.endsWith(".html") && !f.contains("/")) dosyalar.add(f);
		}
		return dosyalar;
	}

	public ArrayList<String> GetAssetFolders(String klasor){
		ArrayList<String> klasorler=new ArrayList<String>();
		for (String f : liste(klasor)) {
			// An entry counts as a folder only if listing it yields something, so empty folders
			// are skipped. At the root ("") the bare name is listed, otherwise "klasor/f".
			if (liste(klasor.equals("") ? f : klasor+"/"+f).length>0) klasorler.add(f);
		}
		return klasorler;
	}

	public String ReadFile(String yol){
		try (Scanner s=new Scanner(a.getAssets().open(yol), "UTF-8")) {
			// The "\A" delimiter makes the whole stream one token. An empty file has no token and
			// returns "".
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public ProgressDialog LoadDialog(String baslik, String mesaj){
		return ProgressDialog.show(a, baslik, mesaj);
	}

	public void webLoadTR(WebView w, String html){
		// Posted to the UI thread, so a background task can call it. With a null base URL,
		// relative links are left for the WebViewClient.
		a.runOnUiThread(() -> w.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null));
	}

	public void OpenWithArgsNotFinish(Class<?> c, String[] adlar, String[] degerler){
		Intent i=new Intent(a, c);
		// Pairs names and values by index. degerler must be at least as long as adlar, and any
		// extra values are ignored.
		for (int k=0; k<adlar.length; k++) i.putExtra(adlar[k], degerler[k]);
		a.startActivity(i);
	}

	public void animasyonSola(){
		a.overridePendingTransition(R.anim.sagdan_gir, R.anim.sola_cik);
	}

	public void OpenSaga(Class<?> c){
		a.startActivity(new Intent(a, c));
		a.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		a.finish();
	}
}
