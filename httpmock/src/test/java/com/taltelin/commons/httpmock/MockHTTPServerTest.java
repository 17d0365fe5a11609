/*
 * Exercises the mock HTTP server built by MockHTTPServerBuilder on a free port: queued responses
 * per URI, a 404 for other URIs, and the final check that reports unused expectations and stops
 * the server. A plain HttpURLConnection client renders each response as "status content-type body"
 * so each exchange fits one assertion.
 */
package com.taltelin.commons.httpmock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;

public class MockHTTPServerTest {

    private int port;

    @Before
    public void findFreePort() throws IOException {
        // Port 0 makes the operating system pick a free port; closing the socket frees it for the
        // mock server, though another process could take it in between.
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        socket.close();
    }

    private String get(String uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + uri).openConnection();
        int status = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream on a 4xx or 5xx status, so those bodies are
        // read from the error stream.
        InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        // \A matches only at the start of input, so next() returns the whole body as one token; an
        // empty body yields no token, hence the hasNext check.
        Scanner scanner = new Scanner(body, "UTF-8").useDelimiter("\\A");
        return status + " " + connection.getContentType() + " " + (scanner.hasNext() ? scanner.next() : "");
    }

    private void assertStopped() throws IOException {
        // Only a refused connection passes; any other IOException propagates and fails the test.
        try {
            get("/");
            fail("the server still answers");
        } catch (ConnectException expected) {
            // stopped
        }
    }

    @Test
    public void answersQueuedResponsesInOrderRepeatingTheLastAnd404ForOtherURIs() throws IOException {
        MockHTTPServerBuilder builder = new MockHTTPServerBuilder();
        builder.createExpectation().withExpectedURI("/items").willReturn("text/plain", "first")
                .willReturn("application/json", "{\"id\":2}", "201 Created");
        MockHTTPServer server = builder.build(port);

        // The query string does not stop /items?id=1 from matching the /items expectation; the
        // first queued response has no status given and comes back as 200.
        assertEquals("200 text/plain first", get("/items?id=1"));
        assertEquals("201 application/json {\"id\":2}", get("/items"));
        // Once only the last queued response is left, it is repeated for every later request.
        assertEquals("201 application/json {\"id\":2}", get("/items"));
        assertEquals("404 text/plain Error 404, file not found.", get("/other"));

        // Both queued responses were used, so this passes and also shuts the server down.
        server.assertThatAllExpectationsAreMet();
        assertStopped();
    }

    @Test
    public void failsForAnExpectationNeverUsedAndStopsTheServer() throws IOException {
        MockHTTPServerBuilder builder = new MockHTTPServerBuilder();
        builder.createExpectation().withExpectedURI("/used").willReturn("text/plain", "ok");
        builder.createExpectation().withExpectedURI("/unused").willReturn("text/plain", "never");
        MockHTTPServer server = builder.build(port);
        get("/used");

        try {
            server.assertThatAllExpectationsAreMet();
            fail("an unused expectation passed");
        } catch (AssertionError e) {
            // The message names the URI of the expectation that never got a request; the server is
            // stopped even though the check failed.
            assertEquals("/unused is not matched or used.", e.getMessage());
        }
        assertStopped();
    }
}
