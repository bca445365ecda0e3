package org.lannedor.symptomchecker.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannedor.symptomchecker.SettingsDetailActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

	@Test
	public void dialogOffersRetryAndCancelOnlyForTheListenersGiven() {
		SettingsDetailActivity activity = Robolectric.buildActivity(SettingsDetailActivity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		ErrorHandler handler = new ErrorHandler(activity, () -> calls.add("abort"), () -> calls.add("retry"));

		AlertDialog dialog = handler.get();
		dialog.show();
		assertEquals("Communication error", shadowOf(dialog).getTitle());
		assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		dialog = handler.get();
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[retry, abort]", calls.toString());

		dialog = new ErrorHandler(activity, null, () -> calls.add("retry")).get();
		dialog.show();
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void eachHandlerBuildsItsDialogOnItsOwnActivity() {
		SettingsDetailActivity first = Robolectric.buildActivity(SettingsDetailActivity.class).setup().get();
		ErrorHandler handler = new ErrorHandler(first, null, null);
		new ErrorHandler(Robolectric.buildActivity(SettingsDetailActivity.class).setup().get(), null, null);

		assertSame(first, ((ContextThemeWrapper) handler.get().getContext()).getBaseContext());
	}
}
