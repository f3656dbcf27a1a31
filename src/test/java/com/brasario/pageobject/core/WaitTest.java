/*
 * Loads waits.html, whose script shows, hides, adds and removes elements over time, and checks
 * that each Wait method returns within 5 seconds. It then checks that waiting 1 second for an id
 * that never appears throws TimeoutException.
 */
package com.brasario.pageobject.core;

import com.brasario.pageobject.BrowserTest;

import org.openqa.selenium.TimeoutException;
import org.testng.Assert;
import org.testng.annotations.Test;

public class WaitTest extends BrowserTest {

    @Test
    public void waitsForWhatThePageScriptChanges() {
        TestEnvironment.getDriver().get(TestEnvironment.get().getDefaultUrl() + "waits.html");
        Wait wait = new Wait();
        wait.waitTillElementDisplayed("hidden", 0, 5);
        wait.waitTillElementNotDisplayed("shown", 0, 5);
        wait.waitTillElementPresent("added", 0, 5);
        wait.waitTillElementNotPresent("//p[@id='doomed']", 1, 5);
        wait.waitTillLinkPresent("Arrived", 0, 5);
        wait.waitForTitleChange("Done", 5);
        try {
            // The empty catch is the passing outcome; the AssertionError from Assert.fail is not
            // caught.
            wait.waitTillElementPresent("never", 0, 1);
            Assert.fail("the wait did not time out");
        } catch (TimeoutException expected) {
        }
    }
}
