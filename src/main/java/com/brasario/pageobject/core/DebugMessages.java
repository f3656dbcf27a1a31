/*
 * Holds the type and label strings passed to MessageLogger. A type string reads "label,flag": the
 * text before the comma is printed, and a message is printed only when the whole string contains
 * "true" and the debug property is "true". Strings without a comma serve as field or list labels.
 */
package com.brasario.pageobject.core;

public interface DebugMessages {
	String DEBUG_INFO = "debug info,true";
	
	String SET_FIELD = "set field,true";
	
	String SET_CHECKBOX = "set checkbox,true";

	String SET_SELECT = "set select box,true";

	String SELECT_LIST_BOX = "select list value,true"; 
	
	String CLICK_MENU = "click menu,true";
	
	String CLICK_ITEM = "click item,true";
	
	String DOUBLE_CLICK_ITEM = "double click item,true";
	
	String CLICK_BUTTON = "click button,true";
	
	String CLICK_FORM_LINK = "click form link,true";	
	
	String CLICK_DIALOG_WINDOW = "click dialog window, true";
	
	String CLICK_DIALOG_BUTTON = "click dialog button, true";

	String GET_BUTTON = "get button,false";
	
	String GET_ROW = "get row,true";
	
	String GET_FIELD = "get field,false";
	
	String TREE_LOOKUP = "tree lookup,false";
	
	String ASSERT = "assert,true"; 
	
	String VERiFY = "verify,true";

	String DEBUG_RELATED_LIST = "related list";
	
	String DEBUG_LIST = "list";
	
	String DEBUG_FIELD_EQUALS = "field equals";
	
	//Used for get field message to indicate whether to debug to console
	String GET_FIELD_MESSAGE = "get field message,false";
	
	String DEBUG_PRESENT = "present";
	
	String DEBUG_NOT_PRESENT = "not present";
	
	String DEBUG_CHECKED = "checked";
	
	String DEBUG_NOT_CHECKED = "not checked";
	
	String TEXT_PRESENT = "text present";
	
	String TEXT_ABSENT = "text absent";
	
	String DEBUG_SELECT_BOX = "select box";
	
	/**
	 * Filled as label, field and value, for example "set field: 'name' to value: 'Bob'".
	 */
	String DEBUG_CONSOLE = "%s: '%s' to value: '%s'";
	
	String DEBUG_CONSOLE_NO_VALUE = "%s: '%s'";
}
