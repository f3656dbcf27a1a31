package com.brasario.testdriver;

import com.brasario.utils.AutTestListener;
import com.thoughtworks.selenium.webdriven.WebDriverBackedSelenium;

import java.io.File;
import java.io.FileReader;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.firefox.FirefoxBinary;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.testng.Reporter;

public final class Application {
	/**
	 * log4j logger
	 */
	private static Logger logger = Logger.getLogger(Application.class);
	
	/**
	 * Replaced in the static block by the basedir system property, falling back to ".".
	 */
	public static String basedir = ".";

	private static Application app = null;
	private static WebDriver webDriver;
	private WebDriverBackedSelenium wdSelenium;
	private static FirefoxProfile firefoxProfile = null;
	private String currentFrame;
	private String currentWindow;
	private int timeout;



	/**
	 * Prefix for environment-related properties.
	 */
	private static String PROPERTY_PREFIX = "sfdc";


	private static String appConfFileLoc ;

	/**
	 * Loaded once per class load and shared by every instance. setProperty changes it for all of
	 * them.
	 */
	private static final Properties props = new Properties();
	static {
        // initial setup of selenium environment

        basedir = System.getProperty("basedir", ".");
        // The logger field is declared above this block and static initializers run in textual
        // order, so logging works here.
        PropertyConfigurator.configure(basedir + "/conf/log4j.properties");
		// The prefix picks the key set. For example, build_type=qa makes getDefaultUrl read
		// qa.appurl.
		PROPERTY_PREFIX = System.getProperty("build_type", "sfdc");

		// Get Properties from Conf
		appConfFileLoc = basedir + "/conf/application.properties";
		logger.info("Reading Properties File : " + appConfFileLoc);
		try (FileReader reader = new FileReader(appConfFileLoc)) {
			props.load(reader);
		} catch (Exception e) {
			// A failure here aborts class initialization, so no Application can be used.
			throw new RuntimeException("Failed to read the file : " + e.getLocalizedMessage());
		}
	}

	/**
	 * Start this test environment.
	 * and select this as current environment
	 */
	public synchronized void start () {
		logger.info("Starting the Test Environment...");
		
		if(app != null)
			throw new RuntimeException("Environment already active");
		
		try {
			// app is set before the check runs, and cleared again if the check throws.
			app = this;
			checkEnvironment();
		} catch (RuntimeException e) {
			app = null;
			throw e;
		}
		logger.info("Environment setup is done!!!");
	}

	/**
	 * Stop this test environment and de-select this as current environment.
	 */
	public synchronized void stop () {
		try {
			disposeDriver();
		}
		finally {
			// Runs even if disposing the driver throws, so start can be called again.
			app = null;
		}		
	}
	
	
	public void launchBrower()
	{
		initDriver();
		openDefaultUrl();
	}

	/**
	 * return App instance for operations on it
	 * @return returns app for interacting with browser.
	 */
	public static Application get () {
		return app;
	}
	
	/**
	 * Check the test environment for readiness (correctly set up in
	 * properties file and/or running Selenium server.
	 * @throws RuntimeException thrown if the environment is not found or not correctly set up.
	 */
	protected void checkEnvironment () throws RuntimeException {
		logger.info("Fetching Browser Properties.");
		String browser = props.getProperty("browser");
		System.out.println("BROWSER : " +browser);
		// A missing browser key counts as no browser.
		if (browser == null || browser.isEmpty() || "none".equalsIgnoreCase(browser))
			throw new RuntimeException("Selenium environment not available");

		logger.info("Default URL: " + getDefaultUrl());
		if (getDefaultUrl() == null)
			throw new RuntimeException("No target URL set or found - make sure you have an instance running on a well known port or that you specify the URL");
	}

