/*
 * Checks that open appends the page name to the default URL and that page-source assertions print
 * [SUCCESS] or fail. It also checks that elementCompare tells whether an element found earlier is
 * still the one found later for the same id.
 */
package com.brasario.pageobject.elements;

import com.brasario.pageobject.BrowserTest;
import com.brasario.pageobject.core.TestEnvironment;

import org.testng.Assert;
import org.testng.annotations.Test;

public class PageTest extends BrowserTest {

    /** A page object that compares an element it found with the one found for the same id later. */
    static class WaitsPage extends WebPage {
        void compare(String id, boolean same, int timeOut) {
            // findElement is called with two empty extra arguments, and its result is handed to
            // elementCompare with the expected sameness and the time out.
            elementCompare(timeOut, findElement(id, "", ""), id, same);
        }
    }

    @Test
    public void opensAPageAndAssertsItsSource() {
        WebPage page = new WebPage();
        page.open("controls.html");
        Assert.assertEquals(TestEnvironment.getDriver().getCurrentUrl(), TestEnvironment.get().getDefaultUrl() + "controls.html");
        // Careful is text on controls.html, so the check prints [SUCCESS].
        Assert.assertTrue(printed(() -> page.page.assertTextIsInPageSource("Careful")).contains("[SUCCESS]"));
        page.page.assertTextIsAbsentInPageSource("Nowhere");
        Assert.assertTrue(failing(() -> page.page.assertTextIsAbsentInPageSource("Careful")).contains("[FAILED]"));
    }

    @Test
    public void comparesAnElementWithTheOneFoundLater() {
        WaitsPage page = new WaitsPage();
        page.open("waits.html");
        page.compare("shown", true, 3);
        // shown stays on the page, so expecting a different element fails within 1 second.
        failing(() -> page.compare("shown", false, 1));
        // the page script removes "doomed" after 2.5 seconds
        page.compare("doomed", false, 5);
    }
}
