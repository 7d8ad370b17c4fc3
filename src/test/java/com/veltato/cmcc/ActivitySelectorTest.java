/*
 * Checks under Robolectric how ActivitySelector routes a scanned code to a screen, and how
 * DefaultActivity shows and parses content. The select helper builds a host activity and hands the
 * selector an Intent carrying the content. It returns the Intent the selector started, and screen
 * reads the target class from that Intent. The parser cases pin down its rules: a field splits at
 * its first colon only, a field without a colon is dropped, and a content with no fields yields
 * null.
 */
package com.veltato.cmcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veltato.cmcc.seven.AdActivity;
import com.veltato.cmcc.seven.CardActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySelectorTest {

	/**
	 * A fresh host is built on each call, so getNextStartedActivity returns only the Intent this
	 * select started. The show_header extra checks that the selector passes on the caller's
	 * extras.
	 */
	private static Intent select(String content) {
		DefaultActivity from = Robolectric.buildActivity(DefaultActivity.class).setup().get();
		ActivitySelector.select(from, new Intent().putExtra("SCAN_RESULT", content)
				.putExtra("show_header", true));
		return shadowOf(from).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void otherContentIsShownOnTheDefaultScreen() {
		// This content has a colon and so a type, but the default screen shows the raw text as it
		// is. The header stays GONE because the Intent carries no show_header extra.
		Intent intent = new Intent().putExtra("SCAN_RESULT", "http://example.com/a:b");
		DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class, intent).setup()
				.get();
		assertEquals("扫码结果", activity.getTitle());
		assertEquals("http://example.com/a:b", ((TextView) activity
				.findViewById(R.id.tv_default_activity_content)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.history_header_linearlayout)
				.getVisibility());

		// MAIL matches none of the four known types, so the selector falls through to
		// DefaultActivity.
		Intent started = select("MAIL:TO:a@example.com;SUB:hi;;");
		assertEquals(DefaultActivity.class.getName(), screen(started));
		assertTrue(started.getBooleanExtra("show_header", false));
	}

	@Test
	public void typeIgnoresCaseAndAnAdWithoutFieldsReadsVersion2() {
		// Lower-case types still match because the selector compares with equalsIgnoreCase.
		assertEquals(CardActivity.class.getName(), screen(select("card:N:a;;")));

		Intent wap = select("wad:URL:example.com;;");
		assertEquals(AdActivity.class.getName(), screen(wap));
		assertEquals(AdActivity.WAP, wap.getIntExtra(AdActivity.TYPE, 0));
		// The URL field is what gives VER_1 here, so this holds only while it is the WAP ad's
		// VER_1 key.
		assertEquals(AdActivity.VER_1, wap.getIntExtra(AdActivity.VERSION, 0));

		// IAD: has a type but no fields, so parse returns null and setAd falls back to VER_2.
		Intent ivr = select("IAD:");
		assertEquals(AdActivity.IVR, ivr.getIntExtra(AdActivity.TYPE, 0));
		assertEquals(AdActivity.VER_2, ivr.getIntExtra(AdActivity.VERSION, 0));
	}

	@Test
	public void parserSplitsFieldsAtTheirFirstColon() {
		// After the type, split(";") gives three parts, because trailing empty strings are
		// dropped. The part junk has no colon and is skipped, and INTR: maps to an empty string,
		// which leaves two entries.
		Map<String, String> map = DefaultActivity.parse("WAD:URL:http://example.com:8080/a;junk;INTR:;;");
		assertEquals("WAD", DefaultActivity.getType("WAD:URL:x"));
		assertEquals(2, map.size());
		assertEquals("http://example.com:8080/a", map.get("URL"));
		assertEquals("", map.get("INTR"));

		// The single field has no colon, so the map stays empty and parse returns null.
		assertNull(DefaultActivity.parse("TEXT:just text"));
		assertNull(DefaultActivity.parse("no type"));
		assertNull(DefaultActivity.parse(null));
	}
}
