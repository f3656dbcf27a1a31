package com.brasario.pageobject.elements;

import com.brasario.pageobject.core.Modal;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Provides methods for handling dialogs via the WebDriver API.
 */
public class DialogBox extends Component {
    /**
     * A private Button instance is created here instead of the shared one from
     * Button.getInstance().
     */
    private Button fButton = new Button();

    /**
     * Selects a dialog in the application.<br>
     * <p>
     * Logs a failure if such a dialog cannot be found.
     */
    public void selectDialog(String dialogName) {
        // A missing dialog is only logged, and execution carries on to whatever the caller does
        // next.
        WebElement element = findElement(dialogName, "click dialog window, true", "");
        if (element != null) {
            clickWebElement(element);
        } else {
            doMessageLog("FAILED", dialogName, "click dialog window, true", "");
        }
    }

    /**
     * Clicks a button in a dialog in the application.
     * <p>
     * Throws error if such a button cannot be found.
     */
    public void clickDialogButton(String button) {
        getDriver().findElement(By.id(button)).click();
    }

    /**
     * Clicks a checkbox in a dialog in the application.
     * <p>
     * Throws error if such a checkbox cannot be found.
     */
    public void clickDialogCheckbox(String checkboxId) {
        getDriver().findElement(By.id(checkboxId)).click();
    }

    /**
     * Set a variable with a value.
     */
    public void setVariable(String id, String value) {
        WebElement webElement = getDriver().findElement(By.id(id));
        webElement.clear();
        webElement.sendKeys(value);
    }

    /**
     * Clicks the OK button in the dialog WebElement on the application.
     */
    public void clickOK() {
        // Both clickOK and clickCancel first select the dialog with id delete_confirm_form, so
        // they only work for that dialog.
        selectDialog("delete_confirm_form");
        fButton.click("ok_button");
    }

    /**
     * Clicks the Cancel button in the dialog WebElement on the application.
     */
    public void clickCancel() {
        selectDialog("delete_confirm_form");
        fButton.click("cancel_button");
    }

    /**
     * Types the given String to the alert box in the application.
     */
    public void typeInAlertBox(String value) {
        new Modal().respond(value);
    }

    /**
     * Clicks the OK button in the alert box WebElement on the application.
     */
    public void clickAlertBoxOK() {
        new Modal().accept();
        // The success entry is logged after accept returns, so it is never logged when accept
        // throws.
        doMessageLog("SUCCESS", "ok button", "click dialog button, true", "");
    }

    /**
     * Clicks the Cancel button in the alert box WebElement on the application.
     */
    public void clickAlertBoxCancel() {
        new Modal().dismiss();
        doMessageLog("SUCCESS", "cancel button", "click dialog button, true", "");
    }

    /**
     * Clicks the OK button in the alert box WebElement on the application, if the modal window is present.
     */
    public void clickAlertBoxOKIfExists() {
        // With no modal present, this only writes a debug entry and does not fail.
        if (new Modal().exists()) {
            clickAlertBoxOK();
        } else {
            doMessageLog("DEBUG", "Modal window", "not present", "");
        }
    }

}
