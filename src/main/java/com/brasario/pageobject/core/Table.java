package com.brasario.pageobject.core;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;

public class Table extends Element {

	/**
	 * @param tableid
	 *            - html id of the table to verify the row data
	 * @param values
	 *            - values pipe line separated. Example if you need to check
	 *            values of CHASE COUNTY,NORFOLK,23251,World|C571 PASSW,Mobile,0002FW302,27
	 *            for it ,param value should like
	 *            "CHASE COUNTY+|+NORFOLK+|+23251+|+World" Note: + denotes
	 *            spaces
	 * @return - row number of the data found in the table - if the data is not
	 *         - found, -1 will be returned.
	 */
	public int getValueInListRow(String tableid, String values) {
		ArrayList<String[]> table = getTableContents(tableid);
		// A table id with no dot is logged as "List", any dot as "Related List".
		String listType = (countOccurrences(tableid, '.', 0) == 0) ? "List"
				: "Related List";
		Report.logInfo("List Type: " + listType);

		// Example: "A|B|C" gives 3 required matches.
		int matchMax = countOccurrences(values, '|', 0) + 1;
		String[] splitValues = values.split("\\|");
		for (int nrow = 0; nrow < table.size(); nrow++) {
			String[] tablerow = table.get(nrow);
			int matchFound = 0;
			int foundAt = 0;
			boolean[] matched = new boolean[splitValues.length];
			for (String cellContent : tablerow) {
				if (cellContent.length() > 0) {
					for (int j = 0; j < splitValues.length; j++) {
						// Counts at most one match per cell and per value, so a row with "A","A","B"
						// does not satisfy "A|B|C".
						if (!matched[j] && cellContent.equals(splitValues[j])) {
							matched[j] = true;
							foundAt = j + 1;
							matchFound++;
							Report.logInfo(foundAt + " " + matchFound);
							break;
						}
					}
				}
			}
			if (matchFound >= matchMax) {
				Report.logInfo("SUCCESS " + listType + ", Row Data :" + values);
				// Row numbers start at 1, and -1 means no row matched.
				return nrow + 1;
			}
		}
		Report.logInfo("FAILED " + listType + ", Row Data :" + values);
		return -1;
	}

	private ArrayList<String[]> getTableContents(String tableid) {
		Report.logInfo("Reading Table Info of table id : " + tableid);
		ArrayList<String[]> tableRowList = new ArrayList<String[]>();
		// Retry reading the rows up to three times when an element goes stale, each time from a
		// fresh lookup and without the rows read before
		for (int attempts = 0; attempts < 3; attempts++) {
			try {
				WebElement table_element = this.getElement(tableid);
				List<WebElement> tr_collection;
				// A slash marks the id as an XPath, and "/tbody/tr" is appended to it; otherwise it is
				// used as the HTML id of a table.
				if (tableid.indexOf("/") != -1) {

					tr_collection = table_element.findElements(By.xpath(tableid
							+ "/tbody/tr"));
				} else {
					tr_collection = table_element.findElements(By
							.xpath("//table[@id='" + tableid + "']/tbody/tr"));
				}
				for (WebElement trElement : tr_collection) {
					List<WebElement> td_collection = trElement
							.findElements(By.tagName("td"));
					ArrayList<String> tableCellList = new ArrayList<String>();
					for (WebElement tdElement : td_collection) {
						tableCellList.add(tdElement.getText());
					}
					String[] dataArray = tableCellList
							.toArray(new String[tableCellList.size()]);
					tableRowList.add(dataArray);
				}
			} catch (StaleElementReferenceException e) {
				tableRowList.clear();
				continue;
			}
			break;
		}
		Report.logInfo("Total Table Size : " + tableRowList.size());
		return tableRowList;
	}

	/**
	 * Counts occurrences of needle from index i onward, one recursive call per match:
	 * countOccurrences("a|b|c", '|', 0) is 2.
	 */
	private int countOccurrences(String haystack, char needle, int i) {
		return (i = haystack.indexOf(needle, i)) == -1 ? 0 : 1
				+ countOccurrences(haystack, needle, i + 1);
	}

}
