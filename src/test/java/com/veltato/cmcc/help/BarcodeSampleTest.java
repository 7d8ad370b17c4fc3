/*
 * Checks that the sample gallery holds eight barcode samples, and that choosing one shows the
 * picture and description that match it.
 */
package com.veltato.cmcc.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltato.cmcc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeSampleTest {

	@Test
	public void selectingASampleShowsItsPictureAndDescription() {
		BarcodeSample samples = Robolectric.buildActivity(BarcodeSample.class).setup().get();
		Gallery gallery = (Gallery) samples.findViewById(R.id.barcode_sample_gallery);
		assertEquals(8, gallery.getAdapter().getCount());

		// Position 6 is the seventh sample, so the resources expected are the ones numbered 7.
		// Idling lets the selection callback run before the views are read.
		gallery.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		ImageView image = (ImageView) samples.findViewById(R.id.barcode_sample_image);
		assertEquals(R.drawable.barcode_7, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(samples.getString(R.string.barcode_sample_7), ((TextView) samples
				.findViewById(R.id.barcode_sample_description)).getText().toString());
	}
}
