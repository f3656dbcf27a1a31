package com.brasario.pageobject.core;

import java.util.Arrays;

public class WebElementStyleAttribute implements IConstants {
	private String key;
	private String[] possibleValues;
	
	/**
	 * A single value becomes a one-element list of accepted values.
	 */
	public WebElementStyleAttribute(String ky, String value) {
		this.key = ky;
		this.possibleValues = new String[] {value};
	}
	
	/**
	 * The array is stored as given, so later changes by the caller are seen here; a null array
	 * makes the style check throw.
	 */
	public WebElementStyleAttribute(String ky, String[] pvs) {
		this.key = ky;
		this.possibleValues = pvs;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String ky) {
		this.key = ky;
	}

	public String[] getPossibleValues() {
		return possibleValues;
	}

	public void setPossibleValues(String[] pvs) {
		this.possibleValues = pvs;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("WebElementStyleAttribute [key=")
				.append(this.key).append(", possibleValues=")
				.append(Arrays.toString(this.possibleValues)).append("]").toString();
	}

}
