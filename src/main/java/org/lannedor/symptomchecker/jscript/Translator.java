/*
 * Holds four lookup maps, filled once when a single shared instance is built, partly from fixed
 * literals and partly from string resources of the context given at creation. getEs turns English
 * area names into resource text, getEng turns Spanish area labels into English area names,
 * getDentistsSpec turns Spanish specialty labels into English, and getDays translates
 * newline-separated day names. The first three lookups return their input unchanged when no
 * non-empty entry exists. refresh rebuilds every map, so the resource-backed ones read their text
 * again.
 */
package org.lannedor.symptomchecker.jscript;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.lannedor.symptomchecker.R;

public class Translator {

	/**
	 * Created lazily by getInstance and replaced by refresh; its maps are shared by all callers.
	 */
	private static Translator instance = null;
	/**
	 * English area names mapped to text read from string resources at construction.
	 */
	private Map<String, String> dict = new HashMap<String, String>();
	/**
	 * Spanish area labels mapped to English area names, the reverse direction of dict.
	 */
	private Map<String, String> dictEs = new HashMap<String, String>();
	private Map<String, String> dentistsDict = new HashMap<String, String>();
	/**
	 * English day names mapped to resource text, used by getDays.
	 */
	private Map<String, String> days = new HashMap<String, String>();

	/**
	 * The context is only used when no instance exists yet; later calls return the existing maps
	 * whatever context they pass.
	 */
	public static Translator getInstance(Context ctx) {
		if (instance == null) {
			instance = new Translator(ctx);
		}
		return instance;
	}

	private Translator(Context ctx) {
		this.setDict(ctx);
		this.setDictEs();
		this.setDentistsDict();
		this.setDays(ctx);
	}
	
	/**
	 * Discards the current instance and rebuilds all four maps, so the resource-backed entries are
	 * read again from ctx.
	 */
	public static Translator refresh(Context ctx) {
		instance = null;
		instance = new Translator(ctx);
		return instance;
	}

	private void setDictEs() {
		dictEs.put("Cuello", "neck");
		dictEs.put("Cara", "face");
		dictEs.put("Mandíbula", "jaw");
		dictEs.put("Mejillas", "cheek");
		// HashMap.put replaces the earlier value for the same key, so getEng("Mejillas") returns
		// "cheek - outside"; "Paladar" likewise ends at "roof of mouth".
		dictEs.put("Mejillas", "cheek - outside");
		dictEs.put("Mejillas - Por dentro", "cheek - inside");
		dictEs.put("Paladar", "roof");
		dictEs.put("Paladar", "roof of mouth");
		dictEs.put("Piso de la boca", "floor of mouth");
		dictEs.put("Boca", "mouth");
		dictEs.put("Encía", "gum");
		dictEs.put("Diente", "tooth");
		dictEs.put("Amígdalas", "tonsil");
		dictEs.put("Garganta", "throat");
		dictEs.put("Labio", "lip");
		dictEs.put("Lengua", "tongue");
		dictEs.put("Lengua - Posterior", "tongue - back");
		dictEs.put("Lengua - Debajo", "tongue - bottom");
		dictEs.put("Lengua - Lado", "tongue - side");
		dictEs.put("Lengua - Superficie", "tongue - top");
		dictEs.put("Lengua - Punta", "tongue - tip");
		dictEs.put("Paladar - Posterior", "roof of mouth - back");
		dictEs.put("Paladar - Anterior", "roof of mouth - front");
		dictEs.put("Labio - Esquina", "lip - corner");
		dictEs.put("Labio - Por dentro", "lip - inside");
		dictEs.put("Labio - Por fuera", "lip - outside");
		// The target here is a key-style name rather than an English label, and dict has no entry
		// for it.
		dictEs.put("No hay área específica", "no_location");
	}

	/**
	 * Several keys share one resource: "cheek" and "cheek - outside" both give R.string.cheek, and
	 * "roof" and "roof of mouth" both give R.string.roof.
	 */
	private void setDict(Context ctx) {
		dict.put("neck", ctx.getString(R.string.neck));
		dict.put("face", ctx.getString(R.string.face));
		dict.put("jaw", ctx.getString(R.string.jaw));
		dict.put("cheek", ctx.getString(R.string.cheek));
		dict.put("cheek - outside", ctx.getString(R.string.cheek));
		dict.put("cheek - inside", ctx.getString(R.string.cheek_inside));
		dict.put("roof", ctx.getString(R.string.roof));
		dict.put("roof of mouth", ctx.getString(R.string.roof));
		dict.put("floor of mouth", ctx.getString(R.string.floor_of_mouth));
		dict.put("mouth", ctx.getString(R.string.mouth));
		dict.put("gum", ctx.getString(R.string.gum));
		dict.put("tooth", ctx.getString(R.string.tooth));
		dict.put("tonsil", ctx.getString(R.string.tonsil));
		dict.put("throat", ctx.getString(R.string.throat));
		dict.put("lip", ctx.getString(R.string.lip));
		dict.put("tongue", ctx.getString(R.string.tongue));
		dict.put("tongue - back", ctx.getString(R.string.tongue_back));
		dict.put("tongue - bottom", ctx.getString(R.string.tongue_bottom));
		dict.put("tongue - side", ctx.getString(R.string.tongue_side));
		dict.put("tongue - top", ctx.getString(R.string.tongue_top));
		dict.put("tongue - tip", ctx.getString(R.string.tongue_tip));
		dict.put("roof of mouth - back", ctx.getString(R.string.roof_back));
		dict.put("roof of mouth - front", ctx.getString(R.string.roof_front));
		dict.put("lip - corner", ctx.getString(R.string.lip_corner));
		dict.put("lip - inside", ctx.getString(R.string.lip_inside));
		dict.put("lip - outside", ctx.getString(R.string.lip_outside));
	}
	
