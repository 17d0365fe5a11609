package com.taltelin.commons.security;

import org.springframework.security.core.Authentication;

/**
 * An adapter for accessing a SecurityContext
 */
public interface SecurityContextAdapter {

    /**
     * The method for accessing the authentication from a SecurityContext
     *
     * @return An Authentication object from a context
     */
    Authentication getAuthentication();

}
