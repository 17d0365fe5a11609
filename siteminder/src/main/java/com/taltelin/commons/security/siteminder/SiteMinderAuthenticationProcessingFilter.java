/*
 * A servlet filter that authenticates requests from the SiteMinder username header, built on
 * Spring's RequestHeaderAuthenticationFilter. The constructor sets the header name, turns off the
 * missing-header exception and installs SiteMinderAuthenticationDetailsSource. Failed attempts are
 * also logged at debug level.
 */
package com.taltelin.commons.security.siteminder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.AuthenticationDetailsSource;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.preauth.RequestHeaderAuthenticationFilter;

/**
 * SiteMinder Authentication Filter. This will build the authentication details
 * via the {@link SiteMinderAuthenticationDetailsSource}.
 * 
 * 
 */
public class SiteMinderAuthenticationProcessingFilter extends
		RequestHeaderAuthenticationFilter {

	/**
	 * The same header as USER_NAME_KEY in the details source; its value becomes the token
	 * principal.
	 */
	private static final String PRINCIPAL_REQUEST_HEADER = "ksw_username";
	private static final Logger log = LoggerFactory
			.getLogger(SiteMinderAuthenticationProcessingFilter.class);

	private AuthenticationDetailsSource<HttpServletRequest, ?> authenticationDetailsSource = new SiteMinderAuthenticationDetailsSource();

	public SiteMinderAuthenticationProcessingFilter() {
		setPrincipalRequestHeader(PRINCIPAL_REQUEST_HEADER);
		// With false, a request without the header is not rejected here; it goes on
		// unauthenticated, and the authorization rules decide access.
		setExceptionIfHeaderMissing(false);
		setAuthenticationDetailsSource(authenticationDetailsSource);
	}

	/**
	 * Overriding to add logging of authentication failures.
	 * 
	 * @see RequestHeaderAuthenticationFilter#unsuccessfulAuthentication(HttpServletRequest, HttpServletResponse, AuthenticationException)
	 */
	@Override
	protected void unsuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, AuthenticationException failed) {
		// The parent handling runs first, so the logging only adds to it.
		super.unsuccessfulAuthentication(request, response, failed);
		log.debug("Unsuccessful Authentication", failed);
	}

}
