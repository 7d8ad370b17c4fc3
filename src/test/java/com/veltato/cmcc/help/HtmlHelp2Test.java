/*
 * Checks HtmlHelp2, which shows bundled HTML help in a WebView. open passes the wanted page as the
 * TARGET_URL extra, and an empty or null target falls back to the help asset. The WebView client
 * keeps file links in the view and hands other links to the system as ACTION_VIEW. The back button
 * follows the view's history, and done finishes the screen.
 */
package com.veltato.cmcc.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltato.cmcc.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HtmlHelp2Test {
	/**
	 * The asset the view is expected to load when no other page is asked for; the asset helper
	 * reads the same folder directly.
	 */
	private static final String HELP = "file:///android_asset/cmcc_html/help.html";

	private static HtmlHelp2 open(String url) {
		Intent intent = new Intent().putExtra(HtmlHelp2.TARGET_URL, url);
		return Robolectric.buildActivity(HtmlHelp2.class, intent).setup().get();
	}

	private static WebView web(HtmlHelp2 help) {
		return (WebView) help.findViewById(R.id.web_view_complicated);
	}

	private static String asset(HtmlHelp2 help, String name) throws Exception {
		InputStream in = help.getAssets().open("cmcc_html/" + name);
		// The \A delimiter matches only at the start of the input, so next() returns the whole
		// file as a single token.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void showsTheHelpPageUnlessAskedForAnother() throws Exception {
		HtmlHelp2 help = open("");
		assertEquals(HELP, shadowOf(web(help)).getLastLoadedUrl());
		// The first page has no history to go back to, so the back button starts disabled.
		assertFalse(help.findViewById(R.id.btn_go_back).isEnabled());
		// Only the asset file is read here, so this checks the bundled page and not the view.
		assertTrue(asset(help, "help.html").contains("href=\"index.html\""));

		help = open(HtmlHelp2.URL_ABOUT);
		assertEquals(HtmlHelp2.URL_ABOUT, shadowOf(web(help)).getLastLoadedUrl());
		assertTrue(asset(help, "index.html").contains("关于"));
	}

	@Test
	public void fileLinksStayInTheViewAndOtherLinksLeave() {
		HtmlHelp2 help = open(null);
		WebView web = web(help);
		ShadowWebView shadow = shadowOf(web);
		WebViewClient client = shadow.getWebViewClient();

		// false means the WebView loads the file link itself instead of handing it off.
		assertFalse(client.shouldOverrideUrlLoading(web, HtmlHelp2.URL_ABOUT));
		// The WebView then loads the page, after the help page.
		shadow.pushEntryToHistory(HELP);
		shadow.pushEntryToHistory(HtmlHelp2.URL_ABOUT);
		// Robolectric loads no page, so the history and the page-finished callbacks are faked;
		// this makes going back possible and lets the screen re-check its back button.
		shadow.performSuccessfulPageLoadClientCallbacks();
		web.loadUrl(HtmlHelp2.URL_ABOUT);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(help.findViewById(R.id.btn_go_back).isEnabled());
		help.findViewById(R.id.btn_go_back).performClick();
		assertEquals(1, shadow.getGoBackInvocations());

		// true means the screen took over the link and started an activity for it.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/"));
		Intent view = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/", view.getDataString());

		help.findViewById(R.id.btn_done).performClick();
		// A click on done must finish the screen.
		assertTrue(help.isFinishing());
	}
}
