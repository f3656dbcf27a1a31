package com.brasario.pageobject.elements;

import com.brasario.pageobject.core.TestEnvironment;

import org.junit.Assert;
import org.openqa.selenium.WebElement;

/**
 * Provides methods for handling buttons using WebDriver API.
 */
public class Button extends Component {

    private static final String COMMON_IMAGE_BUTTON = "//img[%s]"; // %s = attribute conditions joined with " and "
    private static Button instance = null;

    /**
     * Default constructor.
     */
    protected Button() {
    }

    /**
     * Returns the single instance of this class.
     */
    public static Button getInstance() {
        // Lazy creation without synchronization; two threads calling this at once can each build
        // an instance. Other classes also construct Button directly, so this is not the only
        // instance.
        if (instance == null) {
            instance = new Button();
        }

        return instance;
    }

    /**
     * Click a button in the application.
     * <p>
     * Returns error if such a button cannot be found.
     */
    public void click(String button) {
        WebElement webelement = findElement(button, "get button,false", "");
        webelement.click();
    }

    /**
     * Assert that a button is not present on the page!
     */
    public void assertNotPresent(String button) {
        // The timeout is dropped to 5 while checking, so a missing button fails fast instead of
        // waiting the full configured timeout.
        int timeOut = TestEnvironment.get().getTimeout();
        TestEnvironment.get().setTimeout(5);

        try {
            WebElement webelement = findElement(button, "get button,false", "");
            assertOutput("not present", "//button[@id='" + button + "']", webelement == null, true);
        } finally {
            // Restored even when the assertion fails.
            TestEnvironment.get().setTimeout(timeOut);
        }
    }

    /**
     * Assert that a button is present on the page!
     */
    public void assertPresent(String button) {
        // Same short timeout as assertNotPresent, so a button that appears slowly can be reported
        // as absent.
        int timeOut = TestEnvironment.get().getTimeout();
        TestEnvironment.get().setTimeout(5);

        try {
            WebElement webelement = findElement(button, "get button,false", "");
            assertOutput("present", "//button[@id='" + button + "']", webelement != null, true);
        } finally {
            TestEnvironment.get().setTimeout(timeOut);
        }
    }

    /**
     * Asserts that an image button is visible on the page.
     *
     */
    public void assertImageButtonIsVisible(String... attributes) {
        WebElement element = findImageButton(attributes);
        // A hidden img counts as not visible, even when it exists in the page.
        assertOutput("present", formatAttributes(attributes), element != null && element.isDisplayed(), true);
    }

    /**
     * Clicks on an image button given by attributes
     */
    public void clickImageButton(String... attributes) {
        WebElement element = findImageButton(attributes);
        // Assert.fail throws, so the click below only runs when an element was found.
        if (element == null) {
            Assert.fail("Image element not found:" + formatAttributes(attributes));
        }
        element.click();
    }

    /**
     * Finds an image button on the page.
     *
     * @param attributes the attribute conditions of the img element
     * @return null if no img element can be found with those attributes
     */
    public WebElement findImageButton(String... attributes) {
        String formatted = formatAttributes(attributes);
        return findElement(String.format(COMMON_IMAGE_BUTTON, formatted), "get button,false", "");
    }

    private String formatAttributes(String... attributes) {
        // At least one attribute is required; with none the substring below would have nothing to
        // strip.
        Assert.assertTrue(attributes.length > 0);
        String formatted = "";
        for (String attr : attributes) {
            // Each condition gets a leading " and ", e.g. ["@a", "@b"] builds " and @a and @b".
            formatted += " and " + attr;
        }
        // Removes only the first leading " and ", giving "@a and @b" for the example above.
        formatted = formatted.substring(" and ".length());
        return formatted;
    }
}
