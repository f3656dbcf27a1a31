/*
 * Prints timestamped result lines to standard output. doMessageLog builds the text from a
 * "label,flag" type string and prints only when the flag and the debug property allow it; row adds
 * the time, the result and the current timeout.
 */
package com.brasario.pageobject.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MessageLogger {
	
	private MessageLogger() {
		
	}
	
	protected static void doMessageLog(String aResult, String field, String type, String value) {
		TestEnvironment env = TestEnvironment.get();

		if ((type != null) && (type.contains("true") && (env.getProperty("debug").equals("true")))) {
			if ("".equals(value))
				value = String.format(DebugMessages.DEBUG_CONSOLE_NO_VALUE, type.substring(0, type.indexOf(",")), field);
			else
				value = String.format(DebugMessages.DEBUG_CONSOLE, type.substring(0, type.indexOf(",")), field, value);
			
			if("".equals(field))
				value = value.replace(":  "," ");
			
			// With an empty field, "set field: '' to value: 'Bob'" becomes "set field to value:
			// 'Bob'".
			value = value.replace(": ''", "");
			row(aResult, value);
		}
	}
	
	protected static void doMessageLog(String aResult, String table, String field, String type, String value) {
		// Logged as by the four-argument form; table is never used.
		doMessageLog(aResult, field, type, value);
	}
	
	public static void row(String aResult, String message) {
		String dateNow = "";
		
		// An empty or null result prints nothing.
		if ("".equals(aResult) || (aResult == null))
			return;
					
		Calendar currentDate = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		dateNow = formatter.format(currentDate.getTime());
		
		TestEnvironment env = TestEnvironment.get();
		// Results containing "TEST " omit the timeout; without a TestEnvironment the timeout
		// prints as 0.
		if (aResult.indexOf("TEST ") == -1) {
			if (env != null) 
				System.out.println("[" + dateNow + "][" + aResult + "]" + "[" + TestEnvironment.get().getTimeout() + "]: " + message);
			else
				System.out.println("[" + dateNow + "][" + aResult + "]" + "[0]: " + message);
		}
		else
			System.out.println("[" + dateNow + "][" + aResult + "]" + ": " + message);
	}
}
