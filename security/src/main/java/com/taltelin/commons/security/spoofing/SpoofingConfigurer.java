package com.taltelin.commons.security.spoofing;

import com.taltelin.commons.security.RequestMatcherConfigurer;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * A hook for consumer applications to shape spoofing security. match selects the requests it
 * applies to, and configure adds rules after the defaults are set.
 */
public interface SpoofingConfigurer {

    /**
     * Allows for consumer application to set requests that they want to match upon;
     * defaults to matching every thing.
     *
     * @param matchers matchers
     * @see RequestMatcherConfigurer
     */
    void match(RequestMatcherConfigurer matchers);

    /**
     * Allows for user to configure applying any rules that they want;
     * this is called from {@link SpoofingConfigurationSupport#configure(HttpSecurity)} after all the defaults have been established
     *
     * @param http http
     * @throws Exception exception
     */
    void configure(HttpSecurity http) throws Exception;
}
