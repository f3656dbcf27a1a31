/*
 * Turns locator strings into By objects and finds elements with waiting and logging. findElement
 * waits up to a timeout, logs SUCCESS and looks the element up again, returning null when it is
 * absent; findExpectedElement adds a FAILED log and a RuntimeException for that case.
 */
package com.brasario.pageobject.core;

import java.util.Objects;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.testng.Assert;

public class LocateControls extends Common {
	protected By convertType(String field) {
		// "//" prefix means XPath and a "css=" prefix means a CSS selector, passed without the
		// prefix.
		if (field.indexOf("//") == 0) 
			return By.xpath(field);
		else if (field.indexOf("css=") == 0)
			return By.cssSelector(field.substring("css=".length()));
		else
			return By.id(field);
	}
	
	protected WebElement findElement(String field, String type, String value) {
		By by = convertType(field);
		// The wait here is the environment timeout; the four-argument form takes it as a
		// parameter.
		if (isElementPresentBy(by, TestEnvironment.get().getTimeout())) {
			doMessageLog("SUCCESS", field, type, value);
			return getElementBy(by);
		}
		
		return null;
	}

	protected WebElement findElement(String field, String type, String value, int timeout) {
		By by = convertType(field);
		if (isElementPresentBy(by, timeout)) {
			doMessageLog("SUCCESS", field, type, value);
			return getElementBy(by);
		}
		
		return null;
	}
	
	protected WebElement findExpectedElement(String field, String type, String value) {
		WebElement element = findElement(field, type, value);
		if (element != null)
			return element;
		
		doMessageLog("FAILED", field, type, "");
		
		String exceptionMessage = "Couldn't find item \"" + field + "\" on the page.";
		// Field-related types get a field message, CLICK_MENU names the value as a navigator
		// module, and other types keep the generic item message.
		if ((DebugMessages.SET_FIELD.equals(type)) ||
			(DebugMessages.SET_SELECT.equals(type)) ||
			(DebugMessages.GET_FIELD.equals(type)) ||
			(DebugMessages.TREE_LOOKUP.equals(type)))
			exceptionMessage = "Couldn't find a field named \"" + field + "\" on the page.";
		else if (DebugMessages.CLICK_MENU.equals(type))
			exceptionMessage = "Couldn't find the \"" + value + "\" module in the navigator.";
		
		throw new RuntimeException("[FAILED][" + TestEnvironment.get().getTimeout() + "]: " + exceptionMessage);
	}
	
	/**
	 * Passes when the element found for after equals before (response true) or not (false);
	 * WebElements are equal when the driver gives them the same element id.
	 */
	protected void elementCompare(int timeOut, WebElement before, String after, boolean response) {
		By by = convertType(after);
		// Each pass waits up to about a second in timerCheck plus a one-second sleep, so timeOut
		// counts passes rather than exact seconds.
		for (int i = 0; i < timeOut; i++) {
			try {
				WebElement afterState = null;
				if(timerCheck(1, by, true)) {
					afterState = getElementBy(by);
				}
				
				// An absent element leaves afterState null, so a null before counts as the same.
				boolean same = Objects.equals(before, afterState);
				if((same && response) || (!same && !response))
					return;
			} catch (Exception e) {}
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Fails through TestNG's Assert once every pass misses.
		Assert.fail("elementCompare");
	}
	
	private WebElement getElementBy(By by) {
		return getDriver().findElement(by);

	}
}
