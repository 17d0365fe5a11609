/*
 * Stand-in for com.taltelin.commons.sharepoint.ws.config.WebServiceEndPointParameters of the maker's sharepoint library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.sharepoint.ws.config;

import com.taltelin.commons.stubs.EndPointParameters;

public class WebServiceEndPointParameters extends EndPointParameters<WebServiceEndPointParameters> {

    public static WebServiceEndPointParameters webServiceEndPointParameters() {
        return new WebServiceEndPointParameters();
    }
}
