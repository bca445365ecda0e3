/*
 * Builds a connection-error dialog whose buttons forward to callbacks given at construction. get()
 * creates a new AlertDialog on each call; the caller must show it. The Cancel and Retry buttons
 * appear only for listeners that are non-null.
 */
package org.lannedor.symptomchecker.error;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.lannedor.symptomchecker.R;

public class ErrorHandler {
	
	/**
	 * The context this handler builds its dialogs on.
	 */
	private Context ctx = null;

	private onRetryListener  monRetryListener = null;
	private onAbortListener  monAbortListener = null;
	
	public interface onAbortListener {
		public abstract void onAbort();
	}
	
	public interface onRetryListener {
		public abstract void onRetry();
	}
	

	
	public ErrorHandler (Context c, onAbortListener onAbort, onRetryListener onRetry) {
		ctx = c;
		monRetryListener = onRetry;
		monAbortListener = onAbort;
	
	}
	
	
	public AlertDialog get() {
		return showErrorMonit();
	}
	
	
	private AlertDialog showErrorMonit() {
			       
			
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);		
			builder.setTitle("Communication error");
			builder.setIcon(ctx.getResources().getDrawable(R.drawable.ic_launcher));
			builder.setMessage("The connection fails. Check the status of your Internet connection and try again."); 
					
			
		if (monAbortListener != null) {
			// No cancel listener is set, so dismissing the dialog with Back closes it without
			// calling onAbort.
			builder.setCancelable(true);
			builder.setNegativeButton( ctx.getString(R.string.cancel) , new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// The dialog is closed before the callback runs, so a callback that opens a
					// new error dialog does not stack on this one.
					dialog.cancel();
					onAbort();
				}
			});
		}
		
		
		if (monRetryListener != null) {
			builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					onRetry();
				}
			});
		}
		
		AlertDialog alert = builder.create();


			
		return alert;
	 	
	 	
	}
	
	
	/**
	 * Public, so callers can trigger the same retry path without the dialog; a null listener makes
	 * it a no-op.
	 */
	public void onRetry () {
		if (monRetryListener != null) {
			monRetryListener.onRetry();
		}
	}
	
	
	public void onAbort () {
		if (monAbortListener != null) {
			monAbortListener.onAbort();
		}
	}

	

}
