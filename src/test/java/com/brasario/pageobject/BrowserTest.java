/*
 * Serves test pages and shares one browser across the test classes. A local HTTP server answers
 * from the classpath folder /pages, on the port taken from the environment's default URL. Each
 * class's @BeforeClass launches the browser only while TestEnvironment.get() is null, so the first
 * class starts it and later classes reuse it. The server is created only while the static field is
 * null, and the suite-end hook stops the environment and clears that field. printed and failing
 * redirect System.out so tests can check what page objects print.
 */
package com.brasario.pageobject;

import com.brasario.pageobject.core.TestEnvironment;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;

import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeClass;

/**
 * Serves the pages under src/test/resources/pages on the port of sfdc.appurl and shares one
 * browser, launched through TestEnvironment, among the test classes.
 */
public abstract class BrowserTest {
    private static HttpServer server;

    @BeforeClass
    public void launch() throws IOException {
        // A non-null environment is taken to mean a browser is already running; subclasses may
        // override launch to skip this step.
        if (TestEnvironment.get() == null) {
            launchBrowser();
        }
    }

    /** Starts the environment from conf/ and launches Chrome on the served pages. */
    public static TestEnvironment launchBrowser() throws IOException {
        TestEnvironment env = new TestEnvironment();
        if (server == null) {
            // Only the port of the default URL is used, so a default URL with port 8080 binds
            // localhost:8080; a URL with no explicit port gives -1 here.
            server = HttpServer.create(new InetSocketAddress("localhost", URI.create(env.getDefaultUrl()).getPort()), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // The root path maps to index.html and any other path is looked up as is, so
                // /waits.html is read from /pages/waits.html.
                InputStream page = BrowserTest.class.getResourceAsStream("/pages" + (path.equals("/") ? "/index.html" : path));
                if (page == null) {
                    // A length of -1 sends the 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    // A length of 0 selects chunked transfer, so the page is streamed without
                    // knowing its size first.
                    exchange.sendResponseHeaders(200, 0);
                    byte[] buffer = new byte[4096];
                    for (int n; (n = page.read(buffer)) > 0; ) {
                        exchange.getResponseBody().write(buffer, 0, n);
                    }
                }
                exchange.close();
            });
            server.start();
        }
        // The server is already listening here, before launchBrower opens the default URL.
        env.start();
        env.launchBrower();
        return env;
    }

    /**
     * alwaysRun makes cleanup happen even after failures; clearing server lets a later
     * launchBrowser bind the port again.
     */
    @AfterSuite(alwaysRun = true)
    public void stopBrowser() {
        if (TestEnvironment.get() != null) {
            TestEnvironment.get().stop();
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** What the page objects print while the action runs. */
    protected static String printed(Runnable action) {
        // The original stream is restored in finally so output after a throwing action does not
        // keep going into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        // The bytes are decoded with the platform default charset.
        return buffer.toString();
    }

    /** Runs an assertion that must fail and returns what it printed. */
    protected static String failing(Runnable assertion) {
        // An AssertionError ends the action normally; if the assertion passes, the new
        // AssertionError escapes printed, so no output is returned.
        return printed(() -> {
            try {
                assertion.run();
            } catch (AssertionError expected) {
                return;
            }
            throw new AssertionError("the assertion passed");
        });
    }
}
