/*
 * Stand-in for com.taltelin.commons.facility.config.WebServiceEndPointParameters of the maker's facility library, which this project does not hold:
 * only what 001_autoconfigure names.
 */
package com.taltelin.commons.facility.config;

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

    public WebServiceEndPointParameters build() {
        return this;
    }

    @Override
    public String toString() {
        return "WebServiceEndPointParameters" + values;
    }
}
