/*
 * Stand-in for com.taltelin.commons.bzo.BusinessObjectsParameters of the maker's bzo library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.bzo;

import java.util.LinkedHashMap;
import java.util.Map;

public class BusinessObjectsParameters {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public static BusinessObjectsParameters businessObjectsParameters() {
        return new BusinessObjectsParameters();
    }

    private BusinessObjectsParameters with(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public BusinessObjectsParameters username(String username) {
        return with("username", username);
    }

    public BusinessObjectsParameters password(String password) {
        return with("password", password);
    }

    public BusinessObjectsParameters system(String system) {
        return with("system", system);
    }

    public BusinessObjectsParameters authentication(String authentication) {
        return with("authentication", authentication);
    }

    public BusinessObjectsParameters timeout(int timeout) {
        return with("timeout", timeout);
    }

    public BusinessObjectsParameters url(String url) {
        return with("url", url);
    }

    public BusinessObjectsParameters build() {
        return this;
    }

    @Override
    public String toString() {
        return "BusinessObjectsParameters" + values;
    }
}
