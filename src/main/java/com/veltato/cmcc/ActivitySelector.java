package com.veltato.cmcc;

import java.util.Map;

import android.app.Activity;
import android.content.Intent;

import com.veltato.cmcc.seven.AdActivity;
import com.veltato.cmcc.seven.CardActivity;

/**
 * Starts the screen for a scanned code, chosen by its type, with every extra the caller put.
 */
public class ActivitySelector {

	public static void select(Activity from, Intent data) {
		String content = data.getStringExtra(DefaultActivity.SCAN_RESULT);
		String type = DefaultActivity.getType(content);
		Map<String, String> fields = DefaultActivity.parse(content);

		if ("card".equalsIgnoreCase(type)) {
			data.setClass(from, CardActivity.class);
		} else if ("wad".equalsIgnoreCase(type)) {
			setAd(from, data, AdActivity.WAP, fields, AdActivity.AD_URL_VER_1);
		} else if ("sad".equalsIgnoreCase(type)) {
			setAd(from, data, AdActivity.SMS, fields, AdActivity.AD_SUB_VER_1);
		} else if ("iad".equalsIgnoreCase(type)) {
			setAd(from, data, AdActivity.IVR, fields, AdActivity.AD_CT_VER_1);
		} else {
			data.setClass(from, DefaultActivity.class);
		}
		from.startActivity(data);
	}

	/** A code that holds its type's VER_1 key is read with the VER_1 keys, any other with VER_2. */
	private static void setAd(Activity from, Intent data, int type, Map<String, String> fields,
			String ver1Key) {
		data.setClass(from, AdActivity.class);
		data.putExtra(AdActivity.TYPE, type);
		data.putExtra(AdActivity.VERSION, (fields != null && fields.containsKey(ver1Key))
				? AdActivity.VER_1 : AdActivity.VER_2);
	}
}
