import com.brasario.pageobject.core.TestEnvironment;
import com.brasario.pageobject.elements.WebPage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Example: starts the test environment from conf/, launches Chrome and drives the bundled
 * sample page through a page object. The page is served on the port of sfdc.appurl.
 */
public class SampleExample {
    public static void main(String[] args) throws Exception {
        TestEnvironment env = new TestEnvironment();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(env.getDefaultUrl()).getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] page = Files.readAllBytes(Paths.get("example", "sample.html"));
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        env.start();
        try {
            env.launchBrower();
            GreetingPage page = new GreetingPage();
            page.open("sample.html");
            page.greet("World");
            System.out.println("The page says: " + page.getGreeting());
        } finally {
            env.stop();
            server.stop(0);
        }
    }
}

/**
 * A page object for example/sample.html.
 */
class GreetingPage extends WebPage {
    public void greet(String name) {
        field.setTextField("name", name);
        button.click("greet");
    }

    public String getGreeting() {
        return valueFetcher.getInnerText("greeting");
    }
}
