/*
 * Opens windows.html before each test. It checks switching windows by part of the URL and by
 * handle, closing a window, returning through View.parentWindow, and entering an iframe by XPath,
 * index, name or id and leaving it again.
 */
package com.brasario.pageobject.elements;

import com.brasario.pageobject.BrowserTest;
import com.brasario.pageobject.core.TestEnvironment;

import org.openqa.selenium.WebDriver;
import org.testng.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class WindowTest extends BrowserTest {
    private WebPage page;

    /** A custom view that returns to the environment's own window. */
    static class MainWindow extends View {
        void back() {
            parentWindow();
        }
    }

    @BeforeMethod
    public void openWindows() {
        page = new WebPage();
        page.open("windows.html");
    }

    @Test
    public void switchesBetweenWindows() {
        WebDriver driver = TestEnvironment.getDriver();
        page.link.click("popup");
        // The popup is found by text in its URL.
        page.windowHandler.switchToWindow("second.html");
        Assert.assertEquals(page.valueFetcher.getInnerText("second"), "Second window");
        // The handle is kept so the second window can be reopened by handle later.
        String second = driver.getWindowHandle();
        new MainWindow().back();
        Assert.assertTrue(driver.getCurrentUrl().endsWith("windows.html"));
        page.windowHandler.openWindow(second);
        Assert.assertTrue(driver.getCurrentUrl().endsWith("second.html"));
        page.windowHandler.closeWindow();
        // After closeWindow the driver must switch back before the main page can be used.
        new MainWindow().back();
        // Only the main window is left open.
        Assert.assertEquals(driver.getWindowHandles().size(), 1);
        // Text that matches no window leaves the driver on the current window without an error.
        page.windowHandler.switchToWindow("nowhere");
        Assert.assertTrue(driver.getCurrentUrl().endsWith("windows.html"));
    }

    @Test
    public void switchesToFramesAndBack() {
        // The same iframe is located four ways: XPath, the index 0, its name and its id.
        for (String frame : new String[] {"//iframe[@id='inner']", "0", "innername", "inner"}) {
            page.switchToFrame(frame);
            Assert.assertEquals(page.valueFetcher.getInnerText("framed"), "In the frame", frame);
            // Returning each time is needed, because otherwise the next locator would be searched
            // inside the frame.
            page.switchToMainWindow();
            // popup is an element of the main page, so reading it shows the switch back worked.
            Assert.assertEquals(page.valueFetcher.getInnerText("popup"), "Second", frame);
        }
    }
}
