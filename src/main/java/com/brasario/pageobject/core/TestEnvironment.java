/*
 * Holds the Selenium session for a test run: it reads conf/log4j.properties and
 * conf/application.properties under the basedir system property, registers one current instance,
 * and builds a browser driver chosen by the "browser" property. The intended order is start, which
 * registers and validates the configuration, then launchBrower, which builds the driver and opens
 * the application URL, then stop, which quits the driver and unregisters. The driver and the
 * Firefox profile are static and shared by every instance, while the Selenium wrapper, frame,
 * window and timeout belong to the instance. URL and credential keys are prefixed by the
 * build_type system property.
 */
package com.brasario.pageobject.core;

import java.io.File;
import java.io.FileReader;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverBackedSelenium;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.firefox.FirefoxBinary;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.testng.Reporter;

public final class TestEnvironment {
	public static String   basedir = ".";
    static {
        // Static initialisers run in textual order, so log4j is configured here before the logger
        // below is created, and appConfFileLoc below already sees the overridden basedir.
        basedir = System.getProperty("basedir", ".");
        PropertyConfigurator.configure(basedir + "/conf/log4j.properties");
    }
	private static Logger logger = Logger.getLogger(TestEnvironment.class);
	/**
	 * With no build_type set, getDefaultUrl reads the key "sfdc.appurl".
	 */
	private static final String PROPERTY_PREFIX=System.getProperty("build_type","sfdc");
	/**
	 * The instance registered by start and returned by get; it is null before start and after
	 * stop.
	 */
	private static TestEnvironment fCurrent = null;
	private static String appConfFileLoc = basedir + "/conf/application.properties";
	/**
	 * Loaded when the instance is built, so a missing or unreadable file makes the constructor
	 * throw.
	 */
	private final Properties fProps=loadProperties();
	
	/**
	 * Static, so getDriver and Wait see it without an instance; initDriver sets it and
	 * disposeDriver clears it.
	 */
	private static WebDriver fDriver;
	private WebDriverBackedSelenium fSelenium;
	/**
	 * Stays null until setFirefoxBrowserSettings runs; a null profile is passed to FirefoxDriver
	 * as is.
	 */
	private static FirefoxProfile fFirefoxProfile = null;
	private String fCurrentFrame;
	private String fCurrentWindow;
	private int fTimeout;

	/**
	 * Fails if another environment is still registered; stop() must run first. A failed check
	 * leaves no environment registered.
	 */
	public synchronized void start(){
		logger.info("Starting the Test Environment...");
		if (fCurrent != null) {
			throw new RuntimeException("Environment already active");
		}
		try {
			// The instance is registered before the check, so get() already returns it while
			// checkEnvironment runs.
			fCurrent = this;
			checkEnvironment();
		} catch (RuntimeException e) {
			fCurrent = null;
			throw e;
		}
		logger.info("Environment setup is done!!!");
	}
	
	public synchronized void stop() {
		try {
			// The finally block unregisters even if quitting the driver throws, so start can run
			// again.
			disposeDriver();
		} finally {
			fCurrent = null;
		}
	}
	
	public void launchBrower(){
		initDriver();
		// openDefaultUrl uses the driver and the Selenium wrapper, so initDriver must run first.
		openDefaultUrl();
	}
	
	public static TestEnvironment get() {
		return fCurrent;
	}
	
	protected void checkEnvironment() throws RuntimeException {
		logger.info("Fetching Browser Properties.");
		String browser=fProps.getProperty("browser");
		// A missing "browser" key counts as no browser.
		if (browser == null || browser.isEmpty() || "none".equalsIgnoreCase(browser)) {
			throw new RuntimeException("Selenium environment not available");
		}
		// The URL is null when "<prefix>.appurl" is absent from the file.
		logger.info("Default URL: " + getDefaultUrl());
		if (null == getDefaultUrl()) {
			throw new RuntimeException("No target URL set or found"
					+ " - make sure you have an instance running" + " on a well known port or that you"
					+ " specify the URL");
		}
	}
	
	protected void initDriver() {
		logger.info("Initializing Driver.");
		String browser=fProps.getProperty("browser");
		// The browser name is matched ignoring case; an absent or unknown name ends in
		// InvalidParameterException.
		if ("firefox".equalsIgnoreCase(browser)) {
			initFirefoxDriver();
		} else if ("ie".equalsIgnoreCase(browser)) {
			fSelenium = new WebDriverBackedSelenium(new InternetExplorerDriver(), getDefaultUrl());
			fDriver = fSelenium.getWrappedDriver();
		} else if ("chrome".equalsIgnoreCase(browser)){
			initChromeDriver();
		} else{
			throw new InvalidParameterException("unknown browser: " + browser);
		}
		for (String handle : fDriver.getWindowHandles()) {
			fCurrentWindow = handle; // taking the last handle is good enough
		}
		// "timeout" is in seconds, so "30" gives a 30-second implicit wait; a missing or
		// non-numeric value makes parseInt throw.
		fTimeout=Integer.parseInt(fProps.getProperty("timeout"));
		fDriver.manage().timeouts().implicitlyWait(fTimeout, TimeUnit.SECONDS);
		fDriver.manage().window().maximize();
		logger.info("Global Timeout is Set to " + fTimeout + " seconds");
	}
	
	protected void disposeDriver() {
		// Both guards let this run when no driver was built; the fields are then only reset.
		if (fSelenium != null) {
			fSelenium.stop();
		}
		if (fDriver != null) {
			fDriver.quit();
		}
        // reset selenium, driver and the related state
        fSelenium = null;
        fDriver = null;
        fCurrentFrame = null;
        fCurrentWindow = null;
        fTimeout = 0;
        logger.info("Stopping Driver and Resetting global Params");
	}
	
