/*
 * Checks the ad screen for the three ad types, reached as the app reaches it. open runs the
 * content through ActivitySelector, which sets the TYPE and VERSION extras, and then builds
 * AdActivity from the Intent that was started. Each type is tried with both field layouts where
 * the test has them. Pressing the open button must start the matching web, SMS or dial Intent.
 */
package com.veltato.cmcc.seven;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veltato.cmcc.ActivitySelector;
import com.veltato.cmcc.DefaultActivity;
import com.veltato.cmcc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

	/** Opens a scanned code as the app does, through the selector. */
	private static AdActivity open(String content) {
		DefaultActivity from = Robolectric.buildActivity(DefaultActivity.class).setup().get();
		ActivitySelector.select(from, new Intent().putExtra("SCAN_RESULT", content));
		// Besides SCAN_RESULT, this Intent carries the TYPE and VERSION that setAd chose.
		Intent started = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(AdActivity.class, started).setup().get();
	}

	private static String text(AdActivity ad, int id) {
		return ((TextView) ad.findViewById(id)).getText().toString();
	}

	private static int visibility(AdActivity ad, int id) {
		return ad.findViewById(id).getVisibility();
	}

	private static Intent press(AdActivity ad) {
		ad.findViewById(R.id.ad_open).performClick();
		return shadowOf(ad).getNextStartedActivity();
	}

	@Test
	public void wapAdOpensItsLink() {
		// URL is present, so this is read as VER_1. The empty INTR hides its row, and the CT and
		// image rows stay hidden for a WAP ad.
		AdActivity ad = open("WAD:SUB:新品上市;INTR:;URL:example.com/new;;");
		assertEquals("上网广告", ad.getTitle());
		assertEquals("点击下方按钮访问广告网站", text(ad, R.id.ad_header));
		assertEquals("访问网站", text(ad, R.id.ad_open));
		assertEquals("新品上市", text(ad, R.id.ad_sub));
		assertEquals(View.GONE, visibility(ad, R.id.ad_ll_intr));
		assertEquals(View.GONE, visibility(ad, R.id.ad_ll_ct));
		assertEquals(View.GONE, visibility(ad, R.id.ad_image));
		Intent view = press(ad);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The link had no scheme, so the http scheme was put in front. A link that already has a
		// scheme, as in the next case, is kept as it is.
		assertEquals("http://example.com/new", view.getDataString());

		// Without a URL field the selector gives VER_2. Here BN fills the subject, ST fills ad_m
		// and COD supplies the link.
		ad = open("WAD:BN:新品;COD:https://example.com;ST:限时;;");
		assertEquals("新品", text(ad, R.id.ad_sub));
		assertEquals("限时", text(ad, R.id.ad_m));
		assertEquals("https://example.com", press(ad).getDataString());
	}

	@Test
	public void smsAdComposesItsMessage() {
		// The two contents differ in their first field, so setAd's VER_1 key test gives them
		// different versions. Both must fill the same views.
		for (String content : new String[] { "SAD:SUB:彩铃;DG:KTCL;SID:10086;;",
				"SAD:BN:彩铃;DG:KTCL;SID:10086;;" }) {
			AdActivity ad = open(content);
			assertEquals("短信广告", ad.getTitle());
			assertEquals("发送短信", text(ad, R.id.ad_open));
			// The content is passed as the failure message, so a failure names which of the two
			// inputs broke.
			assertEquals(content, "彩铃", text(ad, R.id.ad_sub));
			Intent sms = press(ad);
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			assertEquals("smsto:10086", sms.getDataString());
			// DG becomes the message body and SID becomes the smsto target.
			assertEquals("KTCL", sms.getStringExtra("sms_body"));
		}
	}

	@Test
	public void ivrAdDialsItsNumber() {
		// The number comes from CT in one layout and from IVR in the other, and both must dial the
		// same number.
		for (String content : new String[] { "IAD:SUB:天气;CT:12121;;", "IAD:BN:天气;IVR:12121;;" }) {
			AdActivity ad = open(content);
			assertEquals("语音广告", ad.getTitle());
			assertEquals("拨打电话", text(ad, R.id.ad_open));
			assertEquals(content, "12121", text(ad, R.id.ad_ct));
			Intent dial = press(ad);
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:12121", dial.getDataString());
		}
	}
}
