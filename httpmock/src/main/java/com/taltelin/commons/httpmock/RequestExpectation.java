/*
 * Holds one expected request URI and its responses in three queues that willReturn fills in step.
 * Each matching request takes the front response until one is left, and that one then repeats;
 * assertExpectation fails if no request ever matched.
 */
package com.taltelin.commons.httpmock;

import java.util.LinkedList;
import java.util.Properties;
import java.util.Queue;

public class RequestExpectation {
    private String uri;
    private Queue<String> returnValues = new LinkedList<String>();
    private Queue<String> mimeTypes = new LinkedList<String>();
    private Queue<String> statusCodesReturned = new LinkedList<String>();
    /**
     * Set by the first matching request and never cleared.
     */
    private boolean isMatched;
    
    public RequestExpectation withExpectedURI(String uri) {
        this.uri = uri;
        return this;
    }

    public RequestExpectation willReturn(String mimeType, String returnValue) {
        return willReturn(mimeType, returnValue, "200 OK");
    }
    
    /**
     * Status, type and body are queued together so their positions stay aligned.
     */
    public RequestExpectation willReturn(String mimeType, String returnValue, String statusCode) {
        mimeTypes.add(mimeType);
        returnValues.add(returnValue);
        statusCodesReturned.add(statusCode);

        return this;
    }
    
    NanoHTTPD.Response determineIfShouldCreateResponse(String uri, String method, Properties header, Properties parms) {
        NanoHTTPD.Response response = null;
        // Only the URI is compared; method, headers and parameters are ignored, and an expectation
        // without a URI never matches.
        if(uri.equals(this.uri)) {
            isMatched = true;
            String statusCodeReturned;
            String mimeType;
            String returnValue;
            // The last queued response keeps being returned once the others are used up
            if(returnValues.size() <= 1) {
                // If willReturn was never called, each peek yields null.
                statusCodeReturned = statusCodesReturned.peek();
                mimeType = mimeTypes.peek();
                returnValue = returnValues.peek();
            } else {
                // With bodies A, B and C queued, requests get A, then B, then C on every later
                // request.
                statusCodeReturned = statusCodesReturned.remove();
                mimeType = mimeTypes.remove();
                returnValue = returnValues.remove();
            }
            response = new NanoHTTPD.Response(statusCodeReturned, mimeType, returnValue);
        }
        return response;
    }
    
    /**
     * Queued responses that were never used do not make this fail.
     */
    void assertExpectation() {
        if(!isMatched) {
            throw new AssertionError(this.uri + " is not matched or used.");
        }
    }
}
