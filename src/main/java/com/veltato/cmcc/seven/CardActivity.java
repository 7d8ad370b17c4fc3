/*
 * Shows a business card record from the inherited data map, one row per field, and gives actions
 * that prefill a new contact or open an SMS composer with the card as text. parseDataAndShow
 * reveals each row with a value and, in the same pass, appends label, value and ';' to the shared
 * text buffer. textListener sends that buffer, so its content depends on parseDataAndShow having
 * run in onCreate. A separate listener builds the same fields as a vCard 3.0 text and sends that
 * as an SMS body instead.
 */
package com.veltato.cmcc.seven;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltato.cmcc.DefaultActivity;
import com.veltato.cmcc.R;

public class CardActivity extends DefaultActivity {
	/**
	 * Keys into the data map; each one maps to one display row and text view below.
	 */
	public static final String CARD_NAME = "N";
	private static final String CARD_TITLE = "TIL";
	private static final String CARD_DIVISION = "DIV";
	private static final String CARD_CORP = "COR";
	private static final String CARD_ADDRESS = "ADR";
	private static final String CARD_ZIP = "ZIP";
	private static final String CARD_TELE = "TEL";
	private static final String CARD_MOBILE = "M";
	private static final String CARD_FAX = "FAX";
	private static final String CARD_EMAIL = "EM";
	private static final String CARD_URL = "URL";
	private TextView mTV_name = null, mTV_titleOfPerson = null, mTV_division = null, mTV_corp = null,
			mTV_address = null, mTV_zip = null, mTV_tele = null, mTV_mobile = null, mTV_fax = null,
			mTV_email = null, mTV_url = null;
	private LinearLayout mLL_name = null, mLL_titleOfPerson = null, mLL_division = null,
			mLL_corp = null, mLL_address = null, mLL_zip = null, mLL_tele = null, mLL_mobile = null,
			mLL_fax = null, mLL_email = null, mLL_url = null;
	private Button mBT_addToContact = null;
	private Button mBT_vCard = null;

