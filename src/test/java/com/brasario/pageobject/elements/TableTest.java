/*
 * Checks getValueInListRow on the people table of controls.html. Values split on '|' must all
 * appear in the row in the given order, rows are counted from 1, and -1 means no row matched.
 */
package com.brasario.pageobject.elements;

import com.brasario.pageobject.BrowserTest;

import org.testng.Assert;
import org.testng.annotations.Test;

public class TableTest extends BrowserTest {

    /** A page object that finds rows of the people table. */
    static class PeoplePage extends WebPage {
        int rowOf(String values) {
            return getValueInListRow("people", values);
        }
    }

    @Test
    public void findsTheRowHoldingTheValuesInOrder() {
        PeoplePage page = new PeoplePage();
        page.open("controls.html");
        Assert.assertEquals(page.rowOf("Ann|Smith|31"), 1);
        Assert.assertEquals(page.rowOf("Bob|Jones|40"), 2);
        // Bob|40 skips Jones, so matched values need not be adjacent.
        Assert.assertEquals(page.rowOf("Bob|40"), 2);
        Assert.assertEquals(page.rowOf("Kiwi|2"), 3);
        // The same values in reverse order do not match.
        Assert.assertEquals(page.rowOf("Smith|Ann"), -1);
        Assert.assertEquals(page.rowOf("Eve"), -1);
    }
}
