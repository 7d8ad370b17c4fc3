/*
 * Shows an ad record as web, SMS or phone, chosen by the intent's TYPE extra, and fills its rows
 * from the inherited data map using the key set chosen by the VERSION extra. onCreate binds the
 * views, hides every row, sets the title, header and button action for the type, then reveals only
 * the rows whose values are present. The button handlers read the text views when clicked, so they
 * act on whatever parseDataAndShow put there.
 */
package com.veltato.cmcc.seven;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltato.cmcc.DefaultActivity;
import com.veltato.cmcc.R;

public class AdActivity extends DefaultActivity {
	/**
	 * Intent extra keys read in onCreate: VERSION picks which data-map key set is used, TYPE picks
	 * the labels and the button action.
	 */
	public static final String VERSION = "ad_activity_version";
	public static final String TYPE = "ad_activity_type";
	/**
	 * VER_1/VER_2 are values for the VERSION extra; WAP, SMS, IVR and DEFAULT are values for TYPE,
	 * and DEFAULT (0) matches no case, so it gets no title and no click listener.
	 */
	public static final int VER_1 = 1;
	public static final int VER_2 = 2;
	public static final int WAP = 1;
	public static final int SMS = 2;
	public static final int IVR = 3;
	public static final int DEFAULT = 0;
	/**
	 * Data-map keys paired by version; a pair may share a key, as INTR and DG do, and then that
	 * field is read the same way in both versions.
	 */
	private static final String AD_INTR_VER_1 = "INTR";
	private static final String AD_INTR_VER_2 = "INTR";
	public static final String AD_SUB_VER_1 = "SUB";
	public static final String AD_SUB_VER_2 = "BN";
	private static final String AD_DG_VER_1 = "DG";
	private static final String AD_DG_VER_2 = "DG";
	private static final String AD_SID_VER_1 = "SID";
	private static final String AD_SID_VER_2 = "SID";
	private static final String AD_M_VER_1 = "M";
	private static final String AD_M_VER_2 = "ST";
	public static final String AD_URL_VER_1 = "URL";
	public static final String AD_URL_VER_2 = "COD";
	public static final String AD_CT_VER_1 = "CT";
	public static final String AD_CT_VER_2 = "IVR";
	/**
	 * Each text view sits inside the row layout of the same suffix, and only the row's visibility
	 * is toggled.
	 */
	private TextView mTV_sub = null, mTV_intr = null, mTV_m = null, mTV_url = null, mTV_dg = null,
			mTV_sid = null, mTV_ct = null, mTV_header = null;
	private LinearLayout mLL_sub = null, mLL_intr = null, mLL_m = null, mLL_url = null,
			mLL_dg = null, mLL_sid = null, mLL_ct = null;
	private Button mBT_open = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad);
		if (isShowHistoryHeader) showHeaderIfShowingHistory();
		mLL_sub = (LinearLayout) findViewById(R.id.ad_ll_sub);
		mLL_intr = (LinearLayout) findViewById(R.id.ad_ll_intr);
		mLL_m = (LinearLayout) findViewById(R.id.ad_ll_m);
		mLL_url = (LinearLayout) findViewById(R.id.ad_ll_url);
		mLL_dg = (LinearLayout) findViewById(R.id.ad_ll_dg);
		mLL_sid = (LinearLayout) findViewById(R.id.ad_ll_sid);
		mLL_ct = (LinearLayout) findViewById(R.id.ad_ll_ct);
		mTV_header = (TextView) findViewById(R.id.ad_header);
		mTV_sub = (TextView) findViewById(R.id.ad_sub);
		mTV_intr = (TextView) findViewById(R.id.ad_intr);
		mTV_m = (TextView) findViewById(R.id.ad_m);
		mTV_url = (TextView) findViewById(R.id.ad_url);
		mTV_dg = (TextView) findViewById(R.id.ad_dg);
		mTV_sid = (TextView) findViewById(R.id.ad_sid);
		mTV_ct = (TextView) findViewById(R.id.ad_ct);
		mBT_open = (Button) findViewById(R.id.ad_open);
		// The barcode view is hidden rather than left empty when there is no bitmap.
		mIV_barcode = (ImageView) findViewById(R.id.ad_image);
		if (barcodeImage != null)
			mIV_barcode.setImageBitmap(barcodeImage);
		else
			mIV_barcode.setVisibility(View.GONE);

		// A missing TYPE gives DEFAULT, and a missing VERSION gives VER_2, so callers that omit
		// the version get the second key set.
		int type = incomingIntent.getIntExtra(TYPE, DEFAULT);
		int ver = incomingIntent.getIntExtra(VERSION, VER_2);

		// Rows are hidden before parseDataAndShow runs, so afterwards only rows with a non-empty
		// value are visible.
		hideAllLinearLayout();
		setText(type);
		setOnClickListener(type);
		parseDataAndShow(ver);
	}

	/**
	 * Binds the open button for the given type; any other type leaves the button with no listener.
	 */
	public void setOnClickListener(int type) {
		if (type == SMS) {
			mBT_open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recipient comes from the SID view and body from the DG view; if those rows
					// were empty the text is empty and the composer opens with no number or body.
					Intent intent = new Intent(Intent.ACTION_SENDTO,
							Uri.parse("smsto:" + mTV_sid.getText()));
					intent.putExtra("sms_body", mTV_dg.getText().toString());
					intent.putExtra("compose_mode", true);
					startActivity(intent);
				}
			});
		} else if (type == WAP) {
			mBT_open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = mTV_url.getText().toString();
					if (!url.contains("://")) {
						url = "http://" + url;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
			});
		} else if (type == IVR) {
			mBT_open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_DIAL only fills in the dialer with the CT number and does not place
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTV_ct.getText()));
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * With a null map, or a version other than VER_1 or VER_2, every row stays hidden; empty
	 * strings count as absent, same as null.
	 */
	private void parseDataAndShow(int ver) {
		if (dataMap == null)
			return;
		String tmp = null;

		if (ver == VER_1) {
			tmp = dataMap.get(AD_SUB_VER_1);
			if (tmp != null && !tmp.equals("")) {
				mTV_sub.setText(tmp);
				mLL_sub.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_INTR_VER_1);
			if (tmp != null && !tmp.equals("")) {
				mTV_intr.setText(tmp);
				mLL_intr.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_M_VER_1);
			if (tmp != null && !tmp.equals("")) {
				mTV_m.setText(tmp);
				mLL_m.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_URL_VER_1);
			if (tmp != null && !tmp.equals("")) {
				mTV_url.setText(tmp);
				mLL_url.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_DG_VER_1);
			if (tmp != null && !tmp.equals("")) {
				mTV_dg.setText(tmp);
				mLL_dg.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_SID_VER_1);
			if (tmp != null && !tmp.equals("")) {
				mTV_sid.setText(tmp);
				mLL_sid.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_CT_VER_1);
			if (tmp != null && !tmp.equals("")) {
				mTV_ct.setText(tmp);
				mLL_ct.setVisibility(View.VISIBLE);
			}
		} else if (ver == VER_2) {
			// Same field order as version 1 but with the second key set, e.g. the sub row is read
			// from "BN" and the URL row from "COD".
			tmp = dataMap.get(AD_SUB_VER_2);
			if (tmp != null && !tmp.equals("")) {
				mTV_sub.setText(tmp);
				mLL_sub.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_INTR_VER_2);
			if (tmp != null && !tmp.equals("")) {
				mTV_intr.setText(tmp);
				mLL_intr.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_M_VER_2);
			if (tmp != null && !tmp.equals("")) {
				mTV_m.setText(tmp);
				mLL_m.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_URL_VER_2);
			if (tmp != null && !tmp.equals("")) {
				mTV_url.setText(tmp);
				mLL_url.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_DG_VER_2);
			if (tmp != null && !tmp.equals("")) {
				mTV_dg.setText(tmp);
				mLL_dg.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_SID_VER_2);
			if (tmp != null && !tmp.equals("")) {
				mTV_sid.setText(tmp);
				mLL_sid.setVisibility(View.VISIBLE);
			}
			tmp = dataMap.get(AD_CT_VER_2);
			if (tmp != null && !tmp.equals("")) {
				mTV_ct.setText(tmp);
				mLL_ct.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * An unknown type leaves the title, header and button label as the layout defines them.
	 */
	private void setText(int type) {
		switch (type) {
		case WAP:
			setTitle(R.string.adwap_title);
			mTV_header.setText(R.string.adwap_header);
			mBT_open.setText(R.string.my_button_adwap);
			break;
		case SMS:
			setTitle(R.string.adsms_title);
			mTV_header.setText(R.string.adsms_header);
			mBT_open.setText(R.string.my_button_adsms);
			break;
		case IVR:
			setTitle(R.string.adivr_title);
			mTV_header.setText(R.string.adivr_header);
			mBT_open.setText(R.string.my_button_adivr);
			break;
		}
	}

	private void hideAllLinearLayout() {
		mLL_sub.setVisibility(View.GONE);
		mLL_intr.setVisibility(View.GONE);
		mLL_m.setVisibility(View.GONE);
		mLL_url.setVisibility(View.GONE);
		mLL_dg.setVisibility(View.GONE);
		mLL_sid.setVisibility(View.GONE);
		mLL_ct.setVisibility(View.GONE);
	}

}
