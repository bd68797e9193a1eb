/*
 * Robolectric tests that drive the real screens. They cover searching in Arama, opening a result
 * in Oku, leaving the start screen, and going back. Searches run on AsyncTask's serial executor
 * and then post their HTML to the main looper, so sonuc drains both before reading the output.
 */
package com.zaltelin.ahkamtefsiri;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UygulamaTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts with a fresh Arama.
	 */
	Arama arama=Robolectric.setupActivity(Arama.class);

	void ara(String kelime){
		arama.txtAra.setText(kelime);
		// Only key-down is sent, which is the event Mzgs.EnterKey acts on.
		arama.txtAra.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	// bitti runs after AraAsync: AsyncTask runs one task at a time.
	String sonuc() throws Exception {
		// A no-op task is queued behind the search. When get() returns, the search has finished.
		FutureTask<Void> bitti=new FutureTask<Void>(() -> {}, null);
		AsyncTask.SERIAL_EXECUTOR.execute(bitti);
		bitti.get();
		// Runs work posted back to the UI thread, such as webLoadTR and the dialog's dismissal.
		ShadowLooper.idleMainLooper();
		assertFalse(arama.pDialog.isShowing());
		// This is the HTML most recently given to loadDataWithBaseURL.
		return shadowOf(arama.webAra).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void aramaBulunanSayfalariListeler() throws Exception {
		ara("NAMAZ");
		String html=sonuc();
		assertTrue(html.contains("<a href=\"bolum/1.html\"> Abdest "));
		assertTrue(html.contains("<a href=\"bolum/2.html\"> Oruç "));
		// The uppercase query still finds pages 1 and 2, while page 3 must not match.
		assertFalse(html.contains("3.html"));
		arama.txtAra.setText("abdest");
		((ViewGroup) arama.webAra.getParent()).getChildAt(1).performClick();
		assertFalse(sonuc().contains("Oruç"));
	}

	@Test
	public void bosKutuAramaBaslatmaz() {
		ara("");
		// An empty query never creates the dialog and loads nothing.
		assertNull(arama.pDialog);
		assertNull(shadowOf(arama.webAra).getLastLoadedUrl());
	}

	@Test
	public void bulunamayanKelimeHarfiHarfAranir() throws Exception {
		// The "(" must be matched literally, and the result is the not-found message.
		ara("namaz(");
		assertTrue(sonuc().contains("Aradığınız kelime bulunamadı."));
	}

	@Test
	public void bulunanSayfaOkudaAcilir() throws Exception {
		ara("namaz");
		sonuc();
		// This simulates tapping a result link. The relative link must reach Oku as a full asset
		// URL, with the query as its "ara" extra.
		shadowOf(arama.webAra).getWebViewClient().shouldOverrideUrlLoading(arama.webAra, "bolum/1.html");
		Oku oku=Robolectric.buildActivity(Oku.class, shadowOf(arama).getNextStartedActivity()).setup().get();
		assertEquals("namaz", oku.m.getAttr("ara"));
		assertFalse(arama.isFinishing());
		assertEquals("file:///android_asset/bolum/1.html", shadowOf(oku.webOku).getLastLoadedUrl());
	}

	@Test
	public void uygulamaAnaSayfaylaBaslar() {
		MainActivity ana=Robolectric.setupActivity(MainActivity.class);
		assertEquals("file:///android_asset/index.html", shadowOf(ana.webAna).getLastLoadedUrl());
		shadowOf(ana.webAna).getWebViewClient().shouldOverrideUrlLoading(ana.webAna, "file:///x.html");
		Intent i=shadowOf(ana).getNextStartedActivity();
		assertEquals(Oku.class, shadowOf(i).getIntentClass());
		assertEquals("file:///x.html", i.getStringExtra("url"));
		((ViewGroup) ana.webAna.getParent()).getChildAt(0).performClick();
		assertEquals(Arama.class, shadowOf(shadowOf(ana).getNextStartedActivity()).getIntentClass());
		assertTrue(ana.isFinishing());
	}

	@Test
	public void geriAnaSayfayiAcar() {
		// Back from the search screen must reopen the start screen and close itself.
		arama.onBackPressed();
		assertEquals(MainActivity.class, shadowOf(shadowOf(arama).getNextStartedActivity()).getIntentClass());
		assertTrue(arama.isFinishing());
	}
}
