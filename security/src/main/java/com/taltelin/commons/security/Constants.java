package com.taltelin.commons.security;

/**
 * Constants for the Spring security module.
 */
public class Constants {

    /**
     * Header name where the authentication service will put the authentication token.
     */
    public static final String AUTH_HEADER_NAME = "X-AUTH-TOKEN";

    /**
     * Cookie name where the authentication service will put the authentication token.
     */
    public static final String AUTH_COOKIE_NAME = "KRAUTHTOKEN";

    /**
     * Security profile for enabling mock/spoof KSSO users for easy local development.
     */
    public static final String SPOOFING_PROFILE_NAME = "SPOOFING";

    /**
     * Query string parameter name for holding the original target url when bypassing/spoofing KSSO.
     */
    public static final String ORIG_TARGET_URL_PARAM_NAME = "ORIG_TARGET_URL";

    /**
     * Query string parameter name for holding a timestamp when bypassing/spoofing KSSO.
     */
    public static final String TIMESTAMP_PARAM_NAME = "TS";

}
