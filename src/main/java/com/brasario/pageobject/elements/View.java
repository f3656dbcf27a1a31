package com.brasario.pageobject.elements;

import com.brasario.pageobject.core.Framework;

/**
 * Provides methods for handling elements not defined by the library.
 * <p>
 * This is the place to put custom element methods.
 */
public class View extends Framework {
}
