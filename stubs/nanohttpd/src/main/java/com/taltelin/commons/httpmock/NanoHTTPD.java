/*
 * Stand-in for NanoHTTPD, the small outside HTTP server that MockHTTPServer extends; no registry
 * serves the old API its callers use. Written from those callers only: it serves real HTTP on the
 * port through the JDK's com.sun.net.httpserver.
 */
package com.taltelin.commons.httpmock;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class NanoHTTPD {
    private final HttpServer server;

    /**
     * Starts serving HTTP on the port at once; the wwwroot is not used.
     */
    public NanoHTTPD(int port, File wwwroot) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Properties header = new Properties();
                for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
                    header.setProperty(entry.getKey().toLowerCase(), entry.getValue().get(0));
                }
                Properties parms = new Properties();
                addParameters(exchange.getRequestURI().getRawQuery(), parms);
                if (header.getProperty("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                    addParameters(readBody(exchange.getRequestBody()), parms);
                }
                Response response = serve(exchange.getRequestURI().getPath(), exchange.getRequestMethod(), header, parms, new Properties());
                byte[] body = response.data.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", response.mimeType);
                exchange.sendResponseHeaders(Integer.parseInt(response.status.split(" ")[0]), body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /**
     * Answers one request: its path, method, headers (names in lower case), parameters and files.
     */
    public abstract Response serve(String uri, String method, Properties header, Properties parms, Properties files);

    /**
     * Stops serving and frees the port.
     */
    public void stop() {
        server.stop(0);
    }

    private static void addParameters(String encoded, Properties parms) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            parms.setProperty(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1;) {
            body.write(buffer, 0, read);
        }
        return body.toString("UTF-8");
    }

    /**
     * An HTTP response: its status as "200 OK", its mime type and its text.
     */
    public static class Response {
        public final String status;
        public final String mimeType;
        public final String data;

        public Response(String status, String mimeType, String txt) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = txt;
        }
    }
}
