/*
 * Opens dialogs.html before each test and drives in-page dialog forms through page.dialogBox. It
 * answers the browser's native alert, confirm and prompt boxes through both page.dialogBox and
 * Modal. Each check compares the log element, where the page script records every event in order.
 */
package com.brasario.pageobject.elements;

import com.brasario.pageobject.BrowserTest;
import com.brasario.pageobject.core.Modal;

import org.testng.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class DialogTest extends BrowserTest {
    private WebPage page;

    @BeforeMethod
    public void openDialogs() {
        page = new WebPage();
        page.open("dialogs.html");
    }

    /**
     * Reads the event log the page script keeps.
     */
    private String log() {
        return page.valueFetcher.getInnerText("log");
    }

    @Test
    public void usesTheDialogOnThePage() {
        page.dialogBox.selectDialog("delete_confirm_form");
        page.dialogBox.clickDialogCheckbox("remember");
        page.dialogBox.setVariable("reason", "old");
        page.dialogBox.clickDialogButton("ok_button");
        page.dialogBox.clickOK();
        page.dialogBox.clickCancel();
        Assert.assertTrue(page.field.getCheckBoxValue("remember"));
        Assert.assertEquals(page.field.getTextFieldValue("reason"), "old");
        // The expected log lists the dialog events in the order of the calls above.
        Assert.assertEquals(log(), "dialog;dialog;ok;dialog;dialog;ok;dialog;dialog;cancel;dialog;");
        // A missing dialog is reported by printing [FAILED] rather than throwing, so printed
        // returns normally.
        Assert.assertTrue(printed(() -> page.dialogBox.selectDialog("missing")).contains("[FAILED]"));
    }

    @Test
    public void answersAlertBoxes() {
        // The ask button opens a prompt, and the log records prompt: followed by the typed text.
        page.button.click("ask");
        page.dialogBox.typeInAlertBox("Ann");
        page.dialogBox.clickAlertBoxOK();
        page.button.click("confirm");
        page.dialogBox.clickAlertBoxCancel();
        page.button.click("warn");
        page.dialogBox.clickAlertBoxOKIfExists();
        // The second call finds no alert and must return quietly; the log shows alerted only once.
        page.dialogBox.clickAlertBoxOKIfExists();
        Assert.assertEquals(log(), "prompt:Ann;confirm:false;alerted;");
    }

    @Test
    public void modalReadsAndAnswersAlerts() {
        Modal modal = new Modal();
        // No alert is open yet, so exists is false.
        Assert.assertFalse(modal.exists());
        page.button.click("warn");
        Assert.assertTrue(modal.exists());
        Assert.assertEquals(modal.getText(), "Warned");
        modal.accept();
        Assert.assertFalse(modal.exists());
        page.button.click("confirm");
        modal.dismiss();
        page.button.click("ask");
        // respond only types into the prompt; accept then closes it, giving prompt:Bo in the log.
        modal.respond("Bo");
        modal.accept();
        page.button.click("ask");
        modal.typeInAlertBox("Cy");
        modal.clickAlertBoxOK();
        page.button.click("confirm");
        modal.clickAlertBoxCancel();
        page.button.click("warn");
        modal.clickAlertBoxOKIfExists();
        modal.clickAlertBoxOKIfExists();
        Assert.assertEquals(log(), "alerted;confirm:false;prompt:Bo;prompt:Cy;confirm:false;alerted;");
    }
}
