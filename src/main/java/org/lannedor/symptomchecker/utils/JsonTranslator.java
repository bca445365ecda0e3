/*
 * Converts JSON arrays from server responses into lists of string-keyed maps, each wrapped in a
 * JsonO, with one static method per kind of response: dentist lists, one dentist's full profile,
 * symptoms and diagnoses. Each method builds its rows inside a try block. A JSONException from a
 * required key ends parsing quietly and returns only the rows finished before it, so callers read
 * JsonO.status instead of catching errors. The detailed dentist parser also fills optional fields
 * with empty strings or empty lists. Debug output goes through deb, which is switched by flags
 * from the implemented config interfaces.
 */
package org.lannedor.symptomchecker.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.lannedor.symptomchecker.config.ActionConfig;
import org.lannedor.symptomchecker.config.Config;
import org.lannedor.symptomchecker.http.RequestConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTranslator implements Config, RequestConfig, ActionConfig {

	/**
	 * Logs at error level only when both Debugable and DebugableJsonTranslators are set. The "" +
	 * log concatenation turns a null message into the text "null".
	 */
	private static void deb(String log){
		if(Debugable && DebugableJsonTranslators) Log.e("JsonTranslator", ""+log);
	}

	/**
	 * Result wrapper for every parser. status becomes true only when the given list has at least
	 * one row. For an empty input, data stays this object's own fresh empty list rather than the
	 * list passed in.
	 */
	public static class JsonO{
		public ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		public Boolean status = false;

		public JsonO(ArrayList<HashMap<String, Object>> input){
			if(!input.isEmpty()){
				status = true;
				data = input;
			}
		}
	}

	// dentists list
	public static JsonO getDentists(JSONArray items) {
		// The items.toString() argument is built before deb checks its flags, so the whole array
		// is serialised even when logging is off.
		deb("JsonTranslator::getDentists(String json) : " + items.toString());
		ArrayList<HashMap<String, Object>> dentists = new ArrayList<HashMap<String, Object>>();

		// parsing json response
		try {

			// looping through all entries
			for (Integer i = 0; i < items.length(); i++) {
				JSONObject dentistJson = (JSONObject) items.get(i);

				HashMap<String, Object> dentist = new HashMap<String, Object>();
				// Every key read here is required. A missing one throws JSONException, which
				// leaves the loop, so the returned list holds only the dentists before the failing
				// entry.
				dentist.put("id", dentistJson.getString("ID"));
				dentist.put("iaid", dentistJson.getString("IAID"));
				dentist.put("Name", dentistJson.getString("Name"));
				dentist.put("TypeOfPractice", dentistJson.getString("TypeOfPractice"));
				dentist.put("Distance", dentistJson.getString("Distance"));
				dentist.put("PhotoUrl", dentistJson.getString("PhotoUrl"));
				dentist.put("Latitude", dentistJson.getString("Latitude"));
				dentist.put("Longitude", dentistJson.getString("Longitude"));

				// adding dentist node to the list
				dentists.add(dentist);
			}
		}catch (JSONException e) {}

		// An empty array or a failure on the first entry gives status false.
		return(new JsonO(dentists));
	}

	// Get detailed dentist info
	public static JsonO getDentistsDetailed(JSONArray items, String IAID) {
		// Reads only element 0 of items. Offices, tripartite entries, other organisations and
		// social media links are parsed in separate inner try blocks, so a bad sub-list loses only
		// its remaining entries and not the whole dentist.
		deb("JsonTranslator::getDentistsDetailed(String json) : " + items.toString());
		ArrayList<HashMap<String, Object>> dentists = new ArrayList<HashMap<String, Object>>();
		@SuppressWarnings("unused") ArrayList<HashMap<String, Object>> offices = new ArrayList<HashMap<String, Object>>();

		// These flags make the first qualifying office win for the global coordinates, phone
		// number and website; later offices cannot overwrite them.
		Boolean WebsiteSet = false;
		Boolean PhoneSet = false;
		Boolean GeoSet = false;

		// parsing json response
		try {
			// only the first dentist entry is used
			JSONObject dentistJson = items.getJSONObject(0);

			HashMap<String, Object> dentist = new HashMap<String, Object>();
			dentist.put("id", dentistJson.getString("ID"));
			// iaid comes from the argument rather than the JSON. The phone and website checks
			// below compare each office's IAID against this value.
			dentist.put("iaid", IAID);
			dentist.put("Name", dentistJson.getString("Name"));
			dentist.put("Specialty", dentistJson.getString("Specialty"));
			dentist.put("PhotoUrl", dentistJson.getString("PhotoUrl"));
			// Optional profile fields: any failure to read one stores "" so the key always exists.
			try{dentist.put("PracticeDescription", dentistJson.getString("PracticeDescription"));} catch (Exception e){dentist.put("PracticeDescription", "");}
			try{dentist.put("Languages", dentistJson.getString("Languages"));} catch (Exception e){dentist.put("Languages", "");}
			try{dentist.put("Education", dentistJson.getString("Education"));} catch (Exception e){dentist.put("Education", "");}
			try{dentist.put("YearsInPractice", dentistJson.getString("YearsInPractice"));} catch (Exception e){dentist.put("YearsInPractice", "");}
			try{dentist.put("InsuranceAccepted", dentistJson.getString("InsuranceAccepted"));} catch (Exception e){dentist.put("InsuranceAccepted", "");}
			try{dentist.put("PaymentMethods", dentistJson.getString("PaymentMethods"));} catch (Exception e){dentist.put("PaymentMethods", "");}

			// Placeholders, replaced further down by the parsed lists once the sub-lists are read.
			dentist.put("Offices", new ArrayList<HashMap<String, Object>>());
			dentist.put("SocialMedia", new ArrayList<HashMap<String, Object>>());
			dentist.put("Tripartite", new ArrayList<HashMap<String, Object>>());


			ArrayList<HashMap<String, Object>> officeList = new ArrayList<HashMap<String, Object>>();
			// A missing key in any office throws out of this loop. Offices already added stay,
			// while that office and all later ones are dropped.
			try{
				JSONArray officeItems = dentistJson.getJSONArray("Offices");

				for (Integer i = 0; i < officeItems.length(); i++) {
					JSONObject officeJson = (JSONObject) officeItems.get(i);
					HashMap<String, Object> office = new HashMap<String, Object>();
					office.put("PracticeName", officeJson.getString("PracticeName"));

					// Joins the non-empty address parts, for example "1 Main St", "", "",
					// "Springfield", "IL", "62701" gives "1 Main St\r\nSpringfield, IL 62701".
					// AddressLine1 is always kept even when it is empty.
					String Adress = officeJson.getString("AddressLine1");
					String Tmp = officeJson.getString("AddressLine2"); if(Tmp.length()>0) Adress+="\r\n"+Tmp;
					Tmp = officeJson.getString("AddressLine3"); if(Tmp.length()>0) Adress+="\r\n"+Tmp;
					Tmp = officeJson.getString("City"); if(Tmp.length()>0) Adress+="\r\n"+Tmp;
					Tmp = officeJson.getString("State"); if(Tmp.length()>0) Adress+=", "+Tmp;
					Tmp = officeJson.getString("ZipCode"); if(Tmp.length()>0) Adress+=" "+Tmp;

					office.put("Adress", Adress);

					office.put("Latitude", officeJson.getString("Latitude"));
					office.put("Longitude", officeJson.getString("Longitude"));
					// id is the dentist's ID, while iaid is the office's own IAID.
					office.put("id", dentistJson.getString("ID"));
					office.put("iaid", officeJson.getString("IAID"));
					// Only the exact, case-sensitive text "True" gives true.
					if(officeJson.getString("DisplayMap").equals("True")) office.put("DisplayMap", true);
					else office.put("DisplayMap", false);

					// Global coordinates come from the first office parsed, whatever its IAID.
					if(!GeoSet) {
						dentist.put("LatitudeGlobal", officeJson.getString("Latitude"));
						dentist.put("LongitudeGlobal", officeJson.getString("Longitude"));
						GeoSet = true;
					}
					if(!PhoneSet) {
						if(officeJson.getString("PhoneNumber").length()>0) {
							// The phone is taken only from an office whose IAID equals the
							// argument. get returns the raw JSON value, so the match needs that
							// value to be a string.
							if(IAID.equals(officeJson.get("IAID"))){
								dentist.put("PhoneNumberGlobal", officeJson.getString("PhoneNumber"));			
								PhoneSet = true;
							}
						}
					}
					if(!WebsiteSet) {
						if(officeJson.getString("Website").length()>0){
							if(IAID.equals(officeJson.get("IAID"))){
								dentist.put("WebsiteGlobal", officeJson.getString("Website"));			
								WebsiteSet = true;
							}
						}		
					}

					// Both strings are reset to "" at the start of the try. An office without
					// OfficeHours, or with an empty array, therefore stores empty strings, not
					// null.
					String OfficeHours = null; 
					String OfficeHoursDays = null;

					try{
						OfficeHours = "";
						OfficeHoursDays = "";
						JSONArray officeHoursItems = officeJson.getJSONArray("OfficeHours");
						if(officeHoursItems!=null){
							if(officeHoursItems.length()>0){

								// Only the first object of the OfficeHours array is read.
								JSONObject officeHoursJson = (JSONObject) officeHoursItems.get(0);

								try{
									// Per day: a non-empty value that is "null" or starts with
									// "closed" (any case) becomes "Closed". An empty value omits
									// the day from both strings. A missing key adds the day name
									// with empty hours, which keeps the two strings aligned line
									// for line. Example: Monday "8-5", Tuesday "closed", Wednesday
									// missing gives hours "8-5\nClosed\n" and days
									// "Monday\nTuesday\nWednesday".
									String OfficeHourEntry = officeHoursJson.getString("MondayHours");
									if(OfficeHourEntry!=null){
										if(OfficeHourEntry.length()>0){
											if(OfficeHourEntry.toLowerCase().equals("null") || OfficeHourEntry.toLowerCase().startsWith("closed")) OfficeHourEntry="Closed";
											OfficeHours+=OfficeHourEntry; OfficeHoursDays+="Monday";
										}
									}
								}catch (Exception e){
									OfficeHoursDays+="Monday"; OfficeHours+="";
								}
								try{
									String OfficeHourEntry = officeHoursJson.getString("TuesdayHours");
									if(OfficeHourEntry!=null){
										if(OfficeHourEntry.length()>0){
											if(OfficeHourEntry.toLowerCase().equals("null") || OfficeHourEntry.toLowerCase().startsWith("closed")) OfficeHourEntry="Closed";
											OfficeHours+="\n"+OfficeHourEntry; OfficeHoursDays+="\nTuesday";
										}
									}
								}catch (Exception e){
									OfficeHoursDays+="\nTuesday"; OfficeHours+="\n";
								}
								try{
									String OfficeHourEntry = officeHoursJson.getString("WednesdayHours");
									if(OfficeHourEntry!=null){
										if(OfficeHourEntry.length()>0){
											if(OfficeHourEntry.toLowerCase().equals("null") || OfficeHourEntry.toLowerCase().startsWith("closed")) OfficeHourEntry="Closed";
											OfficeHours+="\n"+OfficeHourEntry; OfficeHoursDays+="\nWednesday";
										}
									}
								}catch (Exception e){
									OfficeHoursDays+="\nWednesday"; OfficeHours+="\n";
								}
								try{
									String OfficeHourEntry = officeHoursJson.getString("ThursdayHours");
									if(OfficeHourEntry!=null){
										if(OfficeHourEntry.length()>0){
											if(OfficeHourEntry.toLowerCase().equals("null") || OfficeHourEntry.toLowerCase().startsWith("closed")) OfficeHourEntry="Closed";
											OfficeHours+="\n"+OfficeHourEntry; OfficeHoursDays+="\nThursday";
										}
									}
								}catch (Exception e){
									OfficeHoursDays+="\nThursday"; OfficeHours+="\n";
								}
								try{
									String OfficeHourEntry = officeHoursJson.getString("FridayHours");
									if(OfficeHourEntry!=null){
										if(OfficeHourEntry.length()>0){
											if(OfficeHourEntry.toLowerCase().equals("null") || OfficeHourEntry.toLowerCase().startsWith("closed")) OfficeHourEntry="Closed";
											OfficeHours+="\n"+OfficeHourEntry; OfficeHoursDays+="\nFriday";
										}
									}
								}catch (Exception e){
									OfficeHoursDays+="\nFriday"; OfficeHours+="\n";
								}
								try{
									String OfficeHourEntry = officeHoursJson.getString("SaturdayHours");
									if(OfficeHourEntry!=null){
										if(OfficeHourEntry.length()>0){
											if(OfficeHourEntry.toLowerCase().equals("null") || OfficeHourEntry.toLowerCase().startsWith("closed")) OfficeHourEntry="Closed";
											OfficeHours+="\n"+OfficeHourEntry; OfficeHoursDays+="\nSaturday";
										}
									}
								}catch (Exception e){
									OfficeHoursDays+="\nSaturday"; OfficeHours+="\n";
								}
								try{
									String OfficeHourEntry = officeHoursJson.getString("SundayHours");
									if(OfficeHourEntry!=null){
										if(OfficeHourEntry.length()>0){
											if(OfficeHourEntry.toLowerCase().equals("null") || OfficeHourEntry.toLowerCase().startsWith("closed")) OfficeHourEntry="Closed";
											OfficeHours+="\n"+OfficeHourEntry; OfficeHoursDays+="\nSunday";
										}
									}
								}catch (Exception e){
									OfficeHoursDays+="\nSunday"; OfficeHours+="\n";
								}
							}
						}
					}catch (Exception e){
					}

					// OfficeHoursDesc holds the day names and OfficeHours the matching times, one
					// line per day.
					office.put("OfficeHoursDesc", OfficeHoursDays);
					office.put("OfficeHours", OfficeHours);
					officeList.add(office);
				}
			}catch (Exception e){
			}

			// Defaults for when no office matched the IAID with a non-empty value.
			if(!PhoneSet) dentist.put("PhoneNumberGlobal", "");	
			if(!WebsiteSet) dentist.put("WebsiteGlobal", "");	

			dentist.put("Offices", officeList);

			// Same pattern as the offices: the first entry missing Name, Url or LogoUrl ends the
			// list.
			ArrayList<HashMap<String, Object>> tripartiteList = new ArrayList<HashMap<String, Object>>();
			try{
				JSONArray tripartiteItems = dentistJson.getJSONArray("Tripartite");
				for (Integer i = 0; i < tripartiteItems.length(); i++) {
					JSONObject tripartiteJson = (JSONObject) tripartiteItems.get(i);
					HashMap<String, Object> tripartite = new HashMap<String, Object>();
					tripartite.put("Name", tripartiteJson.getString("Name"));
					tripartite.put("Url", tripartiteJson.getString("Url"));
					tripartite.put("LogoUrl", tripartiteJson.getString("LogoUrl"));
					tripartiteList.add(tripartite);
				}
			}catch (Exception e){
			}
			dentist.put("Tripartite", tripartiteList);

			ArrayList<HashMap<String, Object>> oList = new ArrayList<HashMap<String, Object>>();
			try{
				JSONArray oItems = dentistJson.getJSONArray("OtherOrganizations");
				for (Integer i = 0; i < oItems.length(); i++) {
					JSONObject oJson = (JSONObject) oItems.get(i);
					HashMap<String, Object> oTmp = new HashMap<String, Object>();
					oTmp.put("Name", oJson.getString("Name"));
					oList.add(oTmp);
				}
			}catch (Exception e){
			}
			// Only Name is kept for each organisation.
			dentist.put("OtherOrganizations", oList);


			ArrayList<HashMap<String, Object>> smList = new ArrayList<HashMap<String, Object>>();
			try{
				JSONArray smItems = dentistJson.getJSONArray("SocialMedia");
				for (Integer i = 0; i < smItems.length(); i++) {
					JSONObject smJson = (JSONObject) smItems.get(i);
					HashMap<String, Object> smTmp = new HashMap<String, Object>();
					// The match on the name ignores case.
					String stype = smJson.getString("Name").toLowerCase(); Integer icoType = ICO_UNDEFINED;
					// Names other than the three known networks get ICO_UNDEFINED. The stored Name
					// keeps its original case.
					if(stype.equals("facebook")) icoType = ICO_FACEBOOK;
					else if (stype.equals("twitter")) icoType = ICO_TWITTER;
					else if (stype.equals("linkedin")) icoType = ICO_LINKEDIN;
					smTmp.put("Name", smJson.getString("Name"));
					smTmp.put("Url", smJson.getString("Url"));
					smTmp.put("icoType", icoType);
					smList.add(smTmp);
				}
			}catch (Exception e){
			}
			dentist.put("SocialMedia", smList);

			// adding dentist node to the list
			dentists.add(dentist);
		}catch (JSONException e) {}

		// status is false only when element 0 is missing or lacks one of the required top-level
		// keys.
		return(new JsonO(dentists));
	}

	/**
	 * Each symptom needs a Symptom string and a Colors array of strings. A symptom without Colors
	 * stops the loop, and later symptoms are dropped.
	 */
	public static JsonO getSymptoms(JSONArray items) {
		deb("JsonTranslator::getSymptoms(JSONArray items) : " + items.toString());
		ArrayList<HashMap<String, Object>> symptoms = new ArrayList<HashMap<String, Object>>();

		try {
			for (Integer i = 0; i < items.length(); i++) {
				JSONObject symptomJson = (JSONObject) items.get(i);
				HashMap<String, Object> symptom = new HashMap<String, Object>();
				symptom.put("Symptom", symptomJson.getString("Symptom"));

				JSONArray colorsJson = symptomJson.getJSONArray("Colors");
				ArrayList<String> colors = new ArrayList<String>();

				for(Integer sc = 0; sc < colorsJson.length(); sc++) {
					colors.add(colorsJson.getString(sc));
				}

				symptom.put("Colors", colors);
				symptoms.add(symptom);
			}
		}catch (JSONException e) {}

		return(new JsonO(symptoms));
	}

	/**
	 * Renames the server's underscore keys, such as Image_Url to ImageUrl and Common_Symptoms to
	 * Symptoms. getDiagnosisDetailed uses the same mapping, so both produce rows with identical
	 * keys.
	 */
	public static JsonO getDiagnosis(JSONArray items) {
		deb("JsonTranslator::getDiagnosis(JSONArray items) : " + items.toString());
		ArrayList<HashMap<String, Object>> diagnoses = new ArrayList<HashMap<String, Object>>();

		try {
			for (Integer i = 0; i < items.length(); i++) {
				JSONObject diagnosisJson = (JSONObject) items.get(i);
				HashMap<String, Object> diagnosis = new HashMap<String, Object>();
				diagnosis.put("Condition", diagnosisJson.getString("Condition"));
				diagnosis.put("Description", diagnosisJson.getString("Description"));
				diagnosis.put("ImageUrl", diagnosisJson.getString("Image_Url"));
				diagnosis.put("ThumbUrl", diagnosisJson.getString("Thumb_Url"));
				diagnosis.put("Symptoms", diagnosisJson.getString("Common_Symptoms"));
				diagnosis.put("RiskFactors", diagnosisJson.getString("Risk_Factors"));
				diagnosis.put("Treatment", diagnosisJson.getString("Treatment"));
				diagnosis.put("Action", diagnosisJson.getString("Action"));
				diagnoses.add(diagnosis);
			}
		}catch (JSONException e) {}

		return(new JsonO(diagnoses));
	}

	/**
	 * Parses the single element at position. An out-of-range or negative position makes get throw
	 * JSONException, which returns an empty result with status false.
	 */
	public static JsonO getDiagnosisDetailed(JSONArray items, int position) {
		deb("JsonTranslator::getDiagnosis(JSONArray items, int position) : " + items.toString());
		ArrayList<HashMap<String, Object>> diagnoses = new ArrayList<HashMap<String, Object>>();

		try {
			JSONObject diagnosisJson = (JSONObject) items.get(position);
			HashMap<String, Object> diagnosis = new HashMap<String, Object>();
			diagnosis.put("Condition", diagnosisJson.getString("Condition"));
			diagnosis.put("Description", diagnosisJson.getString("Description"));
			diagnosis.put("ImageUrl", diagnosisJson.getString("Image_Url"));
			diagnosis.put("ThumbUrl", diagnosisJson.getString("Thumb_Url"));
			diagnosis.put("Symptoms", diagnosisJson.getString("Common_Symptoms"));
			diagnosis.put("RiskFactors", diagnosisJson.getString("Risk_Factors"));
			diagnosis.put("Treatment", diagnosisJson.getString("Treatment"));
			diagnosis.put("Action", diagnosisJson.getString("Action"));
			diagnoses.add(diagnosis);
		}catch (JSONException e) {}

		return(new JsonO(diagnoses));
	}
}
