package com.taltelin.commons.security.spoofing;

import com.taltelin.commons.security.RequestMatcherConfigurer;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * A no-op {@link SpoofingConfigurer} to extend, overriding only the methods that are needed
 */
public class SpoofingConfigurerAdapter implements SpoofingConfigurer {

    /**
     * Adds no rules, so only the defaults apply.
     */
    @Override
    public void configure(HttpSecurity http) throws Exception {

    }

    /**
     * Adds no matchers, so all requests match.
     */
    @Override
    public void match(RequestMatcherConfigurer matchers) {

    }
}
