/*
 * Opens controls.html before each test and acts through the button, link and item helpers. Clicks
 * are checked through the log element, where the page script appends one entry per event. The
 * missing-element cases are checked with failing, which requires an assertion failure.
 */
package com.brasario.pageobject.elements;

import com.brasario.pageobject.BrowserTest;

import org.testng.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class ClickTest extends BrowserTest {
    private WebPage page;

    @BeforeMethod
    public void openControls() {
        // A fresh page per method gives each test an empty log.
        page = new WebPage();
        page.open("controls.html");
    }

    @Test
    public void clicksButtonsLinksAndItems() {
        page.button.click("save");
        page.button.clickImageButton("@alt='go'");
        page.button.clickImageButton("@alt='go'", "@class='icon'");
        page.link.click("next");
        page.item.click("item");
        page.item.doubleClick("item");
        page.link.mouseOver("warning");
        String log = page.valueFetcher.getInnerText("log");
        // Only the start and end of the log are fixed, so any events between the double click's
        // leading entries and dblclick are left unchecked.
        Assert.assertTrue(log.startsWith("save;image;image;link;click;click;"), log);
        Assert.assertTrue(log.endsWith(";dblclick;over;"), log);
    }

    @Test
    public void findsButtonsThatArePresentAndVisible() {
        page.button.assertPresent("save");
        page.button.assertNotPresent("missing");
        failing(() -> page.button.assertPresent("missing"));
        page.button.assertImageButtonIsVisible("@alt='go'");
        page.button.assertImageButtonIsVisible("@alt='go'", "@class='icon'");
        failing(() -> page.button.assertImageButtonIsVisible("@alt='gone'"));
        // A button that fails the second condition gives null rather than an assertion failure.
        Assert.assertNull(page.button.findImageButton("@alt='go'", "@class='other'"));
        failing(() -> page.button.clickImageButton("@alt='missing'"));
    }
}