	protected void openDefaultUrl() {
		logger.info("Opening the Base URL..");
		getDriver().get(getDefaultUrl());
		getSelenium().windowMaximize();
		try {
			// A fixed 10-second pause follows each load; an interrupt is rethrown as a
			// RuntimeException.
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
	
	public String getDefaultUrl() {
		return getProperty(PROPERTY_PREFIX+".appurl");
	}
	
	public String getUserName() {
		return getProperty(PROPERTY_PREFIX+".username");
	}
	
	public String getUserPassword() {
		return getProperty(PROPERTY_PREFIX+".password");
	}
	
	private Properties loadProperties(){
		logger.info("Reading Properties File : " + appConfFileLoc);
		Properties props = new Properties();
		try (FileReader reader = new FileReader(appConfFileLoc)) {
			props.load(reader);
		} catch (Exception e) {
			// Any failure, including a missing file, keeps only the message of the cause.
			throw new RuntimeException("Failed to read the file : "
					+ e.getLocalizedMessage());
		}
		return props;
	}
	
	private void initFirefoxDriver() {
		logger.info("Driver is set to Firefox.");
		FirefoxBinary binary = new FirefoxBinary();
		FirefoxDriver driver = new FirefoxDriver(binary, fFirefoxProfile);
		fSelenium = new WebDriverBackedSelenium(driver, getDefaultUrl());
		fDriver = fSelenium.getWrappedDriver();
	}
	
	/**
	 * Settings accumulate across calls until resetFirefoxBrowserSettings drops the profile.
	 * Integer and Boolean values become typed preferences and everything else becomes a string, so
	 * 5 becomes an int preference while 5L becomes "5".
	 */
	public synchronized static void setFirefoxBrowserSettings(Map<String, Object> settings) {
		if (fFirefoxProfile == null) {
			fFirefoxProfile = new FirefoxProfile();
		}
		String key;
		Object value;
		String sValue;
		for (Iterator<String> iterator = settings.keySet().iterator(); iterator.hasNext();) {
			key = iterator.next();
			value = settings.get(key);
			Reporter.log("Setting firefox profile property:" + key + "=" + value);
			if (value instanceof Integer) {
				fFirefoxProfile.setPreference(key, ((Integer) value).intValue());
			} else if (value instanceof Boolean) {
				fFirefoxProfile.setPreference(key, ((Boolean) value).booleanValue());
			} else {
				sValue = value == null ? null : value.toString();
				fFirefoxProfile.setPreference(key, sValue);
			}
		}
	}
	
	public synchronized static void resetFirefoxBrowserSettings() {
		Reporter.log("Reset firefox profile...");
		// Later Firefox drivers get a null profile until new settings are applied.
		fFirefoxProfile = null;
	}
	
	private void initChromeDriver(){
		logger.info("Driver is set to Chrome.");
		// An explicit webdriver.chrome.driver wins; otherwise the path is user.home followed
		// directly by "chromepath", which therefore must start with a separator, e.g.
		// "/drivers/chromedriver".
		String chromeDriverLocation = System.getProperty("webdriver.chrome.driver");
		if (null == chromeDriverLocation || chromeDriverLocation.isEmpty()) {
			chromeDriverLocation = System.getProperty("user.home") + getProperty("chromepath");
			logger.info("webdriver.chrome.driver not specified, attempting to use: " + chromeDriverLocation);
			// Storing the derived path lets ChromeDriver locate the executable and skips this
			// branch on later launches.
			System.setProperty("webdriver.chrome.driver", chromeDriverLocation);
		}
		File chromeDriverExecutable = new File(chromeDriverLocation);
		if (!chromeDriverExecutable.exists()) {
			throw new RuntimeException("webdriver.chrome.driver not found: " + chromeDriverLocation);
		}
		DesiredCapabilities capabilities = DesiredCapabilities.chrome();
		capabilities.setCapability("chrome.switches", Arrays.asList("--start-maximized"));
		fSelenium = new WebDriverBackedSelenium(new ChromeDriver(capabilities), getDefaultUrl());
		fDriver = fSelenium.getWrappedDriver();
	}
	
	public String getProperty(String key){
		return fProps.getProperty(key);
	}
	
	public void setProperty(String key, String value){
		// Changes only the in-memory copy, which the URL and credential getters then read.
		fProps.setProperty(key, value);
	}
	
	public static WebDriver getDriver() {
        return fDriver;
    }
	
	public WebDriverBackedSelenium getSelenium() {
        return fSelenium;
    }
	
	public String getCurrentWindow() {
        return fCurrentWindow;
    }

	public int getTimeout() {
        return fTimeout;
    }

    public void setTimeout(int timeOut) {
        // Needs a live driver, since getDriver returns null otherwise; the driver is updated
        // before the field.
        getDriver().manage().timeouts().implicitlyWait(timeOut, TimeUnit.SECONDS);
        fTimeout = timeOut;
    }

    public void setCurrentFrame(String frame) {
        this.fCurrentFrame = frame;
    }

    public String getCurrentFrame() {
        return fCurrentFrame;
    }

    public boolean isInternetExplorer() {
        // The classes are compared exactly, so a subclass of the driver does not match.
        return fDriver.getClass().equals(InternetExplorerDriver.class);
    }

    public boolean isFirefox() {
        return fDriver.getClass().equals(FirefoxDriver.class);
    }
}
