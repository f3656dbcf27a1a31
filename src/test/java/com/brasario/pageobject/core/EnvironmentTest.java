/*
 * Checks that start rejects browser=none with a fixed message, and that launchBrowser registers
 * the environment and opens the default URL on the served index page.
 */
package com.brasario.pageobject.core;

import com.brasario.pageobject.BrowserTest;

import org.openqa.selenium.By;
import org.testng.Assert;
import org.testng.annotations.Test;

public class EnvironmentTest extends BrowserTest {

    /**
     * Left empty so no browser exists before startFailsWithoutBrowser runs.
     */
    @Override
    public void launch() {
        // the tests below start the environment themselves
    }

    @Test
    public void startFailsWithoutBrowser() {
        TestEnvironment env = new TestEnvironment();
        env.setProperty("browser", "none");
        try {
            env.start();
            Assert.fail("start() passed with browser=none");
        } catch (RuntimeException e) {
            Assert.assertEquals(e.getMessage(), "Selenium environment not available");
        } finally {
            // stop runs even after the failed start, so nothing is left half started.
            env.stop();
        }
    }

    /**
     * The dependency orders this test second, and the browser it launches stays up for later
     * classes.
     */
    @Test(dependsOnMethods = "startFailsWithoutBrowser")
    public void launchOpensTheAppUrl() throws Exception {
        TestEnvironment env = launchBrowser();
        Assert.assertSame(TestEnvironment.get(), env);
        Assert.assertEquals(TestEnvironment.getDriver().getCurrentUrl(), env.getDefaultUrl());
        // The heading comes from index.html, which the server returns for the root path.
        Assert.assertEquals(TestEnvironment.getDriver().findElement(By.id("heading")).getText(), "Welcome");
    }
}
