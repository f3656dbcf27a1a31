package com.brasario.pageobject.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;

public class Screenshot {
	
	/**
	 * Read once when the class loads; takeScreenshot uses the driver TestEnvironment holds when called.
	 */
	public static  WebDriver driver = TestEnvironment.getDriver(); 
	
	/**
	 * Take screenshot and store it as a PNG file
	 * 
	 * @param filepath - path of the target file, without the ".png" extension
	 * @return File, or null if the screenshot could not be saved
	 */
	public static File takeScreenshot(String filepath) {
		TakesScreenshot takesScreenshot = (TakesScreenshot) TestEnvironment.getDriver(); // Driver object
		// A driver that does not implement TakesScreenshot fails the cast above with
		// ClassCastException; only a null driver reaches this check.
		if(takesScreenshot == null) return null;
		// Call method to capture screenshot
		byte[] screenshotAsPngBytes = takesScreenshot.getScreenshotAs(OutputType.BYTES);
		// Copy files to specific location
		File targetFile = new File(filepath+ ".png");
		try {
			saveScreenshot(targetFile, screenshotAsPngBytes);
		} catch (IOException e) {		
			// A write failure is swallowed and reported only by the null return.
			return null;
		}
		return targetFile;
	}
	
	protected static void saveScreenshot(File target, byte[] screenshotAsPngBytes)
			throws IOException {
		try (OutputStream os = new FileOutputStream(target)) {
			os.write(screenshotAsPngBytes);
		}
	}
}
