/*
 * Part of the stand-ins for the maker's companion libraries, which this project does not hold: the builder
 * that their WebServiceEndPointParameters share. The built object keeps the values, visible in its toString().
 */
package com.taltelin.commons.stubs;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class EndPointParameters<T extends EndPointParameters<T>> {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    protected T with(String name, String value) {
        values.put(name, value);
        return build();
    }

    public T endPoint(String endPoint) {
        return with("endPoint", endPoint);
    }

    public T username(String username) {
        return with("username", username);
    }

    public T password(String password) {
        return with("password", password);
    }

    public T version(String version) {
        return with("version", version);
    }

    public T logicalId(String logicalId) {
        return with("logicalId", logicalId);
    }

    public T componentId(String componentId) {
        return with("componentId", componentId);
    }

    public T systemEnvironmentCode(String systemEnvironmentCode) {
        return with("systemEnvironmentCode", systemEnvironmentCode);
    }

    @SuppressWarnings("unchecked")
    public T build() {
        return (T) this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
