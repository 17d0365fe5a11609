/*
 * Answers HTTP requests from a list of request expectations: the first expectation in list order
 * whose URI matches supplies the response, and a plain-text 404 is sent when none does.
 * assertThatAllExpectationsAreMet stops the server, then has each expectation check that it was
 * hit.
 */
package com.taltelin.commons.httpmock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MockHTTPServer extends NanoHTTPD {
    private List<RequestExpectation> requestExpectations;
    
    public MockHTTPServer(int port, List<RequestExpectation> requestExpectations) throws IOException {
        super(port, null);
        this.requestExpectations = new ArrayList<RequestExpectation>();
        // The list is copied, so expectations created on the builder after construction are never
        // consulted.
        this.requestExpectations.addAll(requestExpectations);
    }

    @Override
    public Response serve(String uri, String method, Properties header, Properties parms, Properties files) {
        Response response = new Response("404 Not Found", "text/plain", "Error 404, file not found.");
        for(RequestExpectation requestExpectation : requestExpectations) {
            Response matchedResponse = requestExpectation.determineIfShouldCreateResponse(uri, method, header, parms);
            if(matchedResponse != null) {
                response = matchedResponse;
                break;
            }
        }
        return response;
    }
    
    public void assertThatAllExpectationsAreMet() {
        // Stopping comes first, so it still happens when an unmet expectation throws.
        this.stop();
        for(RequestExpectation requestExpectation : requestExpectations) {
            requestExpectation.assertExpectation();
        }
    }
}
