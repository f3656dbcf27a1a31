package com.brasario.pageobject.elements;

import com.brasario.pageobject.core.TestEnvironment;
import com.brasario.pageobject.core.WebElementStyleAttribute;

import org.junit.Assert;
import org.openqa.selenium.WebElement;

/**
 * Provides methods for handling items via the WebDriver API.
 */
public class Item extends Component {
    /**
     * Lazily created with no synchronization; direct construction from WebPage gives further
     * instances.
     */
    private static Item instance = null;

    /**
     * Default constructor.
     */
    protected Item() {
    }

    /**
     * Returns an instance of this class.
     *
     * @return an instance of this class
     */
    public static Item getInstance() {
        if (instance == null) {
            instance = new Item();
        }

        return instance;
    }

    /**
     * Click a item in the application.
     * <p>
     * Returns error if such a item cannot be found.
     */
    public void click(String field) {
        clickItem(field);
    }

    /**
     * Double clicks an item in the application.
     */
    public void doubleClick(String field) {
        // A single click comes first, then the element is looked up again and double-clicked.
        click(field);
        WebElement webelement = findElement(field, "double click item,true", "");
        if (webelement != null) {
            doubleClick(webelement);
        } else {
            doMessageLog("FAILED", field, "double click item,true", "");
        }
    }

    /**
     * Asserts that an item exists on the page with WebElement ID.
     */
    public void assertItemIsPresent(String field) {
        assertOutput("present", field, isPresent(field), true);
    }

    /**
     * Asserts that an item exists on the page with the given webElementStyle
     */
    public void assertItemIsPresent(String field, WebElementStyleAttribute styleAttribute) {
        assertOutput("present", field, isPresent(field, new WebElementStyleAttribute[]{styleAttribute}), true);
    }

    /**
     * Asserts that an item exists on the page with the given webElementStyles
     */
    public void assertItemIsPresent(String field, WebElementStyleAttribute[] styleAttributes) {
        assertOutput("present", field, isPresent(field, styleAttributes), true);
    }

    /**
     * Asserts that an item does not exist on the page.
     */
    public void assertItemNotPresent(String field) {
        int timeOut = TestEnvironment.get().getTimeout();
        // A short timeout keeps the absence check fast; it is restored even if the assertion
        // throws.
        TestEnvironment.get().setTimeout(5);

        try {
            assertOutput("not present", field, isPresent(field), false);
        } finally {
            TestEnvironment.get().setTimeout(timeOut);
        }
    }

    private boolean isPresent(String field) {
        return isPresent(field, null);
    }

    private boolean isPresent(String field, WebElementStyleAttribute[] styleElements) {
        // The locator is trimmed, and 0 is passed unchanged to isElementPresent.
        return isElementPresent(field.trim(), styleElements, 0);
    }

    /**
     * Asserts that the passed value of a text field matches what is shown in the application.
     */
    public void assertFieldEquals(String field, String expectedValue) {
        // Only logs on null; the equals call below then throws a NullPointerException.
        if (expectedValue == null) {
            doMessageLog("FAILED", "", "Compare to a null value, which is not supported,true", "");
        }
        String actualValue = getTextFieldText(field);
        if (expectedValue.equals(actualValue)) {
            doMessageLog("SUCCESS", String.format("%s' expected and verified", expectedValue),
                    "compare value of field [" + field + "] to expected value,true", "");
        } else {
            doMessageLog("FAILED", String.format("%s' expected but was '%s", expectedValue, actualValue),
                    "compare value of field [" + field + "] to expected value,true", "");
        }
        Assert.assertEquals(expectedValue, actualValue);

    }

    /**
     * Gets a text field contents.
     * 
     * @return the text field contents, or null when the field is not found
     */
    public String getTextFieldText(String field) {
        WebElement fieldElement = findElement(field, "get field,false", "");
        if (fieldElement == null) {
            doMessageLog("FAILED", field, "get field,true", "");
            return null;
        }
        // Returns the rendered text rather than the value attribute, unlike
        // Field.getTextFieldValue.
        return fieldElement.getText();
    }

}
