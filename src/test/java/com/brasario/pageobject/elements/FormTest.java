/*
 * Opens controls.html before each test, sets text fields, checkboxes, selects and file inputs
 * through page.field, and reads each value back.
 */
package com.brasario.pageobject.elements;

import com.brasario.pageobject.BrowserTest;

import java.io.File;

import org.testng.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class FormTest extends BrowserTest {
    private WebPage page;

    @BeforeMethod
    public void openControls() {
        page = new WebPage();
        page.open("controls.html");
    }

    @Test
    public void typesIntoTextFields() {
        page.field.setTextField("name", "Ann");
        Assert.assertEquals(page.field.getTextFieldValue("name"), "Ann");
        // A css= prefixed locator is also accepted; with the third argument true, the log
        // afterwards contains change;.
        page.field.setTextField("css=#name", "Bob", true);
        Assert.assertEquals(page.field.getTextFieldValue("name"), "Bob");
        Assert.assertTrue(page.valueFetcher.getInnerText("log").contains("change;"));
        // An XPath locator gives focus, and the page logs focus; last.
        page.field.setTextFocus("//input[@id='age']");
        Assert.assertTrue(page.valueFetcher.getInnerText("log").endsWith("focus;"));
    }

    @Test
    public void setsCheckboxesAndSelects() {
        page.field.setCheckbox("agree");
        Assert.assertTrue(page.field.getCheckBoxValue("agree"));
        page.field.setBooleanField("news", true);
        Assert.assertTrue(page.field.getCheckBoxValue("news"));
        // Setting false twice must leave the box unchecked, so setBooleanField sets a state rather
        // than toggling it.
        page.field.setBooleanField("news", false);
        page.field.setBooleanField("news", false);
        Assert.assertFalse(page.field.getCheckBoxValue("news"));
        // Choosing the label Red leaves the select's value attribute at r.
        page.field.setSelectField("color", "Red");
        Assert.assertEquals(page.valueFetcher.getAttribute("color", "value"), "r");
        Assert.assertEquals(page.field.getSelectedOption("color"), "Red");
        Assert.assertEquals(page.field.getSelectedValue("color").getRight(), "Red");
        // After this call the size select's value attribute reads s.
        page.field.setSelectField("size", "s");
        Assert.assertEquals(page.valueFetcher.getAttribute("size", "value"), "s");
    }

    @Test
    public void setsAndClearsFileInputs() throws Exception {
        // A real temporary file is created so the given path exists; deleteOnExit removes it when
        // the JVM ends.
        File file = File.createTempFile("upload", ".txt");
        file.deleteOnExit();
        page.field.setFileInputField("upload", file.getPath());
        // Browsers report a file input's value with a substitute directory prefix, so only the
        // file name at the end is compared.
        Assert.assertTrue(page.field.getTextFieldValue("upload").endsWith(file.getName()));
        // An empty path clears the input back to an empty value.
        page.field.setFileInputField("upload", "");
        Assert.assertEquals(page.field.getTextFieldValue("upload"), "");
    }
}
