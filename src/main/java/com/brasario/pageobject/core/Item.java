/*
 * Clicks or double-clicks an element looked up through Element by its locator string, logging the
 * click.
 */
package com.brasario.pageobject.core;

import org.openqa.selenium.WebElement;

public class Item extends Element{
	
	protected Item(){}
	
	/**
	 * click menu item
	 */
	@Override
	public void click(String field) {
		getElement(field).click();
		Report.logInfo("Finished Clicking Item : " + field);
	}

	public void doubleClick(String field) {
		WebElement webelement = getElement(field);
		// When the lookup gives null, only a log entry is written.
		if (webelement != null) {			
			doubleClick(webelement);
		} else {			
			Report.logInfo("Failed to Click On Item : " + field);
		}
	}
}
