package com.brasario.pageobject.core;

import com.brasario.pageobject.util.WaitTool;

import org.junit.Assert;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class Button extends Element {
	
	/**
	 * Filled with the "and"-joined attribute list, e.g. "//img[alt='x' and width='32']".
	 */
	private final static String COMMON_IMAGE_BUTTON = "//img[%s]";
	
	protected Button() {
	}

	@Override
	public void click(String button) {
		getElement(button).click();
		Report.logInfo("Finished Click button: " + button);
	}
	
	/**
	 * Click an image button on a page by finding img tags that match ALL of the given attributes
	 * At least one attribute is required for this to work!
	 * @param attributes A variable number of attributes, such as "alt='voicemail'" or "width='32'"
	 */
	public void clickImageButton(String... attributes) {
		WebElement webElement = findImageButton(attributes);
		// Assert.fail throws, so the click below runs only with a non-null element.
		if (null == webElement) {
			Assert.fail("Image element not found:" + formatAttributes(attributes));
			 
		}
		webElement.click();
	}
	
	/**
	 * Find a displayed image button on a page by finding img tags that match ALL of the given attributes
	 * At least one attribute is required for this to work!
	 * @param attributes A variable number of attributes, such as "alt='voicemail'" or "width='32'"
	 * @return the image element, or null if it is not found or not displayed
	 */
	public WebElement findImageButton(String... attributes) {
		String searchString = formatAttributes(attributes);
		By by = getElementBy(String.format(COMMON_IMAGE_BUTTON, searchString));
		// Waits up to 30 seconds; an element that is found but hidden still counts as not found.
		WebElement ele = WaitTool.waitForElement(driver, by, IConstants.MAX_ELEMENT_WAIT);
		if (ele != null && ele.isDisplayed()) {
			return ele;			
		} 
		Report.logInfo("Failed to find Image Button: " + by.toString());
		return null;
	}
	
	/**
	 * Returns false rather than failing when the element is absent after 30 seconds.
	 */
	public boolean assertPresent(String button){
		WebElement ele = WaitTool.waitForElementPresent(driver, getElementBy(button) , IConstants.MAX_ELEMENT_WAIT);
		if(ele != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Check whether an image button matching ALL of the given attributes is visible
	 * At least one attribute is required for this to work!
	 * @param attributes A variable number of attributes, such as "alt='voicemail'" or "width='32'"
	 */
	public boolean assertImageButtonIsVisible(String... attributes) {
		return (null != findImageButton(attributes)) ? true : false;
	}
	
	/**
	 * Helper function for building image tag searches
	 * @param attributes Each attribute to add to the string
	 * @return All of the parameters in a format usable for above functions.
	 */
	private String formatAttributes(String... attributes) {
		// With no attributes the XPath would become "//img[]", so an empty call fails here
		// instead.
		Assert.assertTrue(attributes.length > 0);
		String searchString = "";
		int len = attributes.length;
		for (int i = 0; i < len; ++i) {
			searchString += " and " + attributes[i];
		}
		// Strips the leading " and " so two attributes give "alt='x' and width='32'"; an empty
		// array fails the assertion above before reaching here.
		searchString = searchString.substring((" and ").length());
		return searchString;
	}
}
