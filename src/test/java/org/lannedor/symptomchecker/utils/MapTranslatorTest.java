/*
 * Checks MapTranslator's static lookups. getMapData turns a map name and a picked part label into
 * a locName and a sysName, and the other methods convert part labels, age indexes and dentistry
 * labels. None of them needs the Android runtime, so the plain JUnit runner is used.
 */
package org.lannedor.symptomchecker.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapTranslatorTest {

	/**
	 * Joins both fields with a bar, so that one assert checks the pair.
	 */
	private static String mapData(String mapName, String selectedPart) {
		MapTranslator.MapData data = MapTranslator.getMapData(mapName, selectedPart);
		return data.locName + "|" + data.sysName;
	}

	@Test
	public void selectedPartsGiveTheirMapDataAndNamesAndCodesConvert() {
		assertEquals("cheek_inside|cheek - inside", mapData("mouth", "cheek - inside"));
		assertEquals("roof_front|roof - front", mapData("mouth", "roof of mouth - front"));
		assertEquals("no_location|no_location", mapData("head", "no specific location"));
		assertEquals("gum|gum", mapData("mouth", "gum"));

		assertEquals("floor", MapTranslator.mapNameToSysName("floor of mouth"));
		assertEquals("roof - back", MapTranslator.mapNameToSysName("roof of mouth - back"));
		assertEquals("roof of mouth - back", MapTranslator.mapSysNameToName("roof - back"));
		// Indexes 0 and 5 are the ends of the range; 6 and -1 give an empty string.
		assertEquals("yc", MapTranslator.mapAge(0));
		assertEquals("oa", MapTranslator.mapAge(5));
		assertEquals("General Practice", MapTranslator.mapDentistry("General Dentistry"));
		assertEquals("all types of dentistry", MapTranslator.mapDentistry("All types of dentistry"));
	}

	@Test
	public void namesThatDependOnTheMapOrHaveNoEntry() {
		// The same label gives a different locName per map: roof on mouth_front, roof_roof on
		// mouth.
		assertEquals("roof|roof", mapData("mouth_front", "roof of mouth"));
		assertEquals("roof_roof|roof", mapData("mouth", "roof of mouth"));
		assertEquals("tongue_tongue|tongue", mapData("tongue", "tongue"));
		assertEquals("tongue|tongue", mapData("mouth", "tongue"));
		assertEquals("lip_lip|lip", mapData("lip", "lip"));
		assertEquals("lip|lip", mapData("mouth", "lip"));

		// the way back restores only the roof names
		assertEquals("floor", MapTranslator.mapSysNameToName("floor"));
		assertEquals("", MapTranslator.mapAge(6));
		assertEquals("", MapTranslator.mapAge(-1));
		// Matching is case-sensitive: lowercase input passes through unchanged, while General
		// Dentistry is translated.
		assertEquals("general dentistry", MapTranslator.mapDentistry("general dentistry"));
	}
}
