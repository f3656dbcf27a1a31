/*
 * Reads field values, selects, attributes and styles on controls.html. It checks that each
 * assertion helper passes on the right values and fails on wrong ones, either through failing or
 * by printing [FAILED].
 */
package com.brasario.pageobject.elements;

import com.brasario.pageobject.BrowserTest;
import com.brasario.pageobject.core.Pair;
import com.brasario.pageobject.core.WebElementStyleAttribute;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ValuesTest extends BrowserTest {
    /**
     * Colours are compared in rgba form, the form browsers use for computed colour values.
     */
    private static final WebElementStyleAttribute RED = new WebElementStyleAttribute("color", "rgba(255, 0, 0, 1)");
    /**
     * Two accepted values, since a bold weight may be reported as bold or as 700.
     */
    private static final WebElementStyleAttribute BOLD = new WebElementStyleAttribute("font-weight", new String[] {"bold", "700"});
    private WebPage page;

    /**
     * The page is opened once per class because these tests only read values and assert.
     */
    @BeforeClass
    public void openControls() {
        page = new WebPage();
        page.open("controls.html");
    }

    @Test
    public void readsValues() {
        Assert.assertEquals(page.field.getTextFieldValue("age"), "42");
        Assert.assertEquals(page.field.getTextFieldValue("csscode"), "C1");
        Assert.assertTrue(page.field.getCheckBoxValue("news"));
        Assert.assertFalse(page.field.getCheckBoxValue("agree"));
        // Each pair holds an option's value on the left and its label on the right, in page order,
        // so the third is b and Blue.
        List<Pair<String, String>> colors = page.field.getSelectValues("color");
        Assert.assertEquals(colors.size(), 3);
        Assert.assertEquals(colors.get(2).getLeft(), "b");
        Assert.assertEquals(colors.get(2).getRight(), "Blue");
        Assert.assertEquals(page.field.getSelectedOption("color"), "Green");
        Pair<String, String> size = page.field.getSelectedValue("size");
        Assert.assertEquals(size.getLeft() + "/" + size.getRight(), "m/Medium");
        Assert.assertEquals(page.item.getTextFieldText("warning"), "Careful");
        Assert.assertEquals(page.valueFetcher.getAttribute("age", "value"), "42");
        // Asking a span for text gives its visible text.
        Assert.assertEquals(page.valueFetcher.getAttribute("warning", "text"), "Careful");
        Assert.assertEquals(page.valueFetcher.getAttribute("upload", "type"), "file");
        Assert.assertEquals(page.valueFetcher.getInnerText("name_error"), "Name is required");
    }

    @Test
    public void assertionsPassOnTheRightValues() {
        page.field.assertFieldEquals("age", "42");
        page.field.assertFieldIntEquals("age", 42);
        page.field.assertCheckboxIsChecked("news");
        page.field.assertCheckboxNotChecked("agree");
        // The last argument is the expected enabled state: Red is enabled and Blue is disabled on
        // the page.
        page.field.assertSelectItemEnabled("color", "Red", true);
        page.field.assertSelectItemEnabled("color", "Blue", false);
        page.field.textEquals("warning", "Careful");
        page.item.assertFieldEquals("warning", "Careful");
        page.item.assertItemIsPresent("warning");
        page.item.assertItemIsPresent("warning", RED);
        // With two style attributes, both must match for the check to pass.
        page.item.assertItemIsPresent("//span[@id='warning']", new WebElementStyleAttribute[] {RED, BOLD});
        page.item.assertItemNotPresent("missing");
        page.link.assertVisible("next");
        page.link.assertNotVisible("later");
        page.link.assertNotVisible(1, "missing");
        Assert.assertTrue(page.link.verifyLinkVisible("next", true));
        // verifyLinkVisible returns whether the link's visibility equals the flag, so the hidden
        // later link with false gives true.
        Assert.assertTrue(page.link.verifyLinkVisible("later", false));
        // assertFieldErrorMessage reports by printing, so its output is captured and searched.
        Assert.assertTrue(printed(() -> page.field.assertFieldErrorMessage("name_error", "Name is required")).contains("[SUCCESS]"));
    }

    @Test
    public void assertionsFailOnTheWrongValues() {
        failing(() -> page.field.assertFieldEquals("age", "41"));
        failing(() -> page.field.assertCheckboxIsChecked("agree"));
        failing(() -> page.field.assertSelectItemEnabled("color", "Blue", true));
        failing(() -> page.field.textEquals("warning", "Calm"));
        failing(() -> page.item.assertFieldEquals("warning", "Calm"));
        // RED matches but weight 400 does not, so the whole check fails.
        failing(() -> page.item.assertItemIsPresent("warning", new WebElementStyleAttribute[] {RED, new WebElementStyleAttribute("font-weight", "400")}));
        failing(() -> page.item.assertItemNotPresent("warning"));
        failing(() -> page.link.assertVisible("later"));
        // A wrong expectation returns false rather than throwing.
        Assert.assertFalse(page.link.verifyLinkVisible("later", true));
        // A missing element also prints [FAILED] without throwing; a throw here would make printed
        // fail the test.
        Assert.assertTrue(printed(() -> page.field.assertFieldErrorMessage("missing", "Name is required")).contains("[FAILED]"));
    }
}
