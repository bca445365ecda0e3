/*
 * Constants shared across the app: short string codes for pain levels and a person's sex, plus int
 * codes for social icons, list display modes, a result code and a toast duration. Being interface
 * fields, any implementing class can use them unqualified.
 */
package org.lannedor.symptomchecker.config;

public interface ActionConfig {

	public final static String PAIN_NONE = "n";
	public final static String PAIN_MILD = "mi";
	public final static String PAIN_MODERATE = "mo";
	public final static String PAIN_SEVERE = "s";
	public final static String PERSON_SEX_FEMALE = "f";
	public final static String PERSON_SEX_MALE = "m";
	/**
	 * A sex value of "0" marks that no choice was made, and an empty string stands for no symptoms
	 * entered.
	 */
	public final static String PERSON_NOT_SELECTED = "0";
	public final static String SYMPTOMS_EMPTY = "";
	
	public final static int ICO_UNDEFINED = 0;
	public final static int ICO_FACEBOOK = 1;
	public final static int ICO_TWITTER = 2;
	public static final int ICO_LINKEDIN = 3;
	
	public final static int LIST_MAPVIEW = 1;
	public final static int LIST_LISTVIEW = 2;
	
	public final static int RESULT_FAVOURITES_LIST = 2;
	
	public final static int TOAST_LONG = 4500; 
	
	
}
