package com.brasario.pageobject.elements;

import com.brasario.pageobject.core.Framework;

import org.junit.Assert;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.interactions.Actions;

/**
 * The main methods for element handling.
 */
abstract class Component extends Framework {

    /**
     * Executes a click on a field in the application.
     */
    protected void clickItem(String field) {
        WebElement webelement = findElement(field, "click item,true", "");

        if (webelement != null) {
            clickWebElement(webelement);
        } else {
            doMessageLog("FAILED", field, "click item,true", "");
        }
    }

    /**
     * Performs a click on a WebElement on the application.
     */
    protected void clickWebElement(WebElement webElement) {
        clickWebElement(webElement, null);
    }

    /**
     * Performs a click on a WebElement on the application.
     */
    @SuppressWarnings("deprecation")
    protected void clickWebElement(WebElement webElement, String field) {
        // Clicks are routed by browser, because on Internet Explorer some element types react to a
        // key or to a fired event but not to a plain click.
        if (getDriver() instanceof InternetExplorerDriver) {
            if ("button".equalsIgnoreCase(webElement.getTagName()) || "input".equalsIgnoreCase(webElement.getTagName())) {
                // on IE, buttons and inputs are triggered with ENTER
                webElement.sendKeys(Keys.ENTER);
            } else if ("a".equalsIgnoreCase(webElement.getTagName()) && field != null) {
                // on IE, links without text get a fired click event
                if (webElement.getText().isEmpty()) {
                    // Uses the locator string rather than the element, which is why this branch
                    // needs field to be non-null.
                    getSelenium().fireEvent(field, "click");
                } else {
                    webElement.click();
                }
            } else {
                webElement.click();
            }
        } else {
            webElement.click();
        }
    }

    /**
     * Executes a typing of text on a field.
     */
    protected void typeWithFullEvents(String locator, String text, boolean byChar) {
        // Events are fired in this order after typing, ending with blur then focus so the field
        // keeps focus afterwards.
        String[] fullEvents = new String[]{"change", "keydown", "keypress", "keyup", "blur", "focus"};

        if (byChar) {
            typeWithEvents(locator, text, fullEvents);
        } else {
            setWithEvents(locator, text, fullEvents);
        }
    }

    /**
     * Executes a typing of text on a field.
     */
    protected void typeKeysWithFullEvents(String locator, String text) {
        String[] fullEvents = new String[]{"change", "keydown", "keypress", "keyup", "blur", "focus"};

        typeKeysWithEvents(locator, text, fullEvents);
    }

    /**
     * Executes a typing of text on a field and fire events.
     */
    protected void typeWithEvents(String locator, String text, String[] events) {
        // Types a growing prefix each step, e.g. "abc" types "a", "ab", then "abc", firing all
        // events after each one; cost grows with the square of the length.
        for (int i = 0; i < text.length(); i++) {
            getSelenium().type(locator, text.substring(0, i + 1));

            for (int y = 0; y < events.length; y++) {
                getSelenium().fireEvent(locator, events[y]);
            }
        }
    }

    /**
     * Executes a typing of text on a field and fire events.
     */
    protected void typeKeysWithEvents(String locator, String text, String[] events) {
        for (int i = 0; i < text.length(); i++) {
            getSelenium().typeKeys(locator, text.substring(0, i + 1));

            for (int y = 0; y < events.length; y++) {
                getSelenium().fireEvent(locator, events[y]);
            }
        }
    }

    /**
     * Executes a typing of text on a field and fire events.
     */
    protected void setWithEvents(String locator, String text, String[] events) {
        // Typing an empty string first clears any earlier value before the full text is set.
        getSelenium().type(locator, "");
        getSelenium().type(locator, text);

        for (int y = 0; y < events.length; y++) {
            getSelenium().fireEvent(locator, events[y]);
        }
    }

    /**
     * Executes a double click on a WebElement on the application.
     */
    protected void doubleClick(WebElement element) {
        Actions action = new Actions(getDriver());
        action.doubleClick(element);
        action.perform();
    }

    /**
     * Gets a text field contents [value, text or innerText] from the application.
     */
    protected String getAttribute(String field, String attribute) {
        WebElement webelement = null;

        // "value" and "text" look the element up with the same logging option; any other attribute
        // uses no logging option.
        if ("value".equals(attribute)) {
            webelement = findElement(field, "get field,false", "");
        } else if ("text".equals(attribute)) {
            webelement = findElement(field, "get field,false", "");
        } else {
            webelement = findElement(field, "", "");
        }

        if (webelement != null) {
            return getAttribute(webelement, attribute);
        }
        return null;
    }

    /**
     * Asserts that the result passed matches with what is expected.
     */
    protected void assertOutput(String type, String field, boolean result, boolean expected) {
        if (result == expected) {
            doMessageLog("SUCCESS", type, "assert,true", field);
        } else {
            doMessageLog("FAILED", type, "assert,true", field);
        }

        // The log entry is written before the assertion, so a failure is logged even though the
        // assertion then throws.
        if (expected) {
            Assert.assertTrue(result);
        } else {
            Assert.assertTrue(!result);
        }
    }

    /**
     * Verify that the result passed matches with what is expected.
     */
    protected boolean verifyOutput(String type, String field, boolean result, boolean expected) {
        if (result == expected) {
            doMessageLog("SUCCESS", type, "verify,true", field);
            return true;
        } else {
            doMessageLog("FAILED", type, "verify,true", field);
            return false;
        }
    }

    protected void mouseOver(String name) {
        Actions builder = new Actions(getDriver());
        // Looks the element up only by id and throws if none matches, unlike the findElement
        // lookups that can return null.
        WebElement tagElement = getDriver().findElement(By.id(name));
        builder.moveToElement(tagElement).build().perform();
    }

}
