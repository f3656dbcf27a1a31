/*
 * Reads values from located elements: attributes, select-box options and table rows.
 * getValueInListRow copies a table's body cells into string arrays with getTableContents, then
 * looks for the first row holding the given values in order, logging SUCCESS or FAILED through
 * Common's logger.
 */
package com.brasario.pageobject.core;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.testng.Assert;

public class GetControls extends Common {
	/**
	 * The pseudo-attribute "text" reads the visible text; any other name reads that HTML
	 * attribute. Both results are trimmed.
	 */
	protected String getAttribute(WebElement webelement, String attribute) {
		if ("text".equalsIgnoreCase(attribute))
			return webelement.getText().trim();
		else 
			return webelement.getAttribute(attribute).trim();
	}
	
	/**
	 * Matches options by visible text or value attribute, polling up to timeOut times a second
	 * apart; on timeout it logs FAILED and TestNG's Assert.fail throws.
	 */
	protected WebElement getSelectElement(WebElement select, String value, int timeOut) {
		for (int i = 0; i < timeOut; i++) {
			List<WebElement> options = select.findElements(By.tagName("option"));
			for (WebElement option : options) {
				if ((option.getText().equals(value)) || (option.getAttribute("value").equals(value))) {
					doMessageLog("SUCCESS", "select box", "select list value,true", value);
					return option;
				}
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		doMessageLog("FAILED", "select box", "select list value,true", value);
		Assert.fail("timeout");
		return null;
	}
	
	protected List<Pair<String, String>> getSelectElementValues(WebElement select, int timeOut) {
		try {
			// Here timeOut is a sleep in milliseconds before the options are read, not a poll
			// count.
			Thread.sleep(timeOut);
		} catch (InterruptedException e) {
			throw new RuntimeException("Interrupted while sleeping...", e);
		}
		
		List<Pair<String, String>> ret = new ArrayList<Pair<String, String>>();

		List<WebElement> options = select.findElements(By.tagName("option"));
		for (WebElement option : options) {
			// Each pair holds the value attribute on the left and the visible text on the right.
			ret.add(new Pair<String, String>(option.getAttribute("value"), option.getText()));
		}
		return ret;
	}
	
	protected int getValueInListRow(String tableid, String values) {
		ArrayList<String[]> table = getTableContents(tableid);
		String listType;
		// An id containing a dot is logged as a related list, otherwise as a list.
		if (countOccurrences(tableid, '.', 0) == 0) {
			listType = DebugMessages.DEBUG_LIST;
		} else {
			listType = DebugMessages.DEBUG_RELATED_LIST;
		}
        // A values string such as "Bob|Smith" gives matchMax 2 and the split {"Bob","Smith"}.
        int matchMax = countOccurrences(values, '|', 0) + 1;
        // The | has to be escaped because split takes a regular expression
        String[] splitValues = values.split("\\|");

		// Cycle through tables rows
		for (int rowIndex = 0; rowIndex < table.size(); rowIndex ++) {
			String[] tablerow = table.get(rowIndex);
			int matchFound = 0;
            // Cycle through cells in the row
			int foundAt = 0;
            // For the row {"", "Bob", "x", "Smith"}, "Bob" matches first and "Smith" second, so
            // matchFound reaches 2 and row index 0 returns 1; empty cells are skipped.
            for (String cellContent : tablerow) {
                if (cellContent.length() > 0) {
                    // The values in splitValues must be in the cells in that order to be found
                    if (foundAt < splitValues.length && cellContent.equals(splitValues[foundAt])) {
                        // Continue searching after the matched value
                        foundAt++;
                        matchFound++;
                    }
                }
            }
            if(matchFound == matchMax) {
                doMessageLog("SUCCESS", listType, DebugMessages.GET_ROW, values);
                // Returned row numbers are 1-based
				return rowIndex + 1;
			}
		}
		
		doMessageLog("FAILED", listType, DebugMessages.GET_ROW, values);
			
		// No row matched.
		return -1;
	}

	private ArrayList<String[]> getTableContents(String tableid) {
		WebElement table_element = getDriver().findElement(By.id(tableid));
		// Notice the use of the tbody child element
		List<WebElement> tr_collection = table_element.findElements(By.xpath("id('" + tableid + "')/tbody/tr"));

		ArrayList<String[]> tableRowList = new ArrayList<String[]>();
		System.out.println(tableRowList);

		for (WebElement trElement : tr_collection) {
			List<WebElement> td_collection = trElement.findElements(By.xpath("td"));

			// cycle through <td> elements in a row
			ArrayList<String> tableCellList = new ArrayList<String>();
			for (WebElement tdElement : td_collection) {
				tableCellList.add(tdElement.getText());
			}
			String dataArray[] = tableCellList.toArray(new String[tableCellList.size()]);
			tableRowList.add(dataArray);
		}
		return tableRowList;
	}

	/**
	 * Counts needle from index i onward by recursion; "a.b.c" with '.' gives 2.
	 */
	private int countOccurrences(String haystack, char needle, int i)
	{
	  i = haystack.indexOf(needle, i);
	  return i == -1 ? 0 : 1 + countOccurrences(haystack, needle, i + 1);
	}	
}
