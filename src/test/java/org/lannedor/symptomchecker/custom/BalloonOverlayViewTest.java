package org.lannedor.symptomchecker.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannedor.symptomchecker.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BalloonOverlayViewTest {

	@Test
	public void balloonShowsTheDentistOfTheSnippetWithItsPhoto() throws Exception {
		BalloonOverlayView balloon = new BalloonOverlayView(RuntimeEnvironment.getApplication(), 0);
		ImageView image = balloon.findViewById(R.id.balloon_item_image);
		TextView name = balloon.findViewById(R.id.balloon_item_name);
		String photo = new File("src/main/res/drawable/ic_launcher.png").toURI().toString();

		balloon.setData(new OverlayItem("Dr Ana Ruiz", "{\"image\":\"" + photo
				+ "\",\"name\":\"Dr Ana Ruiz\",\"speciality\":\"Endodontics\"}"));
		assertEquals("Dr Ana Ruiz", name.getText().toString());
		assertEquals("Endodontics", ((TextView) balloon.findViewById(R.id.balloon_item_speciality)).getText().toString());
		assertNull(image.getDrawable());
		for (int waited = 0; image.getDrawable() == null && waited < 5000; waited += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		balloon.setData(new OverlayItem("Dr Ben Cole", "Dr Ben Cole"));
		assertEquals("Dr Ana Ruiz", name.getText().toString());
	}
}
