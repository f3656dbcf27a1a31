/*
 * Base for page objects: it keeps one WindowControls, one LocateControls and one GetControls and
 * forwards calls to them. All three extend Common, so they reach the same driver and settings
 * through TestEnvironment rather than through this object.
 */
package com.brasario.pageobject.core;

import java.util.List;

import org.junit.Assert;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public abstract class Framework extends Common {
	
	WindowControls windows = new WindowControls();
	LocateControls locate = new LocateControls();
	GetControls get = new GetControls();
	
	protected void parentWindow() {
		windows.parentWindow();
	}
	
	protected By convertType(String field) {
		return locate.convertType(field);
	}
	
	protected WebElement findElement(String field, String type, String value) {
		return locate.findElement(field, type, value);
	}
	
	protected WebElement findElement(String field, String type, String value, int timeout) {
		return locate.findElement(field, type, value, timeout);
	}
	
	protected void elementCompare(int timeOut, WebElement before, String after, boolean response) {
		locate.elementCompare(timeOut, before, after, response);
	}
	
	protected List<Pair<String, String>> getSelectValues(WebElement select, int timeOut) {
		return get.getSelectElementValues(select, timeOut);
	}
	
	protected int getValueInListRow(String listId, String values) {
		return get.getValueInListRow(listId, values);
	}
	
	protected String getAttribute(WebElement webelement, String attribute) {
		return get.getAttribute(webelement, attribute);
	}
	
	/**
	 * The option list is polled up to 10 times, a second apart.
	 */
	protected WebElement getSelectElement(WebElement select, String value) {
		return get.getSelectElement(select, value, 10);
	}
	
	/**
	 * Sleeps secs seconds; an interrupt fails the test through JUnit's Assert.
	 */
	public void pauseMe(int secs) {
		try {
			Thread.sleep(secs*1000);
		} catch (InterruptedException e) {
			Assert.fail("Thread got interrupted");
			throw new RuntimeException("Thread got interrupted");
		}
	}
	
	//Switches to frame by locator if it contains "/", otherwise by index, otherwise by name or id
	public void switchToFrame(String fid) {
		// A value such as "//iframe[1]" is located through findElement with an empty type and
		// value; "2" switches by index, and "main" falls through to the name-or-id switch after
		// the parse fails.
		if(fid.indexOf("/") != -1) {
			get.getDriver().switchTo().frame(findElement(fid, "", ""));
		} else {
			try {
				int fidx = Integer.parseInt(fid);
				get.getDriver().switchTo().frame(fidx);
			} catch (Exception e) {
				get.getDriver().switchTo().frame(fid);
			}
		}
	}
	
	/**
	 * Leaves any frame and returns to the top-level document.
	 */
	public void switchToMainWindow() {
		get.getDriver().switchTo().defaultContent();
	}
}
