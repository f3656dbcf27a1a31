package com.brasario.pageobject.elements;

import org.openqa.selenium.WebElement;

/**
 * Provides methods for handling links via the WebDriver API.
 */
public class Link extends Component {

    /**
     * Click a link in the application.
     * <p>
     * Returns error if such a link cannot be found.
     */
    public void click(String link) {
        clickWebElement(findElement(link, "click form link,true", ""));
    }

    /**
     * Asserts that the given links are visible on the page.
     */
    public void assertVisible(String... links) {
        for (String link : links) {
            assertLinkVisible(link, true);
        }
    }

    /**
     * Asserts that the given links are not visible on the page.
     */
    public void assertNotVisible(String... links) {
        for (String link : links) {
            assertLinkVisible(link, false);
        }
    }

    /**
     * Asserts that the given links are not visible on the page after waiting for the specified time
     * 
     */
    public void assertNotVisible(int timeout, String... links) {
        for (String link : links) {
            assertLinkVisible(link, false, timeout);
        }
    }

    private void assertLinkVisible(String link, boolean visible) {
        WebElement element = findElement(link, "click form link,true", "");

        if (visible) {
            // A link that exists but is hidden counts as not visible, so it passes the not-visible
            // check.
            assertOutput("present", link, element != null && element.isDisplayed(), true);
        } else {
            assertOutput("not present", link, element != null && element.isDisplayed(), false);
        }
    }

    private void assertLinkVisible(String link, boolean visible, int timeout) {
        // The timeout given by the caller is passed to the lookup instead of the environment
        // setting.
        WebElement element = findElement(link, "click form link,true", "", timeout);

        if (visible) {
            assertOutput("present", link, element != null && element.isDisplayed(), true);
        } else {
            assertOutput("not present", link, element != null && element.isDisplayed(), false);
        }
    }

    /**
     * Verifies that the given link is visible or not visible on the page.
     */
    public boolean verifyLinkVisible(String link, boolean visible) {
        WebElement element = findElement(link, "click form link,true", "");

        if (visible) {
            return verifyOutput("present", link, element != null && element.isDisplayed(), true);
        } else {
            return verifyOutput("not present", link, element != null && element.isDisplayed(), false);
        }
    }

    /**
     * Overridden only to make the protected mouseOver public.
     */
    @Override
    public void mouseOver(String name) {
        super.mouseOver(name);
    }
}
