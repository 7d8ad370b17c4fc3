package com.veltato.cmcc;

import java.util.HashMap;
import java.util.Map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a scanned code, and is the base of the card and ad screens. The content comes as the
 * SCAN_RESULT extra: its type before the first ':', then fields "KEY:value" separated by ';'.
 */
public class DefaultActivity extends SuperActivity {

	public static final String SCAN_RESULT = "SCAN_RESULT";
	/** Intent extra key for the scanned code's image, a Bitmap. */
	public static final String BARCODE_IMAGE = "barcode_image";

	protected Intent incomingIntent;
	/** The content's fields, or null when it has none. */
	protected Map<String, String> dataMap;
	protected Bitmap barcodeImage;
	protected ImageView mIV_barcode;
	protected boolean isShowHistoryHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		incomingIntent = getIntent();
		String content = incomingIntent.getStringExtra(SCAN_RESULT);
		dataMap = parse(content);
		barcodeImage = incomingIntent.getParcelableExtra(BARCODE_IMAGE);
		isShowHistoryHeader = incomingIntent.getBooleanExtra("show_header", false);

		// The card and ad screens set their own layouts.
		if (getClass() != DefaultActivity.class)
			return;
		setContentView(R.layout.default_activity);
		setTitle(R.string.default_title);
		if (isShowHistoryHeader) showHeaderIfShowingHistory();
		((TextView) findViewById(R.id.tv_default_activity_content)).setText(content);
	}

	/**
	 * Shows the header of a screen opened from a history row, with the extras that
	 * HistoryActivity puts. The icon is set only for the types that have one.
	 */
	protected void showHeaderIfShowingHistory() {
		findViewById(R.id.history_header_linearlayout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.history_header_number)).setText(incomingIntent
				.getStringExtra("hh_number"));
		((TextView) findViewById(R.id.history_header_time)).setText(incomingIntent
				.getCharSequenceExtra("hh_time_string"));
		Integer resid = (Integer) incomingIntent.getSerializableExtra("hh_image_icon_resid");
		if (resid != null)
			((ImageView) findViewById(R.id.history_header_image)).setImageResource(resid);
	}

	/** The text before the first ':', or null when there is none. */
	public static String getType(String content) {
		int i = (content == null) ? -1 : content.indexOf(':');
		return (i < 0) ? null : content.substring(0, i);
	}

	/**
	 * Splits the fields after the type, each at its first ':'. A field without ':' is skipped; a
	 * content without fields gives null.
	 */
	public static Map<String, String> parse(String content) {
		if (getType(content) == null)
			return null;
		Map<String, String> map = new HashMap<String, String>();
		for (String field : content.substring(content.indexOf(':') + 1).split(";")) {
			int i = field.indexOf(':');
			if (i >= 0)
				map.put(field.substring(0, i), field.substring(i + 1));
		}
		return map.isEmpty() ? null : map;
	}
}
