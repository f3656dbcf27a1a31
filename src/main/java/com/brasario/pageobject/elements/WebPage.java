package com.brasario.pageobject.elements;

import com.brasario.pageobject.core.Framework;
import com.brasario.pageobject.core.TestEnvironment;
import com.brasario.pageobject.core.Wait;

import org.openqa.selenium.WebDriver;

/**
 * Provides methods for handling WebPages via the WebDriver API.
 */
public class WebPage extends Framework {

    /**
     * Each page object gets fresh helper instances instead of the getInstance() singletons.
     */
    protected final Button button = new Button();
    protected final Item item = new Item();
    protected final DialogBox dialogBox = new DialogBox();
    protected final Field field = new Field();
    protected final Link link = new Link();
    protected final Page page = new Page();
    protected final Wait wait = new Wait();
    protected final ValueFetcher valueFetcher = new ValueFetcher();
    protected final WindowHandler windowHandler = new WindowHandler();
    protected final TestEnvironment env = new TestEnvironment();

    /**
     * Returns the timestamp when the page object is properly initialized.
     */
    protected final String getInitializationTimestamp() {
        // The value is stored under the page class name; an empty string means no timestamp was
        // set.
        String value = TestEnvironment.get().getProperty(getClass().getName());
        return value == null ? "" : value;
    }

    /**
     * Returns true if the driver is InternetExplorer
     */
    protected boolean isInternetExplorer() {
        return TestEnvironment.get().isInternetExplorer();
    }

    /**
     * Returns true if the driver is Firefox
     */
    protected boolean isFirefox() {
        return TestEnvironment.get().isFirefox();
    }

    /**
     * Navigates to the provided url.
     *
     * @param url - url
     */
    public void open(String url) {
        WebDriver driver = getDriver();
        // The url is appended to the default url with no separator handling, so the caller
        // supplies any slash.
        url = TestEnvironment.get().getDefaultUrl() + url;
        driver.get(url);
    }
}
