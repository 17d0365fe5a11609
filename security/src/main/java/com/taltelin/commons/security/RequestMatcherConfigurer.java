package com.taltelin.commons.security;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.config.annotation.web.AbstractRequestMatcherRegistry;
import org.springframework.security.web.util.matcher.RequestMatcher;

/**
 * Collects the request matchers named by an application's configurers, to be handed to
 * {@code http.requestMatchers().requestMatchers(...)}.
 */
public class RequestMatcherConfigurer extends AbstractRequestMatcherRegistry<RequestMatcherConfigurer> {

    private final List<RequestMatcher> requestMatchers = new ArrayList<RequestMatcher>();

    @Override
    protected RequestMatcherConfigurer chainRequestMatchers(List<RequestMatcher> requestMatchers) {
        // Every matcher call on the registry lands here. Matchers accumulate in call order instead
        // of replacing earlier ones.
        this.requestMatchers.addAll(requestMatchers);
        return this;
    }

    /**
     * @return the request matchers collected so far
     */
    public RequestMatcher[] getRequestMatchers() {
        // A new array is returned on each call, so changing it leaves the collected list as it is.
        return requestMatchers.toArray(new RequestMatcher[requestMatchers.size()]);
    }
}