	private void setDentistsDict() {
		dentistsDict.put("Todo tipo de Odontología", "All types of dentistry");
		dentistsDict.put("Salud Pública Dental", "Dental Public Health");
		dentistsDict.put("Endodoncia", "Endodontics");
		dentistsDict.put("Odontología General", "General Dentistry");
		dentistsDict.put("Patología Oral y Maxilofacial", "Oral and Maxillofacial Pathology");
		dentistsDict.put("Radiología Oral y Maxilofacial", "Oral and Maxillofacial Radiology");
		dentistsDict.put("Cirugía Oral y Maxilofacial", "Oral and Maxillofacial Surgery");
		dentistsDict.put("Ortodoncia y Ortopedia Dentofacial", "Orthodontics and Dentofacial Orthopedics");
		dentistsDict.put("Odontología Infantil", "Pediatric Dentistry");
		dentistsDict.put("Periodoncia", "Periodontics");
		dentistsDict.put("Prostodoncia", "Prosthodontics");
	}
	
	private void setDays(Context ctx) {
		days.put("Monday", ctx.getString(R.string.monday));
		days.put("Tuesday", ctx.getString(R.string.tuesday));
		days.put("Wednesday", ctx.getString(R.string.wednesday));
		days.put("Thursday", ctx.getString(R.string.thursday));
		days.put("Friday", ctx.getString(R.string.friday));
		days.put("Saturday", ctx.getString(R.string.saturday));
		days.put("Sunday", ctx.getString(R.string.sunday));
	}

	/**
	 * Returns the input itself when dict has no entry or an empty one, since TextUtils.isEmpty
	 * covers both null and "". Example: "tongue - tip" yields the text of R.string.tongue_tip,
	 * while "elbow" comes back as "elbow".
	 */
	public String getEs(String eng) {
		String esp = dict.get(eng);
		if (TextUtils.isEmpty(esp)) {
			Log.d("Translator", "nie bylo tlumaczenia dla " + eng);
		} else {
			eng = esp;
		}
		
		return eng;
	}
	
	/**
	 * Same fallback as getEs but reading dictEs; for example "Lengua - Punta" gives "tongue -
	 * tip", and an unknown label is returned as given.
	 */
	public String getEng(String esp) {
		String eng = dictEs.get(esp);
		if (TextUtils.isEmpty(eng)) {
			Log.d("Translator", "nie bylo tlumaczenia dla " + esp);
		} else {
			esp = eng;
		}
		
		return esp;
	}
	
	/**
	 * Turns a Spanish specialty label into English, for example "Periodoncia" into "Periodontics";
	 * unknown labels are returned as given.
	 */
	public String getDentistsSpec(String esp) {
		String eng = dentistsDict.get(esp);
		if (TextUtils.isEmpty(eng)) {
			Log.d("Translator", "nie bylo tlumaczenia dla " + esp);
		} else {
			esp = eng;
		}
		
		return esp;
	}
	
	/**
	 * Translates a newline-separated list of English day names one line at a time and rejoins the
	 * results with newlines, keeping their order.
	 */
	public String getDays(String eng) {
		// Null or empty input is returned as is, which also ensures the split below yields at
		// least one line.
		if (TextUtils.isEmpty(eng)) {
			return eng;
		}
		
		String[] engDays = eng.split("\n");
		String[] esDays = new String[engDays.length];
		int i = 0;
		
		for (String day : engDays) {
			// Each line must match a key exactly, including case and with no surrounding spaces.
			esDays[i++] = days.get(day);
		}
		
		StringBuilder esbBuilder = new StringBuilder();
		
		for (String part : esDays) {
			esbBuilder.append(part).append("\n");
		}
		
		// drop the trailing line break
		String res = esbBuilder.toString();
		// Example: "Monday\nFriday" splits into two parts, so the builder holds "X\nY\n", and
		// removing the last character leaves "X\nY", where X and Y are the resource texts.
		return res.substring(0, res.length() - 1);
	}
	

}
