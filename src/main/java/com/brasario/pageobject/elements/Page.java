package com.brasario.pageobject.elements;

/**
 * Provides methods for handling a whole page in the application.
 */
public class Page extends Component {

    /**
     * Asserts that the text passed is present in the source code of the html on the page.
     */
    public void assertTextIsInPageSource(String text) {
        // Searches the raw page source, so text inside markup or scripts also counts as present.
        assertOutput("text present", text, getDriver().getPageSource().contains(text), true);
    }

    /**
     * Asserts that the text passed is absent in the source code of the html on the page.
     */
    public void assertTextIsAbsentInPageSource(String text) {
        assertOutput("text absent", text, getDriver().getPageSource().contains(text), false);
    }

}
