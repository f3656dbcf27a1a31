package com.brasario.pageobject.elements;

import com.brasario.pageobject.core.Framework;

import org.openqa.selenium.WebDriver;

/**
 * Provides methods for handling windows via the WebDriver API.
 */
public class WindowHandler extends Framework {
    private static WindowHandler instance = null;

    /**
     * Default constructor.
     */
    protected WindowHandler() {
    }

    /**
     * Returns an instance of this class.
     *
     * @return an instance of this class
     */
    public static WindowHandler getInstance() {
        if (instance == null) {
            instance = new WindowHandler();
        }

        return instance;
    }

    /**
     * Selects a window in the application.
     */
    public void openWindow(String handle) {
        WebDriver driver = getDriver();
        driver.switchTo().window(handle);
        // Returns to the top-level document so later lookups do not stay inside a frame.
        driver.switchTo().defaultContent();
        exec("window.focus();");
    }

    /**
     * Selects a window in the application.
     */
    public void switchToWindow(String textInUrl) {
        WebDriver driver = getDriver();
        for (String handle : driver.getWindowHandles()) {
            // Switches to each window while searching; if none matches, the last window checked
            // remains the active one.
            if (driver.switchTo().window(handle).getCurrentUrl().indexOf(textInUrl) != -1) {
                return;
            }
        }
        doMessageLog("FAILED", textInUrl, "open window", "lookup");
    }

    /**
     * Closes a window in the application.
     */
    public void closeWindow() {
        getDriver().close();
    }

}
