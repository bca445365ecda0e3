/*
 * Translates mouth and tongue body-part labels between the forms the code uses, and turns an age
 * index and dentistry labels into other codes. getMapData returns two names for a part: one that
 * can depend on which map is shown, and one that depends only on the part. The two string methods
 * convert the long and short roof names in each direction. All comparisons are exact and
 * case-sensitive, and any unknown input passes through unchanged.
 */
package org.lannedor.symptomchecker.utils;

public class MapTranslator {

	/**
	 * locName may vary with the map for the same part; sysName does not.
	 */
	public static class MapData{
		public String locName;
		public String sysName;

		public MapData(String LocName, String SysName){
			locName = LocName;
			sysName = SysName;
		}
	}

	/**
	 * Starts from the part name for both fields and replaces it for known labels. For example,
	 * "roof of mouth" on "mouth_front" gives ("roof", "roof") and on any other map ("roof_roof",
	 * "roof"), while "tongue" on a map other than "tongue" stays ("tongue", "tongue").
	 */
	public static MapData getMapData(String mapname, String selectedPart){
		MapData mData = new MapData(selectedPart, selectedPart);
		if(selectedPart.equals("cheek - outside")) {
			mData = new MapData("cheek", "cheek - outside");
		}else if(selectedPart.equals("cheek - inside")) {
			mData = new MapData("cheek_inside", "cheek - inside");
		}else if(selectedPart.equals("roof of mouth")) {
			// the front mouth map uses a different location name for the roof
			if(mapname.equals("mouth_front"))  {
				mData = new MapData("roof", "roof");
			}else{
				mData = new MapData("roof_roof", "roof");
			}
		}else if(selectedPart.equals("floor of mouth")) {
			mData = new MapData("floor", "floor");
		}else if(selectedPart.equals("tongue")) {
			if(mapname.equals("tongue")) {
				mData = new MapData("tongue_tongue", "tongue");
			}
		}else if(selectedPart.equals("tongue - back")) {
			mData = new MapData("back", "tongue - back");
		}else if(selectedPart.equals("tongue - top")) {
			mData = new MapData("top", "tongue - top");
		}else if(selectedPart.equals("tongue - bottom")) {
			mData = new MapData("bottom", "tongue - bottom");
		}else if(selectedPart.equals("tongue - side")) {
			mData = new MapData("side", "tongue - side");
		}else if(selectedPart.equals("tongue - tip")) {
			mData = new MapData("tip", "tongue - tip");
		}else if(selectedPart.equals("roof of mouth - front")) {
			mData = new MapData("roof_front", "roof - front");
		}else if(selectedPart.equals("roof of mouth")) {
			mData = new MapData("roof_roof", "roof");
		}else if(selectedPart.equals("roof of mouth - back")) {
			mData = new MapData("roof_back", "roof - back");
		}else if(selectedPart.equals("lip - outside")) {
			mData = new MapData("lip_outside", "lip - outside");
		}else if(selectedPart.equals("lip - corner")) {
			mData = new MapData("lip_corner", "lip - corner");
		}else if(selectedPart.equals("lip - inside")) {
			mData = new MapData("lip_inside", "lip - inside");
		}else if(selectedPart.equals("lip")) {
			if(mapname.equals("lip"))  mData = new MapData("lip_lip", "lip");
			else mData = new MapData("lip", "lip");
		}else if(selectedPart.equals("no specific location")) {
			mData = new MapData("no_location", "no_location");
		}
		return(mData);
	}

	/**
	 * Inverse of mapSysNameToName for the three roof names. "floor of mouth" becomes "floor", but
	 * "floor" is not converted back.
	 */
	public static String mapNameToSysName(String Sname){
		String newName = Sname;
		if(newName.equals("floor of mouth")) newName="floor";
		else if(newName.equals("roof of mouth")) newName="roof";
		else if(newName.equals("roof of mouth - front")) newName="roof - front";
		else if(newName.equals("roof of mouth - back")) newName="roof - back";
		return(newName);
	}

	public static String mapSysNameToName(String Sname){
		String newName = Sname;
		if(newName.equals("roof - front")) newName="roof of mouth - front";
		else if(newName.equals("roof")) newName="roof of mouth";
		else if(newName.equals("roof - back")) newName="roof of mouth - back";
		return(newName);
	}

	/**
	 * Indexes 0 to 5 give a short code; any other value gives "".
	 */
	public static String mapAge(int orderID) {
		String age = "";
		switch (orderID){
		case 0:
			age = "yc";
			break;
		case 1:
			age = "oc";
			break;
		case 2:
			age = "t";
			break;
		case 3:
			age = "ya";
			break;
		case 4:
			age = "ma";
			break;
		case 5:
			age = "oa";
			break;
		}
		return age;
	}

	/**
	 * Rewrites only these two exact labels and returns every other value as given.
	 */
	public static String mapDentistry(String specItem){
		String newName = specItem;
		if(newName.equals("All types of dentistry")) newName="all types of dentistry";
		else if(newName.equals("General Dentistry")) newName="General Practice";	
		return(newName);
	}
}