	/**
	 * Initialize the WebDriver instance based on properties
	 */
	protected void initDriver () {

		logger.info("Initializing Driver.");
		String browser = props.getProperty("browser");

		if ("firefox".equalsIgnoreCase(browser)) {
			initFirefoxDriver();
		}
		else if ("ie".equalsIgnoreCase(browser)) {
			wdSelenium = new WebDriverBackedSelenium(new InternetExplorerDriver(), getDefaultUrl());
			// IE is wrapped here directly. Firefox and Chrome go through their own init methods,
			// which also set both wdSelenium and webDriver.
			webDriver = wdSelenium.getWrappedDriver();
		}
		else if ("chrome".equalsIgnoreCase(browser)) {
			initChromeDriver();
		}
		else {
			throw new InvalidParameterException("unknown browser: " + browser);
		}
		// Keeps the last handle in iteration order.
		for (String s : webDriver.getWindowHandles()) {
			currentWindow = s;
		}
		// The timeout key must be an integer number of seconds. A missing or non-numeric value
		// throws NumberFormatException before the wait is applied.
		timeout = Integer.parseInt(props.getProperty("timeout"));
		webDriver.manage().timeouts().implicitlyWait(timeout, TimeUnit.SECONDS);
        webDriver.manage().window().maximize();
        logger.info("Global Timeout is Set to " + timeout + " seconds");

        logger.info("Initializing the Test Listener..");
        // A listener failure is only logged, so the driver stays usable.
        try {
        	AutTestListener listener = new AutTestListener();
			listener.createFailedXmlTemplate(basedir+"/result/failed/testng-failed.xml");
		} catch(Exception e)
		{
			logger.error("Automation Test Listener Initialization Failed", e);
		}

	}

	protected void disposeDriver () {
		// Both references are checked, so dispose also works after a partial or failed initDriver.
		if (wdSelenium != null)
			wdSelenium.stop();
		if (webDriver != null)
			webDriver.quit();
		wdSelenium = null;
		webDriver = null;
		currentFrame = null;
		currentWindow = null;
		timeout = 0;
		logger.info("Stopping Driver and Resetting global Params");
	}

