/*
 * Switches the driver to the window handle held in TestEnvironment and records the current frame
 * there.
 */
package com.brasario.pageobject.core;

public class WindowControls extends Common {
	
	protected void parentWindow() {
		getDriver().switchTo().window(getCurrentWindow());
	}
	
	
	protected void setCurrentFrame(String frame) {
		TestEnvironment.get().setCurrentFrame(frame);
	}
}
