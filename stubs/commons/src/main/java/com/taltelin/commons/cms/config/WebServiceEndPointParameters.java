/*
 * Stand-in for com.taltelin.commons.cms.config.WebServiceEndPointParameters of the maker's cms library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.cms.config;

import com.taltelin.commons.stubs.EndPointParameters;

public class WebServiceEndPointParameters extends EndPointParameters<WebServiceEndPointParameters> {

    public static WebServiceEndPointParameters webServiceEndPointParameters() {
        return new WebServiceEndPointParameters();
    }

    public WebServiceEndPointParameters serverType(String serverType) {
        return with("serverType", serverType);
    }

    public WebServiceEndPointParameters serverName(String serverName) {
        return with("serverName", serverName);
    }

    public WebServiceEndPointParameters uriTemplate(String uriTemplate) {
        return with("uriTemplate", uriTemplate);
    }

    public WebServiceEndPointParameters serverDocumentUrl(String serverDocumentUrl) {
        return with("serverDocumentUrl", serverDocumentUrl);
    }

    public WebServiceEndPointParameters contentRepositoryName(String contentRepositoryName) {
        return with("contentRepositoryName", contentRepositoryName);
    }
}
