package com.brasario.pageobject.elements;

import com.brasario.pageobject.BrowserTest;
import com.brasario.pageobject.core.TestEnvironment;

import org.testng.Assert;
import org.testng.annotations.Test;

public class PageTest extends BrowserTest {

    @Test
    public void opensAPageAndAssertsItsSource() {
        WebPage page = new WebPage();
        page.open("controls.html");
        Assert.assertEquals(TestEnvironment.getDriver().getCurrentUrl(), TestEnvironment.get().getDefaultUrl() + "controls.html");
        Assert.assertTrue(printed(() -> page.page.assertTextIsInPageSource("Careful")).contains("[SUCCESS]"));
        page.page.assertTextIsAbsentInPageSource("Nowhere");
        Assert.assertTrue(failing(() -> page.page.assertTextIsAbsentInPageSource("Careful")).contains("[FAILED]"));
    }
}
