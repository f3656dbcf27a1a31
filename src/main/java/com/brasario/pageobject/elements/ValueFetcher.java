package com.brasario.pageobject.elements;

import com.brasario.pageobject.core.Framework;

import org.openqa.selenium.WebElement;

/**
 * Provides methods for handling gets via the WebDriver API.
 */
public class ValueFetcher extends Framework {
    /**
     * Lazily created and not thread-safe; Field and WebPage also build their own instances.
     */
    private static ValueFetcher instance = null;

    /**
     * Default constructor.
     */
    protected ValueFetcher() {
    }

    /**
     * Returns an instance of this class.
     *
     * @return an instance of this class
     */
    public static ValueFetcher getInstance() {
        if (instance == null) {
            instance = new ValueFetcher();
        }

        return instance;
    }

    /**
     * Gets a text field contents [value, text or innerText] from the application.
     */
    public String getAttribute(String field, String attribute) {
        WebElement webelement = null;

        if ("value".equals(attribute)) {
            // Same lookup choices as Component.getAttribute: "value" and "text" share an option,
            // and other attributes use none.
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
     * Gets the text of an element in the application.
     */
    public String getInnerText(String field) {
        // Returns null when the element is missing, so callers must handle null.
        WebElement webelement = findElement(field, "", "");
        if (webelement != null) {
            return webelement.getText();
        }
        return null;
    }
}
