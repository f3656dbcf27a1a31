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

/**
 * Test environment encapsulates physical instance on which the test is running.
 * Test environment correctly sets up selenium for use in this particular enviroment.
 * Make sure access to instance of <code>TestEnvironment</code> is only made
 * /in between/ calls to <code>start()</code> and <code>stop()</code>
 *
 *
 */

@Deprecated
public final class TestEnvironment {

	/**
	 * Execution BaseDir for PC or VNC.
	 */
	public static String basedir = ".";

	/**
	 * log4j logger
	 */
	private static Logger logger;
	
	static {
        // initial setup of selenium environment

        basedir = System.getProperty("basedir", ".");
       
        // basedir is assigned first, so the log4j path and appConfFileLoc below both use the
        // system property value.
        PropertyConfigurator.configure(basedir + "/conf/log4j.properties");
        // The logger is created only after configure. loadProperties runs per instance, after this
        // static block, so it can log.
        logger = Logger.getLogger(TestEnvironment.class);	
	}
	
	/**
	 * Prefix for environment-related properties.
	 */
	private static final String PROPERTY_PREFIX = System.getProperty("build_type", "sfdc");

	/**
	 * Currently active environment
	 */
	private static TestEnvironment fCurrent = null;

	/**
	 * Properties of this test environment
	 */
	private final Properties fProps = loadProperties();

	/**
	 * Selenium environment's WebDriver instance
	 */
	private static WebDriver fDriver;

	/**
	 * Selenium environment's WebDriver - backed Selenium RC instance
	 */
	private WebDriverBackedSelenium fSelenium;

	/**
	 * This static initializer comes after the block that sets basedir, so it sees the system
	 * property value rather than ".".
	 */
	private static String appConfFileLoc = basedir + "/conf/application.properties";


	/** 
	 * If <code>setFirefoxBrowserSettings()<code> has been called, this is a group
	 * of settings to apply to every Firefox profile for a suite
	 */
	private static FirefoxProfile fFirefoxProfile = null;

	/**
	 * name of frame currently in focus
	 */
	private String fCurrentFrame;

	/**
	 * name of the current window in focus
	 */
	private String fCurrentWindow;

	/**
	 * timeout value in seconds for the webdriver
	 */
	private int fTimeout;


	/**
	 * Start this test environment.
	 * and select this as current environment
	 */
	public synchronized void start () {
		logger.info("Starting the Test Environment...");
		// Only one environment can be active at a time, tracked through the static fCurrent.
		if (fCurrent != null)
			throw new RuntimeException("Environment already active");

		try {
			// fCurrent is set before the check runs, and cleared again if the check throws.
			fCurrent = this;
			checkEnvironment();
		} catch (RuntimeException e) {
			fCurrent = null;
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
			// Cleared even when disposeDriver throws, so another environment can start.
			fCurrent = null;
		}		
	}
	
	
	public void launchBrower()
	{
		initDriver();
		openDefaultUrl();
	}

	/**
	 * return current active environment
	 * @return
	 */
	public static TestEnvironment get () {
		return fCurrent;
	}
	
