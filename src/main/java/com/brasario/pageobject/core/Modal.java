package com.brasario.pageobject.core;

import org.openqa.selenium.Alert;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.WebDriverException;

public class Modal{

    /**
     * True when an alert box is active, otherwise false
     * @return
     */
    public boolean exists(){
		// Switching to the alert throws when none is open, so the exception itself is the test.
		try {
			TestEnvironment.getDriver().switchTo().alert();
			return true;
		} catch (NoAlertPresentException a) {
			return false;
		} catch (WebDriverException w) {
			return false;
		}
    }

    /**
     * Getter method for the text presented in an alert box
     * @return The text shown in the alert
     */
    public String getText(){
        return getAlert().getText();
    }

    /**
     * Clicks the "No" button of an alert
     */
    public void dismiss(){
        getAlert().dismiss();
    }

    /**
     * Clicks the "Yes" button of an alert
     */
    public void accept(){
        getAlert().accept();
    }

    /**
     * Responds to an alert that expects user input
     * Sends the given string to the popup input
     * @param response
     */
    public void respond(String response){
        getAlert().sendKeys(response);
    }

    /**
     * Simple method for getting the active alert
     * @return
     */
    private Alert getAlert() throws NoAlertPresentException {
        return TestEnvironment.getDriver().switchTo().alert();
    }

	/**
	 * Type a given string into the field given in the alert box
	 * @param value
	 */
	public void typeInAlertBox(String value) {
		this.respond(value);
	}

	/**
	 * Click the "OK" button on the alert box
	 */
	public void clickAlertBoxOK() {
		this.accept();
	}

	/**
	 * Click the "Cancel" button on the alert box
	 */
	public void clickAlertBoxCancel() {
		this.dismiss();
	}

	/**
	 * Click the "OK" button on the alert box if present
	 */
	public void clickAlertBoxOKIfExists() {
		// Does nothing when no alert is open, unlike clickAlertBoxOK, which throws.
		if(exists()){
			clickAlertBoxOK();
		}
	}
}
