/*
 * Stand-in for com.taltelin.commons.bpm.WebServiceEndPointParameters of the maker's bpm library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.bpm;

import com.taltelin.commons.stubs.EndPointParameters;

public class WebServiceEndPointParameters extends EndPointParameters<WebServiceEndPointParameters> {

    public static WebServiceEndPointParameters webServiceEndPointParameters() {
        return new WebServiceEndPointParameters();
    }
}
