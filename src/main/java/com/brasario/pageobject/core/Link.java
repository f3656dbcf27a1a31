package com.brasario.pageobject.core;

import org.openqa.selenium.By;

public class Link extends Element {

	@Override
	public void click(String link) {
		clickLink(link);
		Report.logInfo("Finished Clicking Link " + link);
	}

	/**
	 * Uses the driver directly, so unlike click(String) nothing is logged.
	 */
	public void click(By by) {
		driver.findElement(by).click();
	}

	/**
	 * check if links are visible
	 * 
	 * @param links
	 * @return
	 */
	public boolean assertVisible(String... links) {
		for (String link : links) {
			if (!isElementPresent(link))
				return false;
		}
		return true;
	}

	/**
	 * To verify if the link /Image is visible
	 * @param link
	 */
	public boolean verifyLinkVisible(String link) {
		return isElementPresent(link);
	}
}
