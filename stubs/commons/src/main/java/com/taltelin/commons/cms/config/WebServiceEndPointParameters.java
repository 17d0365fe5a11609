/*
 * Stand-in for com.taltelin.commons.cms.config.WebServiceEndPointParameters of the maker's cms library, which this project does not hold:
 * only what 001_autoconfigure names.
 */
package com.taltelin.commons.cms.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebServiceEndPointParameters {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public static WebServiceEndPointParameters webServiceEndPointParameters() {
        return new WebServiceEndPointParameters();
    }

    private WebServiceEndPointParameters with(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public WebServiceEndPointParameters endPoint(String endPoint) {
        return with("endPoint", endPoint);
    }

    public WebServiceEndPointParameters username(String username) {
        return with("username", username);
    }

    public WebServiceEndPointParameters password(String password) {
        return with("password", password);
    }

    public WebServiceEndPointParameters version(String version) {
        return with("version", version);
    }

    public WebServiceEndPointParameters logicalId(String logicalId) {
        return with("logicalId", logicalId);
    }

    public WebServiceEndPointParameters componentId(String componentId) {
        return with("componentId", componentId);
    }

    public WebServiceEndPointParameters systemEnvironmentCode(String systemEnvironmentCode) {
        return with("systemEnvironmentCode", systemEnvironmentCode);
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

    public WebServiceEndPointParameters build() {
        return this;
    }

    @Override
    public String toString() {
        return "WebServiceEndPointParameters" + values;
    }
}
