/*
 * Checks HelpIndex through its about page. open builds the screen from an Intent. follow clicks a
 * button on the about page and opens whatever screen that click started, so each linked page is
 * reached just as a user would reach it. Each of the four buttons is followed and its page is
 * checked by title, heading text or picture.
 */
package com.veltato.cmcc.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltato.cmcc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpIndexTest {

	private static HelpIndex open(Intent intent) {
		return Robolectric.buildActivity(HelpIndex.class, intent).setup().get();
	}

	private static String text(HelpIndex page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int picture(HelpIndex page, int id) {
		// getCreatedFromResId identifies a drawable by the resource it was loaded from.
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Clicks an about-page button and opens the page it asks for. */
	private static HelpIndex follow(HelpIndex about, int button) {
		// The same about screen is reused for several follows. Each click queues one Intent and
		// getNextStartedActivity takes it off, so pages do not mix.
		about.findViewById(button).performClick();
		return open(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void aboutPageButtonsOpenTheOtherPages() {
		// No TYPE extra is set, so this checks which page opens by default.
		HelpIndex about = open(new Intent());
		assertEquals("软件介绍", about.getTitle());
		assertEquals("关于", text(about, R.id.the_help_title));
		assertEquals(View.VISIBLE, about.findViewById(R.id.the_help_btn_4).getVisibility());
		assertEquals("使用帮助", text(about, R.id.the_help_btn_1));

		HelpIndex howTo = follow(about, R.id.the_help_btn_1);
		assertEquals("名片扫码如何操作?", howTo.getTitle());
		assertEquals("帮助", text(howTo, R.id.the_help_title));
		assertEquals(R.drawable.icon_help, picture(howTo, R.id.the_help_icon));
		assertEquals(R.drawable.img_help, picture(howTo, R.id.the_help_icon_2));
		assertEquals(View.GONE, howTo.findViewById(R.id.the_help_btn_1).getVisibility());

		assertEquals("中国移动手机条码规范", follow(about, R.id.the_help_btn_2).getTitle());
		assertEquals(R.drawable.image001, picture(follow(about, R.id.the_help_btn_3),
				R.id.the_help_icon_2));
		HelpIndex qr = follow(about, R.id.the_help_btn_4);
		assertEquals("QR码介绍", qr.getTitle());
		assertEquals(R.drawable.img_qr, picture(qr, R.id.the_help_icon_2));
	}
}
