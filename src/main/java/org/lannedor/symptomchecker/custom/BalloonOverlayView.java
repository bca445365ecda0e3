/*
 * A map popup that shows an image, a name and a speciality for one map marker. The constructor
 * builds a width-limited LinearLayout and inflates the balloon layout into it. setData then reads
 * the fields from the marker's snippet, which must be a JSON object string. setupView fills the
 * three view fields that setBalloonData writes to, so it must run before any data is set.
 */
package org.lannedor.symptomchecker.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;

import org.lannedor.symptomchecker.R;
import org.lannedor.symptomchecker.utils.BitmapManager;
import org.json.JSONObject;

public class BalloonOverlayView extends FrameLayout {

	private LinearLayout		 layout;
	private TextView	  name;
	private TextView	    speciality;
	private ImageView 	  image;


	public BalloonOverlayView(Context context, int balloonBottomOffset) {

		super(context);

		// The bottom padding lifts the balloon content by the given offset, so it sits above the
		// marker point.
		setPadding(10, 0, 10, balloonBottomOffset);

		layout = new LimitLinearLayout(context);
		layout.setVisibility(VISIBLE);

		setupView(context, layout);

		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY; 
		addView(layout, params);

	}

	protected void setupView(Context context, final ViewGroup parent) {

		// Setup your custom view for displaying within the popup
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with parent as root attaches the layout to it, so v is the parent itself and
		// the lookups search the inflated children.
		View v = inflater.inflate(R.layout.balloon_overlay, parent);
	
		image       = (ImageView) v.findViewById(R.id.balloon_item_image);
		name        = (TextView) v.findViewById(R.id.balloon_item_name);
		speciality  = (TextView) v.findViewById(R.id.balloon_item_speciality);
		
		
	}
	
	
	public void setData(OverlayItem item) {

		  layout.setVisibility(VISIBLE);
		  // Visibility is set again each time, so a reused balloon shows even if its layout was
		  // hidden earlier.
		  setBalloonData(item, layout);
		  
	}

	protected void setBalloonData(OverlayItem item, ViewGroup parent) {
	
			// The snippet must hold the keys "image", "name" and "speciality". An empty value
			// leaves that view as it was. A missing key or bad JSON throws, which the empty catch
			// swallows, and any later fields stay unfilled.
			JSONObject baloonJson = null;
		
			try {
				baloonJson = new JSONObject(item.getSnippet());
				
				if (baloonJson.getString("image").length() > 0) BitmapManager.INSTANCE.loadBitmap(baloonJson.getString("image"), image);
				if (baloonJson.getString("name").length() > 0) name.setText(baloonJson.getString("name"));
				if (baloonJson.getString("speciality").length() > 0) speciality.setText(baloonJson.getString("speciality"));

			} catch (Exception e) {
				
			}
			
	
	}

	
	
	/**
	 * Caps the balloon width at 280 dp while keeping the parent's measure mode.
	 */
	private class LimitLinearLayout extends LinearLayout {
		
		public LimitLinearLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LimitLinearLayout(Context context) {
			super(context);
		}
		
		
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			
			// limit the balloon width to MAX_WIDTH_DP, converted to pixels
			
			final float SCALE = getContext().getResources().getDisplayMetrics().density;
			
			
			final int MAX_WIDTH_DP = 280;
			
			int mode = MeasureSpec.getMode(widthMeasureSpec);
			int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			// Converts dp to px and rounds half up. At density 2.0 this gives 280 * 2 + 0.5 =
			// 560.5, so 560 px. A parent offering 720 px then measures the balloon at 560 px.
			int adjustedMaxWidth = (int) (MAX_WIDTH_DP * SCALE + 0.5f);
			int adjustedWidth = Math.min(measuredWidth, adjustedMaxWidth);
			int adjustedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(adjustedWidth, mode);
			
			
			super.onMeasure(adjustedWidthMeasureSpec, heightMeasureSpec);
			
			
		}
		
		
	}
	
	
	
}
