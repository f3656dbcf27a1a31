package com.brasario.utils;

import com.brasario.pageobject.BrowserTest;
import com.brasario.pageobject.core.TestEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.testng.Assert;
import org.testng.Reporter;
import org.testng.annotations.Test;

public class GSTestListenerTest extends BrowserTest {

    @Test
    public void savesAScreenshotOfAFailedTest() throws Exception {
        File png = new File("screenshots/failures/savesAScreenshotOfAFailedTest.png");
        png.delete();
        png.getParentFile().delete();
        // what TestNG calls on the registered listener when this test fails
        new GSTestListener().onTestFailure(Reporter.getCurrentTestResult());
        assertPng(png);
        png.delete();
        // a later test class stops the environment and launches its own browser
        TestEnvironment.get().stop();
        launchBrowser();
        new GSTestListener().onTestFailure(Reporter.getCurrentTestResult());
        assertPng(png);
    }

    private static void assertPng(File png) throws Exception {
        byte[] header = Arrays.copyOf(Files.readAllBytes(png.toPath()), 8);
        Assert.assertEquals(header, new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
    }
}
