/*
 * Stand-in for com.taltelin.commons.storedelivery.config.WebServiceEndPointParameters of the maker's storedelivery library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.storedelivery.config;

import com.taltelin.commons.stubs.EndPointParameters;

public class WebServiceEndPointParameters extends EndPointParameters<WebServiceEndPointParameters> {

    public static WebServiceEndPointParameters webServiceEndPointParameters() {
        return new WebServiceEndPointParameters();
    }
}
