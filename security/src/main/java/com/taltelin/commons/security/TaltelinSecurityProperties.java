/*
 * Binds the taltelin.security configuration keys to two booleans, for example require-ssl and
 * support-ssl-termination under Spring Boot's relaxed binding. Both default to false when unset.
 */
package com.taltelin.commons.security;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("taltelin.security")
public class TaltelinSecurityProperties {

    private boolean requireSsl;

    private boolean supportSslTermination;

    public boolean isSupportSslTermination() {
        return supportSslTermination;
    }

    public void setSupportSslTermination(boolean supportSslTermination) {
        this.supportSslTermination = supportSslTermination;
    }

    public boolean isRequireSsl() {
        return requireSsl;
    }

    public void setRequireSsl(boolean requireSsl) {
        this.requireSsl = requireSsl;
    }
}
