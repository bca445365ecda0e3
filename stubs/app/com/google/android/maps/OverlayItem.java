/*
 * Stand-in for the Google Maps add-on's OverlayItem, which no package registry serves: a map
 * marker's title and its snippet, which this app fills with JSON.
 */
package com.google.android.maps;

public class OverlayItem {

	private final String title;
	private final String snippet;

	public OverlayItem(String title, String snippet) {
		this.title = title;
		this.snippet = snippet;
	}

	public String getSnippet() {
		return snippet;
	}
}
