package com.taltelin.commons.security.siteminder;

import com.taltelin.commons.security.RequestMatcherConfigurer;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * An interface for Spring Security Configuration wrappers for applications that use SiteMinder.
 *
 */
public interface SiteMinderSecurityConfigurer {
	/**
	 * Callback for contributing request matchers; configure below receives the HttpSecurity
	 * itself.
	 */
	void match(RequestMatcherConfigurer requestMatchers);
    void configure(HttpSecurity http) throws Exception;
}