	/**
	 * Check the test environment for readiness (correctly set up in
	 * properties file and/or running Selenium server.
	 * @throws RuntimeException thrown if the environment is not found or not correctly set up.
	 */
	protected void checkEnvironment () throws RuntimeException {
		
		logger.info("Fetching Browser Properties.");
		String browser = fProps.getProperty("browser");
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
		String browser = fProps.getProperty("browser");

		if ("firefox".equalsIgnoreCase(browser))
			initFirefoxDriver();
		else if ("ie".equalsIgnoreCase(browser)) {
			fSelenium = new WebDriverBackedSelenium(new InternetExplorerDriver(), getDefaultUrl());
			fDriver = fSelenium.getWrappedDriver();
		}
		else if ("chrome".equalsIgnoreCase(browser)) {
			initChromeDriver();
		}
		else
			throw new InvalidParameterException("unknown browser: " + browser);
		
		// Keeps the last handle in iteration order.
		for (String s : fDriver.getWindowHandles())
			fCurrentWindow = s;
		
		// The timeout key must parse as an integer number of seconds. Otherwise
		// NumberFormatException stops initialization after the browser has started.
		fTimeout  = Integer.parseInt(fProps.getProperty("timeout"));
		fDriver.manage().timeouts().implicitlyWait(fTimeout, TimeUnit.SECONDS);
        fDriver.manage().window().maximize();
        logger.info("Global Timeout is Set to " + fTimeout + " seconds");
        
        logger.info("Initializing the Test Listener..");
        // A listener failure is logged and initialization continues.
        try {
        	AutTestListener listener = new AutTestListener();
			listener.createFailedXmlTemplate(basedir+"/result/failed/testng-failed.xml");
		} catch(Exception e)
		{
			logger.error("Automation Test Listener Initialization Failed", e);
		}
        
	}

	protected void disposeDriver () {
		// Null checks allow dispose after a failed or missing initDriver. fDriver is static, so
		// this ends the driver for every instance.
		if (fSelenium != null)
			fSelenium.stop();
		if (fDriver != null)
			fDriver.quit();
		fSelenium = null;
		fDriver = null;
		fCurrentFrame = null;
		fCurrentWindow = null;fTimeout = 0;
		logger.info("Stopping Driver and Resetting global Params");
		
	}

