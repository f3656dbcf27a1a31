package com.brasario.pageobject.elements;

import com.brasario.pageobject.core.Pair;

import java.util.List;

import org.junit.Assert;
import org.openqa.selenium.By;
import org.openqa.selenium.InvalidElementStateException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

/**
 * Provides methods for handling fields via the WebDriver API.
 *
 */
public class Field extends Component {
    /**
     * Each Field has its own ValueFetcher instead of the shared one from
     * ValueFetcher.getInstance().
     */
    private ValueFetcher fValueFetcher = new ValueFetcher();
    private static Field instance = null;

    /**
     * Default constructor.
     */
    protected Field() {
    }

    /**
     * Returns an instance of this class.
     *
     * @return an instance of this class
     */
    public static Field getInstance() {
        if (instance == null) {
            instance = new Field();
        }

        return instance;
    }

    /**
     * Sets a checkbox in the application.
     */
    public void setCheckbox(String field) {
        WebElement webElement = findElement(field, "set checkbox,true", "");
        clickWebElement(webElement);
    }

    /**
     * Sets a text field in the application.
     */
    public void setTextField(String field, String value) {
        setTextField(field, value, false);
    }

    /**
     * Sets a text field in the application.
     */
    public void setTextField(String field, String value, boolean byChar) {
        WebElement webElement = findElement(field, "set field,true", "");

        try {
            // Some fields cannot be cleared; the warning is printed and typing goes ahead anyway,
            // so old content can remain in the field.
            webElement.clear();
        } catch (InvalidElementStateException e) {
            System.out.println("WARNING: Unable to clear field: " + field + "..." + e.getMessage());
        }
        typeWithFullEvents(field, value, byChar);
    }

    /**
     * Set focus to a field in the application.
     */
    public void setTextFocus(String field) {
        getSelenium().focus(field);
    }

    /**
     * Select an option from a select field in the application.
     */
    public void setSelectField(String field, String value) {
        clickWebElement(getSelectElement(findElement(field, "set select box,true", ""), value));
    }

    /**
     * Returns a list of the values in a select box.
     */
    public List<Pair<String, String>> getSelectValues(String select) {
        WebElement weSelect = findElement(select, "set select box,true", "");
        // The 10 is handed as is to the inherited getSelectValues.
        return getSelectValues(weSelect, 10);
    }

    /**
     * Returns the selected option in a select box.
     */
    public String getSelectedOption(String field) {
        // The option selected now, whether by the user or the markup, and only for a select found
        // by id.
        return new Select(findElement(By.xpath(String.format("//select[@id='%s']", field)))).getFirstSelectedOption().getText();
    }

    /**
     * Sets a checkbox in the application.
     */
    public void setBooleanField(String field, boolean value) {
        WebElement webElement = findElement(field, "click item,true", "");
        boolean selected = webElement.isSelected();
        // Clicks only when the state differs, so calling this twice with the same value leaves the
        // checkbox alone.
        if (value == selected) {
            return; // already as wanted
        }
        webElement.click();
    }

    /**
     * Sets a file input field in the application.
     */
    public void setFileInputField(String field, String value) {
        WebElement webElement = findElement(field, "set field,true", "");
        webElement.clear();

        // An empty value leaves the input cleared.
        if (!"".equals(value)) {
            webElement.sendKeys(value);
        }
    }

    /**
     * Get the status of a checkbox in the application.
     */
    public boolean getCheckBoxValue(String field) {
        WebElement webelement = findElement(field, "", "");
        if (webelement == null) {
            // A missing checkbox reads as unchecked, so assertCheckboxNotChecked passes when the
            // element does not exist.
            return false;
        }
        return webelement.isSelected();
    }

    /**
     * Gets the value of a text field from the application.
     */
    public String getTextFieldValue(String field) {
        WebElement fieldElement = findElement(field, "get field,false", "");
        return fieldElement.getAttribute("value");
    }

