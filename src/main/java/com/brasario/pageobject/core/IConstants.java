/*
 * Shared wait limits and a screenshot folder name; Button and Field use MAX_ELEMENT_WAIT.
 */
package com.brasario.pageobject.core;

public interface IConstants {
	// General
	public static final int MAX_PAGE_WAIT = 30;
	public static final int MAX_ELEMENT_WAIT = 30;
	public static final int MIN_ELEMENT_WAIT = 1;
	public static final String SCREENSHOTS_DIR = "screenshots";
}
