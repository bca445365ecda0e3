package org.lannedor.symptomchecker.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouriteDentistDataSourceTest {

	@Test
	public void storedFavouritesOutliveTheirDataSourceUntilDeleted() {
		FavouriteDentistDataSource favourites = new FavouriteDentistDataSource(RuntimeEnvironment.getApplication());
		favourites.add(new FavouriteDentist("101", "A101", "Dr Ana Ruiz", "http://www.toothcare.example/photos/101.png", "Endodontics"));
		favourites.add(new FavouriteDentist("102", "A102", "Dr Ben Cole", "", "General Practice"));

		FavouriteDentistDataSource reopened = new FavouriteDentistDataSource(RuntimeEnvironment.getApplication());
		FavouriteDentist ana = reopened.get("101");
		assertEquals("A101", ana.getIaid());
		assertEquals("http://www.toothcare.example/photos/101.png", ana.getPhotoUrl());
		assertEquals("Endodontics", ana.getSpecialty());
		assertEquals(2, reopened.getAll().size());

		reopened.delete("101");
		assertNull(favourites.get("101"));
		assertEquals("Dr Ben Cole", favourites.getAll().get(0).getName());
		assertEquals(1, favourites.getAll().size());
	}
}