    /**
     * Returns the selected option from a select.
     *
     * @param field the field to look for.
     * @return a pair (value, label of the selected option).
     */
    public Pair<String, String> getSelectedValue(String field) {
        WebElement fieldElement = findElement(field, "get field,false", "");
        // The option selected now, or null when none is.
        List<WebElement> selected = new Select(fieldElement).getAllSelectedOptions();
        WebElement option = selected.isEmpty() ? null : selected.get(0);
        if (option == null) {
            return null;
        }
        String value = option.getAttribute("value");
        String text = option.getText();
        return new Pair<String, String>(value, text);
    }

    /**
     * Asserts that the passed value of a text field matches what is shown in the application.
     */
    public void assertFieldEquals(String field, String expectedValue) {
        // A null expected value is only logged; the equals call below then throws a
        // NullPointerException.
        if (expectedValue == null) {
            doMessageLog("FAILED", "", "Compare to a null value, which is not supported,true", "");
        }
        String actualValue = getTextFieldValue(field);
        if (expectedValue.equals(actualValue)) {
            // The format adds one quote, and the surrounding log text adds the other to close it.
            doMessageLog("SUCCESS", String.format("%s' expected and verified", expectedValue),
                    "compare value of field [" + field + "] to expected value,true", "");
        } else {
            doMessageLog("FAILED", String.format("%s' expected but was '%s", expectedValue, actualValue),
                    "compare value of field [" + field + "] to expected value,true", "");
        }
        Assert.assertEquals(expectedValue, actualValue);
    }

    /**
     * Asserts that the passed value of a text field matches what is shown in the application.
     */
    public void assertFieldIntEquals(String field, int expectedValue) {
        assertFieldEquals(field, Integer.toString(expectedValue));
    }

    /**
     * Asserts that an option of a select field is enabled or disabled.
     */
    public void assertSelectItemEnabled(String field, String value, boolean enabled) {
        WebElement element = getSelectElement(findElement(field, "set select box,true", ""), value);
        if (enabled) {
            logFieldControlCheck(field, "enabled", element.isEnabled());
        } else {
            logFieldControlCheck(field, "disabled", !element.isEnabled());
        }
    }

    /**
     * Asserts that a checkbox is checked in the application.
     */
    public void assertCheckboxIsChecked(String field) {
        assertOutput("checked", field, getCheckBoxValue(field), true);
    }

    /**
     * Asserts that a checkbox is not checked in the application.
     */
    public void assertCheckboxNotChecked(String field) {
        assertOutput("not checked", field, getCheckBoxValue(field), false);
    }

    /**
     * Logs whether the error message element of a field is present in the application.
     */
    public void assertFieldErrorMessage(String field, String message) {
        WebElement fieldElement = findElement(field, "get field message,false", "");

        // Only the presence of the message element is checked; the message text is used in the log
        // and never compared.
        if (fieldElement != null) {
            doMessageLog("SUCCESS", String.format("%s' expected and verified", message),
                    "for field [" + field + "],true", "");
        } else {
            doMessageLog("FAILED", String.format("%s' expected and failed", message),
                    "for field [" + field + "],true", "");
        }
    }

    /**
     * Asserts that the passed text field value is present in the application.
     */
    public void textEquals(String field, String expected) {
        // The text is fetched again for the log output, so a value that changes between calls can
        // log a different value than the one compared.
        if (expected.equals(fValueFetcher.getAttribute(field, "text"))) {
            assertOutput("field equals", "[" + expected + "]<br>[" + fValueFetcher.getAttribute(field, "text") + "]",
                    true, true);
        } else {
            assertOutput("field equals", "[" + expected + "]<br>[" + fValueFetcher.getAttribute(field, "text") + "]",
                    false, true);
        }
    }

    private void logFieldControlCheck(String field, String expectedState, boolean success) {
        if (success) {
            doMessageLog("SUCCESS", "", String.format("Verified that field [%s] is %s", field, expectedState), "");
        } else {
            doMessageLog("FAILED", "", String.format("Expected field [%s] to be %s, but was not", field, expectedState),
                    "");
        }
        Assert.assertTrue(success);
    }
}
