/*
 * Stand-in for com.taltelin.commons.mom.config.WebServiceEndPointParameters of the maker's mom library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.mom.config;

import com.taltelin.commons.stubs.EndPointParameters;

public class WebServiceEndPointParameters extends EndPointParameters<WebServiceEndPointParameters> {

    public static WebServiceEndPointParameters webServiceEndPointParameters() {
        return new WebServiceEndPointParameters();
    }
}
