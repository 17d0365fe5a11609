/*
 * Collects the expectations handed out by createExpectation and passes them to a new server on
 * build(), which copies the list.
 */
package com.taltelin.commons.httpmock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MockHTTPServerBuilder {
    private List<RequestExpectation> requestExpectations;
    
    public MockHTTPServerBuilder() {
        this.requestExpectations = new ArrayList<RequestExpectation>();
    }
    
    public MockHTTPServer build(int port) throws IOException {
        return new MockHTTPServer(port, requestExpectations);
    }

    /**
     * Only expectations created before build() are served, but configuring one afterwards still
     * works because the server holds the same object.
     */
    public RequestExpectation createExpectation() {
        RequestExpectation requestExpectation = new RequestExpectation();
        requestExpectations.add(requestExpectation);
        return requestExpectation;
    }
}
