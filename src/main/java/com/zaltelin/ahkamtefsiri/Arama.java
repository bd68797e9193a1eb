/*
 * Search screen that looks for a typed word in the app's bundled HTML pages and lists the matching
 * pages as links. Enter or the search button calls AramaBaslat, which clears old results and
 * starts AraAsync, and AraAsync runs AramaYap behind a progress dialog. AramaYap scans the asset
 * subfolders for the word, gets titles from the anchors in the root pages, and loads a generated
 * HTML list into webAra. Tapping a result opens Oku with the page path and the search word.
 */
package com.zaltelin.ahkamtefsiri;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Arama extends Activity {

	Mzgs m;
	ProgressDialog pDialog;
	EditText txtAra;
	/**
	 * Every anchor in the root-level asset pages, stored as href and text; it is filled on the
	 * first search and never cleared, so it acts as a cache across searches.
	 */
	ArrayList<MzgsLink> mlink=new ArrayList<MzgsLink>();
	/**
	 * Paths in the form "folder/file" of pages whose text contains the word; cleared before each
	 * search.
	 */
	ArrayList<String> bulunan=new ArrayList<String>();
	ArrayList<MzgsLink> bulunanMzgsLink=new ArrayList<MzgsLink>();
	/**
	 * The last searched word, also passed to Oku when a result is opened.
	 */
	String kelime="";
	WebView webAra;
	String htmlUst,htmlAlt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		m=new Mzgs(Arama.this);
		htmlAyarla();
		txtAra=m.textbox(R.id.txthAra);
		webAra=m.webview(R.id.webAra);
		
		
		// The keyboard is hidden when m.getAttr returns a non-empty "ara" value.
		if (!m.getAttr("ara").equals("")) {
			m.hideKeyboard(txtAra);
		}
	
		
		m.EnterKey(txtAra, new Callable<Void>() {
			@Override
			public Void call() {
				AramaBaslat();
				return null;
			}
		});
		
		// Returning true stops the WebView from navigating itself, so every tapped result goes
		// through GoLink instead.
		webAra.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				GoLink(url);
				return true;
			}
		});
	}
	@Override
	public void onBackPressed() {
		
		goBack();
	}
	
	public void btn_ara(View v){
		AramaBaslat();
	}
	
	void GoLink(String url){
		String []att={"url","ara"};
		// Result hrefs are relative paths, so they are prefixed with the asset path; the word goes
		// along under "ara".
		String []val={m.GetAssetPath()+url,kelime};
		m.OpenWithArgsNotFinish(Oku.class, att, val);
		m.animasyonSola();
	}
	
	void AramaBaslat(){
		 kelime=txtAra.getText().toString();
		 // An empty box starts no search; blanking the page and clearing the lists keeps old
		 // results from mixing with new ones.
		 if (!kelime.equals("")) {
			 webAra.loadUrl("about:blank");
			ResetArray();
			m.hideKeyboard(txtAra);
			 new AraAsync().execute("");
		}
	}
	
	void ResetArray(){
		bulunan.clear();
		bulunanMzgsLink.clear();
	}
	void goBack(){
		m.OpenSaga(MainActivity.class);
	}
	 public class AraAsync extends AsyncTask<String, String, String> {
	 	       @Override
		 	        protected void onPreExecute() {
		 		               super.onPreExecute();
		 		              pDialog = m.LoadDialog("Arama", "Aranıyor..Lütfen bekleyin..");
		 		          }
	 	       
	 	       @Override
	 	       protected String doInBackground(String... f_url) {
	 	    	 
	 	    	  // The whole search runs here; onPostExecute only dismisses the dialog.
	 	    	  AramaYap();
	 	    	  
	 	    	  
	 	    	  return null;
	 		          }
	 		         
	 	       @Override
	 	       protected void onPostExecute(String file_url) {
	 		        pDialog.cancel();
	 		        	
	 		          }
	 		     }
	 
	 
	 public class MzgsLink{
		 public String title;
		 public String url;
		 
		 public MzgsLink() {}
		public MzgsLink(String u, String t){
			title=t;
			url=u;
		}
	 }
	 
	void AramaYap(){
		String topla="";
		ArrayList<String> dosya=m.GetAssetHtmlFiles("");
		
		
		 if (mlink.size()==0) {	
		 for (String aDosya : dosya) {
			 
				Document doc = Jsoup.parse(m.ReadFile(aDosya));
				Elements link = doc.select("a");
	            for (int j = 0; j < link.size(); j++) {
					Element x = link.get(j);
					String title = x.text();
					String url = x.attr("href");
				
				
					mlink.add(new MzgsLink(url, title));
	            }
		}
		 }


		ArrayList<String> klasor=m.GetAssetFolders("");
		for (String k : klasor) {
			
			// These folders are skipped and never searched.
			if ((!k.equals("images")) && (!k.equals("sounds")) &&
					(!k.equals("webkit"))) {
				dosya=m.GetAssetHtmlFiles(k);
				
				if (dosya!=null) {
				for (String aDosya : dosya) {
					String dUrl=k+"/"+aDosya;
					String d=m.ReadFile(dUrl);
					// Pattern.quote makes the word literal, so "a.b" matches only that exact text,
					// and the match ignores case.
					Pattern pattern = Pattern.compile(Pattern.quote(kelime), Pattern.CASE_INSENSITIVE);
					if (pattern.matcher(d).find()) {
						bulunan.add(dUrl);
					}
            	}	
				}
			}
		}
	
		
		
		
		if (!bulunan.isEmpty()) {
			// A found path gets a title only when some root link's href equals it exactly, for
			// example "sure/bakara.html"; the first match wins, and found pages with no such link
			// are left out of the list.
			for (String bulUrl : bulunan) {
				for (MzgsLink ml : mlink) {
					if (bulUrl.equals(ml.url)) {
						bulunanMzgsLink.add(new MzgsLink(bulUrl, ml.title));
						break;
					}
				}
			}
			
			for (MzgsLink ml : bulunanMzgsLink) {
			
				topla+="<li><a href=\""+ml.url+"\"> "+ml.title+" <span class=\"ileri\"> " +
						" <img src=\""+m.GetAssetPath()+"next.fw.png\" alt=\"\"> " +
						" </span> </a></li>\n";
			}
			
			
			
			m.webLoadTR(webAra,htmlUst+topla+htmlAlt);
			
		} else {
			m.webLoadTR(webAra,htmlUst+"Aradığınız kelime bulunamadı."+htmlAlt);
		}
	}
	
	
	
	 
	/**
	 * The header ends by opening a ul and the footer begins by closing it, so the generated li
	 * items sit between the two.
	 */
	void htmlAyarla(){
		 htmlUst="<!DOCTYPE html>\n" + 
			 		"\n" + 
			 		"<head>\n" + 
			 		"\n" + 
			 		"\n" + 
			 		"  <meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" />\n" + 
			 		"\t<link rel=\"stylesheet\" href=\""+m.GetAssetPath()+"bootstrap.css\">\n" + 
			 		"\t<link rel=\"stylesheet\" href=\""+m.GetAssetPath()+"mzgs.css\">\n" + 
			 		" \n" + 
			 		"\n" + 
			 		"\n" + 
			 		"</head>\n" + 
			 		"\n" + 
			 		"\n" + 
			 		"\n" + 
			 		"\n" + 
			 		"<body>\n" + 
			 		"\n" + 
			 		"\n" + 
			 		" <div class=\"ust\" > <span style=\" margin-right:10px;   \"> " +
			 		" <img src=\""+m.GetAssetPath()+"ara.png\" alt=\"\" />\n" + 
			 		"     </span>  Arama Sonuçları  </div>\n" + 
			 		"\n" + 
			 		"\n" + 
			 		"<ul>";
		htmlAlt="\n</ul>\n" + 
		 		"\n" + 
		 		"\n" + 
		 		"\n" + 
		 		"</body>\n" + 
		 		"\n" + 
		 		"\n" + 
		 		"\n" + 
		 		"</html>";
	}

}
