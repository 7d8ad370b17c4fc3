/*
 * Shows a horizontal gallery of barcode thumbnails and, whenever the selection changes, shows the
 * chosen image at full size with its caption. ImageAdapter holds two parallel resource arrays,
 * photos and labels, both indexed by gallery position. The selection listener reads both arrays
 * with the same position, so they must stay equal in length and in order.
 */
package com.veltato.cmcc.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltato.cmcc.R;

public class BarcodeSample extends Activity {
	private ImageView image;
	private Gallery gallery;
	private TextView description;
	private ImageAdapter adapter;
	private int galleryItemWidth;
	private int galleryItemHeight;

	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_sample);
        image = (ImageView) findViewById(R.id.barcode_sample_image);
        gallery = (Gallery) findViewById(R.id.barcode_sample_gallery);
        description = (TextView) findViewById(R.id.barcode_sample_description);
        
		// Thumbnail size is 150 by 100 density-independent units converted to pixels and
		// truncated; at density 1.5 that gives 225 by 150 pixels.
		galleryItemWidth = (int) (150 * getResources().getDisplayMetrics().density);
		galleryItemHeight = (int) (100 * getResources().getDisplayMetrics().density);

        adapter = new ImageAdapter();
        
        gallery.setAdapter(adapter);
        
        gallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// The gallery position indexes photos and labels directly; it stays in range
				// because getCount reports photos.length.
				image.setImageResource(adapter.photos[position]);
				description.setText(adapter.getStringResid(position));
			}
			public void onNothingSelected(AdapterView<?> parent) {}
        });
    }
    
    class ImageAdapter extends BaseAdapter {
    	int [] photos = new int []{
    			R.drawable.barcode_1,
    			R.drawable.barcode_2,
    			R.drawable.barcode_3,
    			R.drawable.barcode_4,
    			R.drawable.barcode_5,
    			R.drawable.barcode_6,
    			R.drawable.barcode_7,
    			R.drawable.barcode_8};
    	
    	int [] labels = new int []{
    			R.string.barcode_sample_1,
    			R.string.barcode_sample_2,
    			R.string.barcode_sample_3,
    			R.string.barcode_sample_4,
    			R.string.barcode_sample_5,
    			R.string.barcode_sample_6,
    			R.string.barcode_sample_7,
    			R.string.barcode_sample_8};
    			

    	public int getCount() {
			// Only photos sets the count, so labels needs at least as many entries for
			// getStringResid to succeed at every position.
			return photos.length;
		}

		/**
		 * Item and id are both just the position; callers map it to resources through the arrays.
		 */
		public Object getItem(int position) { return position; }

		public long getItemId(int position) { return position; }

		public View getView(int position, View convertView, ViewGroup parent) {
    		// A new view is built on every call; the recycled convertView is ignored.
    		ImageView iv = new ImageView(BarcodeSample.this);
    		iv.setImageResource(photos[position]);
			iv.setLayoutParams(new Gallery.LayoutParams(galleryItemWidth, galleryItemHeight));
			// FIT_XY stretches each image to the fixed thumbnail size whatever its aspect ratio.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundResource(R.drawable.gallery_item_background);
			return iv;

		}
		
		public int getStringResid(int index){
			return labels[index];
		}
    }
}
