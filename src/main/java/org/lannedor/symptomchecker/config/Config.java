/*
 * Debug switches that implementing classes, such as CommonActivity, read as plain inherited names.
 */
package org.lannedor.symptomchecker.config;

public interface Config {

	Boolean Debugable = false; 
	Boolean DebugableRequests = true; 
	Boolean DebugableJsonTranslators = true; 
	
}
