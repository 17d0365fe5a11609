/*
 * Supplies the current Authentication by reading it from Spring Security's SecurityContextHolder,
 * so callers see whatever that holder stores for the current execution.
 */
package com.taltelin.commons.security;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * An adapter for accessing a SecurityContext
 */
public class SpringSecurityContextAdapter implements SecurityContextAdapter {

    @Override
    public Authentication getAuthentication() {
        return SecurityContextHolder.getContext().getAuthentication();
    }

}
