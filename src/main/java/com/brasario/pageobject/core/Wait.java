/*
 * Polls the page through the static driver until a condition holds, throwing when the time runs
 * out. The driver is captured when a Wait is built, so a Wait built before launchBrower or kept
 * across a driver reset holds a stale or null driver. Identifiers starting with "/" are treated as
 * XPath and all others as element ids. Several methods first pause for minTime seconds and then
 * poll for up to their timeout.
 */
package com.brasario.pageobject.core;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Wait{
	WebDriver driver=TestEnvironment.getDriver();
	/**
	 * Used as the polling interval in milliseconds passed to WebDriverWait and as the
	 * seconds-to-milliseconds factor in waitInSeconds.
	 */
	public int NUMBER_OF_MILLISECONDS_PER_SEC = 1000;
	
	public void waitTillElementDisplayed(final String identifier, int minTime, int timeout){
		// minTime is not used here, so polling starts at once.
		new WebDriverWait(driver, timeout)
				.until(new ExpectedCondition<Boolean>() {
					@Override
					public Boolean apply(WebDriver d) {
						return findElement(identifier).isDisplayed();
					}
				});
	}
	
	public void waitTillElementNotDisplayed(final String identifier, int minTime, int timeout){
		waitInSeconds(minTime);
		new WebDriverWait(driver, timeout)
				.until(new ExpectedCondition<Boolean>() {
					@Override
					public Boolean apply(WebDriver d) {
						return !findElement(identifier).isDisplayed();
					}
				});
	}

	public void waitTillElementPresent(final String identifier, int minTime, int maxTime) {
		System.out.println("Waiting for element to present " + identifier);
		waitInSeconds(minTime);
		// For example, minTime 2 and maxTime 10 pause for 2 seconds and then check once a second
		// for up to 10 seconds.
		new WebDriverWait(driver, maxTime, NUMBER_OF_MILLISECONDS_PER_SEC)
				.until(new ExpectedCondition<Boolean>() {
					@Override
					public Boolean apply(WebDriver d) {
						boolean presense = false;
						int elementCount = getNumberOfElements(identifier);
						if (elementCount != 0){
							presense = true;
						}
						return presense;
					}
				});
	}
	
	public void waitTillElementNotPresent(final String identifier, int minTime, int maxTime) {
		waitInSeconds(minTime);
		new WebDriverWait(driver, maxTime, NUMBER_OF_MILLISECONDS_PER_SEC)
				.until(new ExpectedCondition<Boolean>() {
					@Override
					public Boolean apply(WebDriver d) {
						boolean notPresent = false;
						int elementCount = getNumberOfElements(identifier);
						if (elementCount == 0){
							notPresent = true;
						}
						return notPresent;
					}
				});
	}

	public void waitTillLinkPresent(final String linkText, int minTime, int maxTime) {
		waitInSeconds(minTime);
		new WebDriverWait(driver, maxTime, NUMBER_OF_MILLISECONDS_PER_SEC)
				.until(new ExpectedCondition<Boolean>() {
					@Override
					public Boolean apply(WebDriver d) {
						// Matches the whole visible link text exactly.
						return driver.findElements(By.linkText(linkText)).size() > 0;
					}
				});
	}
	
	public void waitForTitleChange(final String title, int timeout) {
		new WebDriverWait(driver, timeout).until(new ExpectedCondition<Boolean>() {
			@Override
			public Boolean apply(WebDriver d) {
				// This is a substring test, so it succeeds at once if the current title already
				// contains the text.
				return driver.getTitle().contains(title);
			}
		});
	}

	/**
	 * Waiting on the driver's monitor pauses the thread for the full time unless something
	 * notifies it; an interrupt ends the wait early and is printed, and the thread stays interrupted.
	 */
	public void waitInSeconds(int seconds) {
		try {
			synchronized (driver) {
				// For example, 3 seconds waits 3000 ms; zero or a negative value does not wait.
				if (seconds > 0) driver.wait(seconds * NUMBER_OF_MILLISECONDS_PER_SEC);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	private int getNumberOfElements(String id) {
		// For example, "//div[@id='x']" is looked up by XPath and "loginBtn" by id.
		if (0 == id.indexOf("/")) {
			return driver.findElements(By.xpath(id)).size();
		}
		return driver.findElements(By.id(id)).size();
	}

	/**
	 * Returns the first match and throws NoSuchElementException when there is none.
	 */
	public WebElement findElement(String identifier) {
		if (0 == identifier.indexOf("/")) {
			return driver.findElement(By.xpath(identifier));
		}
		return driver.findElement(By.id(identifier));
	}
	
}
