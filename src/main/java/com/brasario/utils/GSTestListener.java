/*
 * A TestNG listener that, on each failed test, creates screenshots/failures under the working
 * directory and saves a screenshot named after the test method.
 */
package com.brasario.utils;

import com.brasario.pageobject.core.Screenshot;

import java.io.File;

import org.testng.ITestResult;
import org.testng.TestListenerAdapter;

public class GSTestListener extends TestListenerAdapter{
	private final String DIR ="screenshots"+File.separator+"failures"+File.separator;

	public void onTestFailure(ITestResult tr){
		new File(DIR).mkdirs();
		Screenshot.takeScreenshot(DIR+tr.getName());
	}
}