	protected void openDefaultUrl () {
		logger.info("Opening the Base URL..");
		getDriver().get(getDefaultUrl());
		getSelenium().windowMaximize();

		try {
			// A fixed 10-second pause after the first load. An interrupt is rethrown as
			// RuntimeException.
			Thread.sleep(10000); //metoring load
		}
		catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * access for env property
	 * @return property value
	 */
	public String getDefaultUrl () {
		return getProperty(PROPERTY_PREFIX + ".appurl");
	}

	/**
	 * returns username corresponding to the current environment
	 * @return user name
	 */
	public String getUserName() {
		return getProperty(PROPERTY_PREFIX + ".username");
	}

	/**
	 * returns password corresponding to the current environment
	 * @return password
	 */
	public String getUserPassword() {
		return getProperty(PROPERTY_PREFIX + ".password");
	}

	/**
	 * Initializes a FireFox driver.
	 */
	private void initFirefoxDriver () {
		logger.info("Driver is set to Firefox.");
		final FirefoxBinary binary = new FirefoxBinary();
		// firefoxProfile may be null here when no settings were applied.
		FirefoxDriver fdriver = new FirefoxDriver(binary, firefoxProfile);

		wdSelenium = new WebDriverBackedSelenium(fdriver, getDefaultUrl());
		webDriver = wdSelenium.getWrappedDriver();
	}

	/**
	 * Sets the Firefox browser setings.
	 * It's sticky (sticks to every Firefox child thread per suite)
	 * Use resetFirefoxBrowserSettings to unset during a suite run
	 * @param settings values
	 */
	public synchronized static void setFirefoxBrowserSettings(Map<String, Object> settings) {
		// Settings accumulate across calls on one shared profile until resetFirefoxBrowserSettings
		// is called. Only drivers created afterwards pick them up.
		if (null == firefoxProfile) {
			firefoxProfile = new FirefoxProfile();
		}

		for (String key : settings.keySet()) {
			Object value = settings.get(key);
			Reporter.log("Setting firefox profile property:" + key + "=" + value);
			// Only Integer and Boolean keep their type. Long, Double and any other object are
			// passed as their toString text, and null is passed as a null string.
			if (value instanceof Integer) {
				firefoxProfile.setPreference(key, ((Integer) value).intValue());
			} else if (value instanceof Boolean) {
				firefoxProfile.setPreference(key, ((Boolean) value).booleanValue());
			} else {
				String sValue = (null == value) ? null : value.toString();
				firefoxProfile.setPreference(key, sValue);
			}
		}
	}

	/**
	 * resets the Firefox browser settings.
	 */
	public synchronized static void resetFirefoxBrowserSettings() {
		Reporter.log("Reset firefox profile...");
		firefoxProfile = null;
	}
	/**
	 * Initializes a Chrome driver.
	 */
	private void initChromeDriver () {
		logger.info("Driver is set to Chrome.");
		String chromeDriverLocation = System.getProperty("webdriver.chrome.driver");
		// An explicit webdriver.chrome.driver system property wins. The chromepath fallback is
		// written back to it, so later launches reuse it.
		if (chromeDriverLocation == null || chromeDriverLocation.isEmpty()) {
			chromeDriverLocation = getProperty("chromepath");
			logger.info("webdriver.chrome.driver not specified, attempting to use: " + chromeDriverLocation);
			System.setProperty("webdriver.chrome.driver", chromeDriverLocation);
		}
		File chromeDriverExecutable = new File(chromeDriverLocation);
		// Fails before launching when the resolved path does not exist.
		if (!chromeDriverExecutable.exists()) {
			throw new RuntimeException("webdriver.chrome.driver not found: " + chromeDriverLocation);
		}

		DesiredCapabilities capabilities = DesiredCapabilities.chrome();
		capabilities.setCapability("chrome.switches", Arrays.asList("--start-maximized"));

		wdSelenium = new WebDriverBackedSelenium(new ChromeDriver(capabilities), getDefaultUrl());
		webDriver = wdSelenium.getWrappedDriver();
	}

	/**
	 * Retrieve a property for this environment by name.
	 * @param name of property including "prefix."
	 * @return property value
	 */
	public String getProperty (String name) {
		// Names include the prefix, for example "sfdc.appurl". Unknown names return null.
		return props.getProperty(name);
	}

	/**
	 * Sets the property value
	 * @param key property key
	 * @param value value
	 */
	public void setProperty(String key, String value) {
		props.setProperty(key, value);
	}

	/**
	 * Access to the Selenium environment's WebDriver 
	 * @return <code>WebDriver</code> object from selenium server
	 */
	public static WebDriver getDriver () {
		return webDriver;
	}

	/**
	 * Access to the Selenium environment's Selenium RC interface.
	 * @return <code>WebDriverBackedSelenium</code> command object from selenium server
	 */
	public WebDriverBackedSelenium getSelenium () {
		return wdSelenium;
	}


	/**
	 * Identifies the current browser window being used.
	 * @return String name is window name is given or String is an alphanumeric randomized character
	 * which is generated by selenium for identifying the current window
	 */
	public String getCurrentWindow() {
		return currentWindow;
	}
	
	 /**
	  * getter for timeout value in seconds
	  * @return timeout in seconds
	  */
	 public int getTimeout() {
		    return timeout;
	 }

	/**
	 * Setter for global timeout in seconds
	 * @param timeOut
	 */
	 public void setTimeout(int timeOut) {
		 // Requires an initialized driver. The wait is applied before the stored value changes.
		 getDriver().manage().timeouts().implicitlyWait(timeOut, TimeUnit.SECONDS);
		 this.timeout = timeOut;
	 }

	/**
	 * Setter for currentFrame
	 * @param frame name of iframe
	 */
	 public void setCurrentFrame(String frame) {
		 currentFrame=frame;
	 }

	/**
	  * Getter for currentFrame
	  * @return frame
	  */
	 public String getCurrentFrame() {
		 return currentFrame;
	 }


	/**
	 * Is the current driver an instance of IE driver
	 * @return boolean
	 */
	public boolean isInternetExplorer () {
		 // This is an exact class match, so a subclass of InternetExplorerDriver returns false. It
		 // requires a launched driver.
		 return webDriver.getClass().equals(InternetExplorerDriver.class);
	}

	/**
	 * Is the current driver an instance of Firefox driver
	 * @return boolean
	 */
	public boolean isFirefox () {
		return webDriver.getClass().equals(FirefoxDriver.class);
	}
}
