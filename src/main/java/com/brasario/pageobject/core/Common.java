/*
 * Gives page-object classes shared access to the per-test WebDriver, Selenium wrapper and current
 * window handle, each read through TestEnvironment.get(), plus polling helpers for element and
 * window presence. The element presence check changes the driver-wide implicit wait for its lookup
 * and sets it back to the environment timeout before returning, so later lookups keep the usual
 * wait. Logging calls are forwarded to MessageLogger.
 */
package com.brasario.pageobject.core;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverBackedSelenium;
import org.openqa.selenium.WebElement;

public abstract class Common {
	
	protected enum controlType {
		VISIBLE,
		EDITABLE,
		MANDATORY,
		PRESENT
		}

	protected enum fieldType {
		TEXT,
		SELECT,
		REFERENCE,
		CHECKBOX,
		DATE,
		DECIMAL,
		TEXTAREA
		}

	/**
	 * Polls once per second, up to timeOut times, with a zero implicit wait each time; response
	 * true waits for the element to appear, false waits for it to vanish. An exception during a
	 * check counts as a miss. A timeOut of 3 gives at most three checks and about three seconds; 0
	 * returns false at once.
	 */
	protected boolean timerCheck(int timeOut, By by, boolean response) {
		for (int i = 0; i < timeOut; i++) {
			try {
				if (isElementPresentBy(by, 0) == response) return true;
			} catch (Exception e) {}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return false; 
	}
	
	protected boolean isElementPresent(String field, int timeOut) {
		return isElementPresent(field, null, timeOut);
	}
	
	/**
	 * Strings starting with "//" are treated as XPath and anything else as an element id.
	 */
	protected boolean isElementPresent(String field, WebElementStyleAttribute[] styleAttributes, int timeOut) {
		if (field.indexOf("//") == 0)
			return isElementPresentBy(By.xpath(field), styleAttributes, timeOut);
		else
			return isElementPresentBy(By.id(field), styleAttributes, timeOut);
	}

	protected boolean isElementPresentBy(By by, int timeOut) {
		return isElementPresentBy(by, null, timeOut);
	}
	
	/**
	 * The implicit wait set here makes findElement wait up to timeOut seconds; it applies to the
	 * whole driver, so both the normal return and the not-found path reset it.
	 */
	protected boolean isElementPresentBy(By by, WebElementStyleAttribute[] styleAttributes, int timeOut) {
		getDriver().manage().timeouts().implicitlyWait(timeOut, TimeUnit.SECONDS);
		WebElement webElement = null;
		try {
			webElement = getDriver().findElement(by);
			// Every attribute must match: its computed CSS value is compared case-insensitively
			// with each possible value, so ("display", {"block","inline"}) passes for "BLOCK".
			for(int i = 0; styleAttributes != null && i < styleAttributes.length; i ++) {
				boolean found = false;
				for(int j = 0; !found && j < styleAttributes[i].getPossibleValues().length; j ++) {
					found = styleAttributes[i].getPossibleValues()[j].equalsIgnoreCase(webElement.getCssValue(styleAttributes[i].getKey()));
				}
				if(!found) {
					getDriver().manage().timeouts().implicitlyWait(TestEnvironment.get().getTimeout(), TimeUnit.SECONDS);
					throw new NoSuchElementException("Can not find " + by.toString() + " with style elements: " + styleAttributes[i]);
				}
			}
			getDriver().manage().timeouts().implicitlyWait(TestEnvironment.get().getTimeout(), TimeUnit.SECONDS);
			return true;
		} catch (NoSuchElementException e) {
			getDriver().manage().timeouts().implicitlyWait(TestEnvironment.get().getTimeout(), TimeUnit.SECONDS);
			return false;
		}
	}
	
	public WebElement findElement(By by)
	{
		try {
			return getDriver().findElement(by);
		} catch (NoSuchElementException e) {
			return null;
		}
	}

	public List<WebElement> findElements(By by)
	{
		try {
			return getDriver().findElements(by);
		} catch (NoSuchElementException e) {
			return null;
		}
	}

	/**
	 * Polls up to five times, a second apart, and returns true as soon as any open window handle
	 * differs from the current window recorded in TestEnvironment.
	 */
	protected boolean isWindowPresent(String window) {
		for (int i = 0; i < 5; i++) {
			try {
				for (String handle : getDriver().getWindowHandles()) {
					if  (handle.equals(getCurrentWindow())) continue;
					return true;
				}
			} catch (Exception e) {}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return false; 
	}
		
	protected void doMessageLog(String aResult, String field, String type, String value) {
		MessageLogger.doMessageLog(aResult, field, type, value);
	}
	
	protected void doMessageLog(String aResult, String table, String field, String type, String value) {
		MessageLogger.doMessageLog(aResult, table, field, type, value);
	}
	
	protected WebDriver getDriver() {
		return TestEnvironment.get().getDriver();
	}	
	
	protected WebDriverBackedSelenium getSelenium(){
		return TestEnvironment.get().getSelenium();
	}
	
	protected String getCurrentWindow(){
		return TestEnvironment.get().getCurrentWindow();
	}
	
	protected String getInnerHtml(WebElement e) {
		return (String)exec("return arguments[0].innerHTML;", e);
	}
	
	protected Object exec(String script, Object... args) {
		return ((JavascriptExecutor)getDriver()).executeScript(script, args);
	}
}
