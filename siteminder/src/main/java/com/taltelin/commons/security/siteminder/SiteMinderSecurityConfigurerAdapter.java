/*
 * Implements the SiteMinder and spoofing configurer interfaces with empty callbacks, so a subclass
 * overrides only the hooks it needs.
 */
package com.taltelin.commons.security.siteminder;

import com.taltelin.commons.security.RequestMatcherConfigurer;
import com.taltelin.commons.security.spoofing.SpoofingConfigurer;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * An empty configurer callback list for applications that use SiteMinder.
 *
 */
public class SiteMinderSecurityConfigurerAdapter implements SiteMinderSecurityConfigurer,
                                                            SpoofingConfigurer {
    /**
     * Adds no HttpSecurity rules unless overridden.
     */
    @Override
    public void configure(final HttpSecurity http) throws Exception {

    }

    /**
     * Registers no request matchers unless overridden.
     */
    @Override
    public void match(final RequestMatcherConfigurer requestMatchers) {

    }
}
