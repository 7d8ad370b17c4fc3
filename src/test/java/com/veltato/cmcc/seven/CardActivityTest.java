/*
 * Checks the card screen, built straight from a SCAN_RESULT Intent without the selector. It covers
 * which field rows show, the contacts insert Intent built from the card, and the SMS that sends
 * the card as text. These are tried for a full card, a card with only phone and fax fields, and a
 * card with no fields.
 */
package com.veltato.cmcc.seven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Contacts;
import android.view.View;
import android.widget.TextView;

import com.veltato.cmcc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
	/**
	 * Mobile and email each hold two comma-separated values. This checks that only the first value
	 * goes to contacts while the SMS keeps both.
	 */
	private static final String CARD = "CARD:N:张,三;TIL:经理;COR:示例公司;ADR:北京市海淀区;"
			+ "M:13800000000,13900000000;EM:a@example.com,b@example.com;;";

	private static CardActivity open(String content) {
		Intent intent = new Intent().putExtra("SCAN_RESULT", content);
		return Robolectric.buildActivity(CardActivity.class, intent).setup().get();
	}

	private static Intent click(CardActivity card, int button) {
		card.findViewById(button).performClick();
		return shadowOf(card).getNextStartedActivity();
	}

	private static int visibility(CardActivity card, int id) {
		return card.findViewById(id).getVisibility();
	}

	@Test
	public void showsTheCardAndAddsItToContactsOrSendsItBySms() {
		CardActivity card = open(CARD);
		assertEquals("名片", card.getTitle());
		assertEquals("张 三", ((TextView) card.findViewById(R.id.card_right_name)).getText().toString());
		assertEquals(View.VISIBLE, visibility(card, R.id.card_ll_email));
		// A row shows only when its field is present: this card has no TEL or URL, so those rows
		// are GONE.
		assertEquals(View.GONE, visibility(card, R.id.card_ll_tele));
		assertEquals(View.GONE, visibility(card, R.id.card_ll_url));
		assertEquals(View.GONE, visibility(card, R.id.card_image));
		assertEquals("存入联系人", ((TextView) card.findViewById(R.id.card_open)).getText().toString());

		Intent insert = click(card, R.id.card_open);
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		// The insert targets the old Contacts.People URI, with one extra for each field present.
		assertEquals(Contacts.People.CONTENT_URI, insert.getData());
		assertEquals("张 三", insert.getStringExtra("name"));
		assertEquals("示例公司", insert.getStringExtra("company"));
		assertEquals("经理", insert.getStringExtra("job_title"));
		assertEquals("13800000000", insert.getStringExtra("phone"));
		assertEquals("a@example.com", insert.getStringExtra("email"));
		assertEquals("北京市海淀区", insert.getStringExtra("postal"));
		assertEquals(2, insert.getIntExtra("postal_type", 0));
		// There is no TEL field, so no secondary phone is put.
		assertFalse(insert.hasExtra("secondary_phone"));

		Intent sms = click(card, R.id.card_vcard);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// No recipient is set, so the one is left blank.
		assertEquals("smsto:", sms.getDataString());
		// The body lists each field as a label and its raw value, in content order, joined by ';'
		// and ended with a full stop.
		assertEquals("姓名：张 三;职位：经理;公司：示例公司;地址：北京市海淀区;"
				+ "手机：13800000000,13900000000;电子邮箱：a@example.com,b@example.com。",
				sms.getStringExtra("sms_body"));
	}

	@Test
	public void showsOnlyTheFieldsPresentEvenEmptyOnes() {
		// FAX is present but empty and still shows its row. With no N field the name row is
		// hidden.
		CardActivity card = open("CARD:TEL:010-1234,010-5678;FAX:;;");
		assertEquals(View.GONE, visibility(card, R.id.card_ll_name));
		assertEquals(View.VISIBLE, visibility(card, R.id.card_ll_tele));
		assertEquals(View.VISIBLE, visibility(card, R.id.card_ll_fax));

		Intent insert = click(card, R.id.card_open);
		// The first TEL value becomes secondary_phone.
		assertEquals("010-1234", insert.getStringExtra("secondary_phone"));
		assertFalse(insert.hasExtra("name"));
		// An empty field keeps its label with nothing after it.
		assertEquals("电话：010-1234,010-5678;传真：。", click(card, R.id.card_vcard)
				.getStringExtra("sms_body"));
	}

	@Test
	public void contentWithoutFieldsSendsOnlyThePeriodAndAddsAnEmptyContact() {
		// CARD: has no fields, so parse gives null. The screen must still build, send only the
		// closing full stop and add a contact.
		CardActivity card = open("CARD:");
		assertEquals(View.GONE, visibility(card, R.id.card_ll_name));
		assertEquals("。", click(card, R.id.card_vcard).getStringExtra("sms_body"));
		Intent insert = click(card, R.id.card_open);
		assertEquals(Contacts.People.CONTENT_URI, insert.getData());
		// getExtras being null, not merely empty, shows that no extra was put at all.
		assertEquals(null, insert.getExtras());
	}
}
