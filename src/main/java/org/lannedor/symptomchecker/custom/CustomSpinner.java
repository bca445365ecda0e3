/*
 * A Spinner that first shows a single placeholder item and only swaps in the real choices on
 * demand. Those choices come from the list passed to reset, or else from the array resource given
 * in XML. performClick and needRealData both do the swap once and select index 0 by default. The
 * dynadapterSet and selected fields record whether that swap has happened, and reset clears both
 * so the next click loads fresh data.
 */
package org.lannedor.symptomchecker.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import org.lannedor.symptomchecker.R;

public class CustomSpinner extends Spinner {

	/**
	 * Placeholder title read from the XML "value" attribute, and the array resource id read from
	 * "data".
	 */
	private String       defaultValue = "";
	private int 		 data = 0;
	/**
	 * Index of the chosen item; -1 means none, and the lazy loaders turn it into 0.
	 */
	private int          selected = -1;
	private Boolean      dynadapterSet = false;
	private ArrayList<String> dataArray = null;
	
	private Context ctx;
	
	
	/**
	 * Only the attribute constructor sets an adapter; reset, needRealData and performClick build
	 * adapters from ctx, which both constructors set.
	 */
	public CustomSpinner(Context context) {
		super(context);
		ctx = context;
	}

  	
	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		
		// Only the two custom attributes are read; any others in the styled array are ignored.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSpinner);

	    final int N = a.getIndexCount();
	    for (int i=0; i < N; ++i) {
	        int attr = a.getIndex(i);
	        switch (attr) {
	        case R.styleable.CustomSpinner_value: // default item
	        	defaultValue = a.getString(attr);
	        break;
	        case R.styleable.CustomSpinner_data: // data resource
	        	data = a.getResourceId(attr, 0);
	        break;  	
	        }
	    }
	    a.recycle();

	    // The initial adapter holds only the placeholder, so the real items appear only after the
	    // first click or a needRealData call.
	    ArrayList<String> arraylist = new ArrayList<String>();
	    arraylist.add(0,defaultValue);
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arraylist);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    setAdapter(adapter);
	
	}
	
	
	/**
	 * Shows defaultTitle as the only item and keeps arraylistIn for the next lazy load. Clearing
	 * dynadapterSet and selected lets performClick rebuild the adapter from the new list.
	 */
	public void reset(String defaultTitle, ArrayList<String> arraylistIn) {
			
				ArrayList<String> arraylist = new ArrayList<String>();
			    arraylist.add(0, defaultTitle);
			    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, arraylist);
			    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    setAdapter(adapter);
				dynadapterSet = false;
				selected = -1;
				dataArray = arraylistIn;
	}
	
	
	/**
	 * This overrides View.isSelected, so any caller of that method gets this index check instead
	 * of the view's selected state.
	 */
	public boolean isSelected() {
		return (this.selected >= 0);
	}
	
	
	public void setNothingSelected () {
		this.selected = -1;
	}
	
	
	/**
	 * Loads the real items without opening the dropdown, but only if no index is stored.
	 * Afterwards selected is 0, so a second call does nothing until reset or setNothingSelected.
	 */
	public void needRealData() {
		
		if (!isSelected()) {
			
			// A list given to reset wins over the XML array resource.
			if (dataArray != null) {
				ArrayAdapter<String> adapterString = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, dataArray);
				adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    setAdapter (adapterString);
			}else{
				ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ctx, data, android.R.layout.simple_spinner_item);
			    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    setAdapter (adapter);
			}
			
			if (selected < 0 ) selected = 0;
		    setSelection(selected);
		    dynadapterSet = true;
		}
		
	}
	
	
	public boolean performClick() {
		
	    // The adapter is swapped in just before the dropdown opens, and only once per reset.
	    if (!dynadapterSet) {
	    		  
	    	if (dataArray != null) {
				ArrayAdapter<String> adapterString = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, dataArray);
				adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    setAdapter (adapterString);
			}else{
				ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ctx, data, android.R.layout.simple_spinner_item);
			    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    setAdapter (adapter);
			}
			
			if (selected < 0 ) selected = 0;
		    setSelection(selected);
	    	dynadapterSet = true;
	    }
	    
	 return super.performClick();
	}

		
}