	protected void openDefaultUrl () {
		logger.info("Opening the Base URL..");
		getDriver().get(getDefaultUrl());
		getSelenium().windowMaximize();
		
		try {
			// A fixed 10-second pause after opening the base URL. An interrupt becomes a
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
	public String getUserPassword () {
		return getProperty(PROPERTY_PREFIX + ".password");
	}

	/**
	 * Load properties.
	 * @return properties obtained from the application configuration file
	 */
	private Properties loadProperties () {
		// Get Properties from Conf
				logger.info("Reading Properties File : " + appConfFileLoc);
				// Runs from the field initializer of every new instance, so each instance rereads
				// the file. A read failure makes the constructor throw.
				Properties props = new Properties();
		try (FileReader reader = new FileReader(appConfFileLoc)) {
			props.load(reader);
			return props;
		} catch (Exception e) {
			throw new RuntimeException("Failed to read the file : " + e.getLocalizedMessage());
		}
	}

	/**
	 * Initializes a FireFox driver.
	 */
	private void initFirefoxDriver () {
		logger.info("Driver is set to Firefox.");
		final FirefoxBinary binary = new FirefoxBinary();
		// fFirefoxProfile may be null when no settings were applied.
		FirefoxDriver fdriver = new FirefoxDriver(binary, fFirefoxProfile);
		fSelenium = new WebDriverBackedSelenium(fdriver, getDefaultUrl());
		fDriver = fSelenium.getWrappedDriver();
	}

	/**
	 * Sets the Firefox browser setings.
	 * It's sticky (sticks to every Firefox child thread per suite)
	 * Use resetFirefoxBrowserSettings to unset during a suite run
	 * @param settings values
	 */
	public synchronized static void setFirefoxBrowserSettings(Map<String, Object> settings) {
		// Settings accumulate on one static profile shared by every instance until reset. Only
		// drivers created afterwards use them.
		if (null == fFirefoxProfile) {
			fFirefoxProfile = new FirefoxProfile();
		}

		for (String key : settings.keySet()) {
			Object value = settings.get(key);
			Reporter.log("Setting firefox profile property:" + key + "=" + value);
			// Integer and Boolean keep their type. Every other value goes in as toString text, and
			// null goes in as a null string.
			if (value instanceof Integer) {
				fFirefoxProfile.setPreference(key, ((Integer) value).intValue());
			} else if (value instanceof Boolean) {
				fFirefoxProfile.setPreference(key, ((Boolean) value).booleanValue());
			} else {
				String sValue = (null == value) ? null : value.toString();
				fFirefoxProfile.setPreference(key, sValue);
			}
		}
	}

	/**
	 * resets the Firefox browser settings.
	 */
	public synchronized static void resetFirefoxBrowserSettings() {
		Reporter.log("Reset firefox profile...");
		fFirefoxProfile = null;
	}
	/**
	 * Initializes a Chrome driver.
	 */
	private void initChromeDriver () {
		logger.info("Driver is set to Chrome.");
		String chromeDriverLocation = System.getProperty("webdriver.chrome.driver");
		if (chromeDriverLocation == null || chromeDriverLocation.isEmpty()) {
			
				// The two parts are joined without a separator, so chromepath must begin with one.
				// For example, "/drivers/chromedriver" gives <home>/drivers/chromedriver.
				chromeDriverLocation = System.getProperty("user.home") +  getProperty("chromepath");
			logger.info("webdriver.chrome.driver not specified, attempting to use: " + chromeDriverLocation);
			// Written back so later launches skip this fallback.
			System.setProperty("webdriver.chrome.driver", chromeDriverLocation);
		}
		File chromeDriverExecutable = new File(chromeDriverLocation);
		// Stops before launching Chrome when the resolved file is absent.
		if (!chromeDriverExecutable.exists()) {
			throw new RuntimeException("webdriver.chrome.driver not found: " + chromeDriverLocation);
		}

		DesiredCapabilities capabilities = DesiredCapabilities.chrome();
		capabilities.setCapability("chrome.switches", Arrays.asList("--start-maximized"));
		
		fSelenium = new WebDriverBackedSelenium(new ChromeDriver(capabilities), getDefaultUrl());
		fDriver = fSelenium.getWrappedDriver();
	}

	/**
	 * Retrieve a property for this environment by name.
	 * @param name of property including "prefix."
	 * @return property value
	 */
	public String getProperty (String name) {
		// The name must include the prefix, for example "sfdc.username". Unknown names return
		// null.
		return fProps.getProperty(name);
	}

	/**
	 * Sets the property value
	 * @param key property key
	 * @param value value
	 */
	public void setProperty(String key, String value) {
		// Affects only this instance's properties.
		fProps.setProperty(key, value);
	}

	/**
	 * Access to the Selenium environment's WebDriver 
	 * @return
	 */
	public static WebDriver getDriver () {
		// Static, so every instance sees the driver from the last initDriver, or null after any
		// dispose.
		return fDriver;
	}

	/**
	 * Access to the Selenium environment's Selenium RC interface.
	 * @return
	 */
	public WebDriverBackedSelenium getSelenium () {
		return fSelenium;
	}


	/**
	 * Identifies the current browser window being used.
	 * @return
	 */
	public String getCurrentWindow() {
		return fCurrentWindow;
	}
	
	 /**
	  * getter for timeout value in seconds
	  * @return
	  */
	 public int getTimeout() {
		    return fTimeout;
	 }

	/**
	 * Setter for global timeout
	 * @param timeOut
	 */
	public void setTimeout(int timeOut) {
		// Needs a launched driver. The implicit wait changes first, then the stored value.
		getDriver().manage().timeouts().implicitlyWait(timeOut, TimeUnit.SECONDS);
		this.fTimeout = timeOut;
	}

	/**
	 * Setter for currentFrame
	 * @param frame name of iframe
	 */
	public void setCurrentFrame(String frame){
		fCurrentFrame=frame;
	}

	/**
	  * Getter for currentFrame
	  * @return frame
	  */
	public String getCurrentFrame(){
		return fCurrentFrame;
	}


	/**
	 * Is the current driver an instance of IE driver
	 * @return
	 */
	public boolean isInternetExplorer () {
		// This is an exact class comparison, so subclasses return false. It needs a launched
		// driver.
		return fDriver.getClass().equals(InternetExplorerDriver.class);
	}

	/**
	 * Is the current driver an instance of Firefox driver
	 * @return
	 */
	public boolean isFirefox () {
		return fDriver.getClass().equals(FirefoxDriver.class);
	}


}
