package com.brasario.pageobject.core;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

public class Field extends Element {
	protected Field() {}

	/**
	 * Select a checkbox
	 * 
	 * @param field
	 */
	public void selectCheckbox(String field) {
		// A null CHECKED attribute means unchecked, so an already checked box is never clicked
		// off.
		String attributValue = this.getElement(field).getAttribute("CHECKED");
		if (attributValue == null) {
			click(field);
		}
		Report.logInfo("Finished Clicking CheckBox: " + field
				+ " Attribute value: "
				+ this.getElement(field).getAttribute("CHECKED"));
	}

	public boolean isSelected(String field) {
		WebElement webelement = getElement(field);
		if(webelement == null) return false;
		return webelement.isSelected();
	}

	/**
	 * get a text field value
	 * 
	 * @param field
	 * @return
	 */
	public String getTextFieldValue(String field) {
		WebElement fieldElement = getElement(field);
		return fieldElement.getAttribute("value");
	}

	/**
	 * get a text field text
	 * 
	 * @param field
	 * @return
	 */
	public String getTextFieldText(String field) {
		WebElement fieldElement = this.getElement(getElementBy(field));
		return fieldElement.getText();
	}

	/**
	 * set text into a field
	 * 
	 * @param field
	 * @param value
	 */
	public void setTextField(String field, String value) {
		this.setText(field, value);
	}

	/**
	 * focus on a field
	 * 
	 * @param field
	 */
	public void setTextFieldFocus(String field) {
		TestEnvironment.get().getSelenium().focus(field);
	}

	/**
	 * set a select field
	 * 
	 * @param field
	 * @param value
	 */
	public void setSelectField(String field, String value) {
		WebElement ele = getSelectElement(getElement(field), value, IConstants.MAX_ELEMENT_WAIT);
		ele.click();
	}

	protected WebElement getSelectElement(WebElement select, final String value) {
		return getSelectElement(select, value, 10);
	}

	/**
	 * The timeout is not used; options are scanned once, with no waiting.
	 */
	protected WebElement getSelectElement(WebElement select, final String value, int timeOut) {
		List<WebElement> options = select.findElements(By.tagName("option"));
		for (WebElement option : options) {
			// Matches on visible text or the value attribute, and the first matching option wins.
			if (option.getText().equals(value) || option.getAttribute("value").equals(value)) {
				Report.logInfo("Select Option: " + value);
				return option;
			}
		}
		
		// Callers such as setSelectField and assertSelectItemEnabled use the result directly, so
		// no match surfaces as a NullPointerException there.
		return null;
	}

	/**
	 * get selected item of a select field
	 * 
	 * @param field
	 * @return
	 */
	public String getSelected(String field) {
		// Works only with a select found by its id attribute, not with an XPath or other locator;
		// reads the option selected now, by the user or the markup.
		return new Select(getElement(By.xpath(String.format(
				"//select[@id='%s']", field)))).getFirstSelectedOption().getText();
	}

	/**
	 * get all available items of a select field
	 * 
	 * @param select
	 * @return
	 */
	public List<Pair<String, String>> getAllSelected(String select) {
		WebElement weSelect = getElement(select);
		return getAllSelected(weSelect, 10);	
	}

	/**
	 * Returns every option, not only selected ones, as (value, text) pairs in page order; the
	 * timeout is not used.
	 */
	protected List<Pair<String, String>> getAllSelected(WebElement select, int timeOut) {
		List<Pair<String, String>> ret = new ArrayList<>();			
		List<WebElement> options = select.findElements(By.tagName("option"));
		for (WebElement option : options) {
			ret.add(new Pair<String, String> (option.getAttribute("value"),
					option.getText()));
		}
		return ret;
	}

	/**
	 * Returns the selected option's value and text from a dropdown
	 * @param field
	 * @return Pair<String, String>
	 */
	public Pair<String, String> getSelectedValue(String field) {
		WebElement fieldElement = this.getElement(field);
		// The option selected now, or null when none is.
		List<WebElement> selected = new Select(fieldElement).getAllSelectedOptions();
		WebElement option = selected.isEmpty() ? null : selected.get(0);
	    if(null == option) 
	    	return null;
		String value = option.getAttribute("value");
	    String text = option.getText();
	    return new Pair<String, String>(value, text);
	}

	/**
	 * Sets a Boolean checkbox value to true or false
	 * @param field
	 * @param value
	 */
	public void setBooleanField(String field, boolean value) {
		WebElement webElement = getElement(field);
		boolean selected = webElement.isSelected();
		// Clicks only when the state differs, so calling it twice leaves the box in the requested
		// state.
		if(value == selected)
			return;
		webElement.click();
	}
	
	/**
	 * Sets the value for a file input box.
	 * @param field
	 * @param value
	 */
	public void setFileInputField(String field, String value){
		WebElement ele = getElement(field);
		ele.click();
		ele.clear();
		// An empty value only clears the input, with no sendKeys and no second click.
		if (!"".equals(value)) {
			ele.sendKeys(value);
			ele.click();
		}
	}
	
	/**
	 * Sometimes a select component will have it's sub-item enabled under a specific condition.
	 * Use this method to get whether the given option is enabled.
	 * @param field
	 * @param value
	 * @param enabled
	 * @return
	 */
	public boolean assertSelectItemEnabled(String field, String value, boolean enabled) {
		WebElement element = getSelectElement(getElement(field), value);
		Report.logInfo(field + " enabled : " + element.isEnabled() );
		return element.isEnabled();
	}
	
	/**
	 * As an inner, non-static class, each Pair needs an enclosing Field instance.
	 */
	public class Pair<L,R> {
	    private final L left;
	    private final R right;
	    public Pair(L left, R right) {
	        this.left = left;
	        this.right = right;
	    }
	    public L getLeft() { return this.left; }
	    public R getRight() { return this.right; }

	} 

}