	/**
	 * Opens the contact insert form with one extra per field that is present; phone and email
	 * values are cut to their first comma-separated item.
	 */
	private View.OnClickListener addListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_INSERT, Contacts.People.CONTENT_URI);
			String tmp = null;
			final String comma = ",";

			// With no data the contact form opens empty, as parseDataAndShow shows no rows.
			if (dataMap == null) {
				startActivity(intent);
				return;
			}
			tmp = dataMap.get(CARD_CORP);
			if (tmp != null) {
				intent.putExtra("company", tmp);
			}

			tmp = dataMap.get(CARD_EMAIL);
			if (tmp != null) {
				String str = tmp.contains(comma) ? tmp.substring(0, tmp.indexOf(comma)) : tmp;
				intent.putExtra("email", str);
			}

			tmp = dataMap.get(CARD_TITLE);
			if (tmp != null) {
				intent.putExtra("job_title", tmp);
			}

			tmp = dataMap.get(CARD_NAME);
			if (tmp != null) {
				// Commas in the name become spaces, so "Li,Wei" is saved as "Li Wei".
				intent.putExtra("name", tmp.replace(comma, " "));
			}

			tmp = dataMap.get(CARD_MOBILE);
			if (tmp != null) {
				String str = tmp.contains(comma) ? tmp.substring(0, tmp.indexOf(comma)) : tmp;
				intent.putExtra("phone", str);
			}

			// The TEL value fills the secondary phone, while M fills the main phone.
			tmp = dataMap.get(CARD_TELE);
			if (tmp != null) {
				String str = tmp.contains(comma) ? tmp.substring(0, tmp.indexOf(comma)) : tmp;
				intent.putExtra("secondary_phone", str);
			}

			tmp = dataMap.get(CARD_ADDRESS);
			if (tmp != null) {
				intent.putExtra("postal", tmp);
				// The address is always stored as a work postal address.
				intent.putExtra("postal_type", Contacts.ContactMethods.TYPE_WORK);
			}

			startActivity(intent);
		}
	};
	/**
	 * Builds a vCard 3.0 string with a line for each field present, logs it, and opens the SMS
	 * composer with it as the body and no recipient.
	 */
	private View.OnClickListener vCardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String tmp = null;
			final String comma = ",";
			StringBuilder contactInfo = new StringBuilder();
			contactInfo.append("BEGIN:VCARD\nVERSION:3.0\n");

			tmp = dataMap.get(CARD_NAME);
			if (tmp != null) {
				// The comma becomes ';', the vCard name separator: "Li,Wei" gives "N:Li;Wei".
				tmp = tmp.replace(comma, ";");
				contactInfo.append("N:" + tmp + "\n");
			}
			// 职位--------------------------
			tmp = dataMap.get(CARD_TITLE);
			if (tmp != null) {
				contactInfo.append("TITLE:" + tmp + "\n");
			}

			tmp = dataMap.get(CARD_CORP);
			if (tmp != null) {
				contactInfo.append("ORG:" + tmp + "\n");
			}

			tmp = dataMap.get(CARD_ADDRESS);
			if (tmp != null) {
				contactInfo.append("ADR:" + tmp + "\n");
			}

			tmp = dataMap.get(CARD_TELE);
			if (tmp != null) {
				String str = tmp.contains(comma) ? tmp.substring(0, tmp.indexOf(comma)) : tmp;
				// TEL is written as a home number and M as a voice number, each cut to its first
				// comma-separated value.
				contactInfo.append("TEL;TYPE=home:" + str + "\n");
			}

			tmp = dataMap.get(CARD_MOBILE);
			if (tmp != null) {
				String str = tmp.contains(comma) ? tmp.substring(0, tmp.indexOf(comma)) : tmp;
				contactInfo.append("TEL;TYPE=voice:" + str + "\n");
			}

			tmp = dataMap.get(CARD_EMAIL);
			if (tmp != null) {
				String str = tmp.contains(comma) ? tmp.substring(0, tmp.indexOf(comma)) : tmp;
				contactInfo.append("EMAIL;TYPE=internet:" + str + "\n");
			}

			tmp = dataMap.get(CARD_URL);
			if (tmp != null) {
				contactInfo.append("URL:" + tmp + "\n");
			}

			// Every field line ends in a newline; the closing line has none.
			contactInfo.append("END:VCARD");
			Log.v("CardActivity", contactInfo.toString());
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", contactInfo.toString());
			intent.putExtra("compose_mode", true);
			startActivity(intent);
		}
	};



	/**
	 * Filled only by parseDataAndShow as repeated "label value;" pairs and read by textListener
	 * when the button is clicked.
	 */
	private StringBuilder text = new StringBuilder();
	private View.OnClickListener textListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// drop the trailing ';' separator, if any, before sending
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			// Drops the last character (the final ';'), removes every double-byte space string,
			// then adds the double-byte period: "<name label>Li Wei;<tel label>123;" becomes
			// "<name label>Li Wei;<tel label>123" plus the period; an empty buffer gives just the
			// period.
			intent.putExtra("sms_body", text.substring(0, text.length() > 0 ? text.length() - 1 : 0)
					.replace(getString(R.string.str_double_byte_space), "")
					+ getString(R.string.str_double_byte_period));
			intent.putExtra("compose_mode", true);
			startActivity(intent);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card);
		if (isShowHistoryHeader) showHeaderIfShowingHistory();
		setTitle(R.string.card_title);
		mIV_barcode = (ImageView) findViewById(R.id.card_image);
		mTV_name = (TextView) findViewById(R.id.card_right_name);
		mTV_titleOfPerson = (TextView) findViewById(R.id.card_right_title);
		mTV_division = (TextView) findViewById(R.id.card_right_division);
		mTV_corp = (TextView) findViewById(R.id.card_right_corp);
		mTV_address = (TextView) findViewById(R.id.card_right_address);
		mTV_zip = (TextView) findViewById(R.id.card_right_zip);
		mTV_tele = (TextView) findViewById(R.id.card_right_tele);
		mTV_mobile = (TextView) findViewById(R.id.card_right_mobile);
		mTV_fax = (TextView) findViewById(R.id.card_right_fax);
		mTV_email = (TextView) findViewById(R.id.card_right_email);
		mTV_url = (TextView) findViewById(R.id.card_right_url);
		mLL_name = (LinearLayout) findViewById(R.id.card_ll_name);
		mLL_titleOfPerson = (LinearLayout) findViewById(R.id.card_ll_title);
		mLL_division = (LinearLayout) findViewById(R.id.card_ll_division);
		mLL_corp = (LinearLayout) findViewById(R.id.card_ll_corp);
		mLL_address = (LinearLayout) findViewById(R.id.card_ll_address);
		mLL_zip = (LinearLayout) findViewById(R.id.card_ll_zip);
		mLL_tele = (LinearLayout) findViewById(R.id.card_ll_tele);
		mLL_mobile = (LinearLayout) findViewById(R.id.card_ll_mobile);
		mLL_fax = (LinearLayout) findViewById(R.id.card_ll_fax);
		mLL_email = (LinearLayout) findViewById(R.id.card_ll_email);
		mLL_url = (LinearLayout) findViewById(R.id.card_ll_url);
		mBT_addToContact = (Button) findViewById(R.id.card_open);
		mBT_vCard = (Button) findViewById(R.id.card_vcard);
		if (barcodeImage != null)
			mIV_barcode.setImageBitmap(barcodeImage);
		else
			mIV_barcode.setVisibility(View.GONE);

		// The vCard button is wired to textListener, so it sends the label/value text rather than
		// vCard lines.
		mBT_addToContact.setOnClickListener(addListener);
		mBT_vCard.setOnClickListener(textListener);

		// Hiding first means only rows that parseDataAndShow fills end up visible.
		hideAllLinearLayout();
		parseDataAndShow();
	}

	/**
	 * Only null values are skipped here, so an empty string still shows its row and adds its label
	 * and ';' to text; a null map leaves every row hidden and text empty.
	 */
	private void parseDataAndShow() {
		if (dataMap == null)
			return;
		String tmp = null;

		tmp = dataMap.get(CARD_NAME);
		if (tmp != null) {
			mTV_name.setText(tmp.replace(",", " "));
			mLL_name.setVisibility(View.VISIBLE);
			// The text is taken from the view, so the name goes in with spaces where the map value
			// had commas.
			text.append(getString(R.string.card_n)).append(mTV_name.getText()).append(";");
		}
		tmp = dataMap.get(CARD_TITLE);
		if (tmp != null) {
			mTV_titleOfPerson.setText(tmp);
			mLL_titleOfPerson.setVisibility(View.VISIBLE);
			text.append(getString(R.string.card_til)).append(mTV_titleOfPerson.getText()).append(";");
		}
		tmp = dataMap.get(CARD_DIVISION);
		if (tmp != null) {
			mTV_division.setText(tmp);
			mLL_division.setVisibility(View.VISIBLE);
			text.append(getString(R.string.card_div)).append(mTV_division.getText()).append(";");
		}
		tmp = dataMap.get(CARD_CORP);
		if (tmp != null) {
			mTV_corp.setText(tmp);
			mLL_corp.setVisibility(View.VISIBLE);
			text.append(getString(R.string.card_cor)).append(mTV_corp.getText()).append(";");
		}
		tmp = dataMap.get(CARD_ADDRESS);
		if (tmp != null) {
			mTV_address.setText(tmp);
			mLL_address.setVisibility(View.VISIBLE);
			text.append(getString(R.string. card_adr)).append(mTV_address.getText()).append(";");
		}
		tmp = dataMap.get(CARD_ZIP);
		if (tmp != null) {
			mTV_zip.setText(tmp);
			mLL_zip.setVisibility(View.VISIBLE);
			text.append(getString(R.string.card_zip)).append(mTV_zip.getText()).append(";");
		}
		tmp = dataMap.get(CARD_TELE);
		if (tmp != null) {
			mTV_tele.setText(tmp);
			mLL_tele.setVisibility(View.VISIBLE);
			text.append(getString(R.string.card_tel)).append(mTV_tele.getText()).append(";");
		}
		tmp = dataMap.get(CARD_MOBILE);
		if (tmp != null) {
			mTV_mobile.setText(tmp);
			mLL_mobile.setVisibility(View.VISIBLE);
			text.append(getString(R.string.card_m)).append(mTV_mobile.getText()).append(";");
		}
		tmp = dataMap.get(CARD_FAX);
		if (tmp != null) {
			mTV_fax.setText(tmp);
			mLL_fax.setVisibility(View.VISIBLE);
			text.append(getString(R.string.card_fax)).append(mTV_fax.getText()).append(";");
		}
		tmp = dataMap.get(CARD_EMAIL);
		if (tmp != null) {
			mTV_email.setText(tmp);
			mLL_email.setVisibility(View.VISIBLE);
			text.append(getString(R.string.card_em)).append(mTV_email.getText()).append(";");
		}
		tmp = dataMap.get(CARD_URL);
		if (tmp != null) {
			mTV_url.setText(tmp);
			mLL_url.setVisibility(View.VISIBLE);
			text.append(getString(R.string.card_url)).append(mTV_url.getText()).append(";");
		}
	}

	/**
	 * Hides all eleven field rows.
	 */
	private void hideAllLinearLayout() {
		mLL_name.setVisibility(View.GONE);
		mLL_titleOfPerson.setVisibility(View.GONE);
		mLL_division.setVisibility(View.GONE);
		mLL_corp.setVisibility(View.GONE);
		mLL_address.setVisibility(View.GONE);
		mLL_zip.setVisibility(View.GONE);
		mLL_tele.setVisibility(View.GONE);
		mLL_mobile.setVisibility(View.GONE);
		mLL_fax.setVisibility(View.GONE);
		mLL_email.setVisibility(View.GONE);
		mLL_url.setVisibility(View.GONE);
	}
}
