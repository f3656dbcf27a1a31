/*
 * Names one CSS property and the values it may take; isElementPresentBy accepts an element when
 * the property's computed value matches any of them, ignoring case. The one-value constructor
 * wraps its value in a one-element array, and toString feeds the not-found message.
 */
package com.brasario.pageobject.core;

import java.util.Arrays;

public class WebElementStyleAttribute implements IConstants {
	private String key;
	private String[] possibleValues;
	
	public WebElementStyleAttribute(String key, String value) {
		this.key = key;
		this.possibleValues = new String[] {value};
	}
	
	public WebElementStyleAttribute(String key, String[] possibleValues) {
		this.key = key;
		this.possibleValues = possibleValues;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String[] getPossibleValues() {
		return possibleValues;
	}

	public void setPossibleValues(String[] possibleValues) {
		this.possibleValues = possibleValues;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("WebElementStyleAttribute [key=")
				.append(this.key).append(", possibleValues=")
				.append(Arrays.toString(this.possibleValues)).append("]").toString();
	}

}
