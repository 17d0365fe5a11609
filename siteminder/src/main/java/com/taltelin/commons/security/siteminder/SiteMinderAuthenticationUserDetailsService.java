/*
 * Turns a pre-authenticated token into a TaltelinUserDetails for Spring's
 * PreAuthenticatedAuthenticationProvider. loadUserDetails rejects blank usernames. It then casts
 * the token details to TaltelinAuthenticationDetails, which SiteMinderAuthenticationDetailsSource
 * produces, and passes them to createUser. createUser gets a builder from the injected provider
 * and copies each attribute across, mapping only the division number through the DivisionMapper.
 * Subclasses can override createUser to change how the user is assembled.
 */
package com.taltelin.commons.security.siteminder;

import com.taltelin.commons.security.DivisionMapper;
import com.taltelin.commons.security.TaltelinAuthenticationDetails;
import com.taltelin.commons.security.TaltelinUserDetails;
import com.taltelin.commons.security.TaltelinUserDetailsBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.userdetails.AuthenticationUserDetailsService;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;

/**
 * Builds a {@link TaltelinUserDetails} from a {@link TaltelinAuthenticationDetails}
 * and service level provided attributes.
 * 
 * 
 */
public class SiteMinderAuthenticationUserDetailsService implements
		AuthenticationUserDetailsService<PreAuthenticatedAuthenticationToken> {

	private static Logger log = LoggerFactory.getLogger(SiteMinderAuthenticationUserDetailsService.class);
	/**
	 * Asked for one builder per createUser call; the default bean in SiteMinderConfiguration
	 * returns a new builder each time.
	 */
	protected final TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider taltelinUserDetailsBuilderProvider;
	/**
	 * Used here only to normalise the division number; TaltelinUserDetailsChecker later checks the
	 * same value.
	 */
	protected final DivisionMapper divisionMapper;
	
	public SiteMinderAuthenticationUserDetailsService(
			final TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider taltelinUserDetailsBuilderProvider, final DivisionMapper divisionMapper) {
		this.taltelinUserDetailsBuilderProvider = taltelinUserDetailsBuilderProvider;
		this.divisionMapper = divisionMapper;
	}
	/**
	 * Creates and returns a TaltelinUserDetails
	 * with the given siteminder attributes 
	 * 
	 * @see org.springframework.security.core.userdetails.AuthenticationUserDetailsService#loadUserDetails(org.springframework.security.core.Authentication)
	 * @throws BadCredentialsException on an empty username
	 *
	 * @param preAuthenticatedAuthenticationToken the passed in auth info to be verified
	 * @return UserDetails the details
	 */
	@Override
	public UserDetails loadUserDetails(
			final PreAuthenticatedAuthenticationToken preAuthenticatedAuthenticationToken)
			throws UsernameNotFoundException {
		log.trace("loading user details");
		// The principal is the username header value that the filter extracted.
		String username = preAuthenticatedAuthenticationToken.getPrincipal()
				.toString();
		log.trace("User '" + username + "' attempting login...");
		
		// A whitespace-only name such as "   " trims to length 0 and is rejected.
		// BadCredentialsException is an AuthenticationException, so the filter handles it as a
		// failed login.
		if (username == null || username.trim().length() == 0) {
			log.trace("Username was not set");
			throw new BadCredentialsException("A valid username was not found");
		}
		
		// Precondition: the token's details must be a TaltelinAuthenticationDetails. The
		// SiteMinder details source guarantees this, but a different shared
		// AuthenticationDetailsSource would make this cast throw.
		TaltelinAuthenticationDetails taltelinAuthenticationDetails = (TaltelinAuthenticationDetails) preAuthenticatedAuthenticationToken.getDetails();
		
		TaltelinUserDetails userDetails = createUser(taltelinAuthenticationDetails);
		log.trace("User '" + username + "' login successful.");
		
		return userDetails;
	}

	/**
	 * Copies the attributes one-to-one through the builder. The division number is the exception:
	 * it is passed through divisionMapper.convertDivision first, while the co-op and HQ division
	 * numbers keep their raw header values.
	 */
	protected TaltelinUserDetails createUser(TaltelinAuthenticationDetails taltelinAuthenticationDetails) {
				
		return this.taltelinUserDetailsBuilderProvider
				.taltelinUserDetailsBuilder()
				.withUsername(taltelinAuthenticationDetails.getUsername())
				.withPassword(taltelinAuthenticationDetails.getPassword())
				.withCoopDivisionNumber(taltelinAuthenticationDetails.getCoopDivisionNumber())
				.withDivisionNumber(this.divisionMapper.convertDivision(taltelinAuthenticationDetails.getDivisionNumber()))
				.withHqDivisionNumber(taltelinAuthenticationDetails.getHqDivisionNumber())
				.withLocation(taltelinAuthenticationDetails.getLocation())
				.withFirstName(taltelinAuthenticationDetails.getFirstName())
				.withInitials(taltelinAuthenticationDetails.getInitials())
				.withLastName(taltelinAuthenticationDetails.getLastName())
				.withFullName(taltelinAuthenticationDetails.getFullName())
				.withPreferredName(taltelinAuthenticationDetails.getPreferredName())
				.withTitle(taltelinAuthenticationDetails.getTitle())
				.withJobCode(taltelinAuthenticationDetails.getJobCode())
				.withEmailAddress(taltelinAuthenticationDetails.getEmailAddress())
				.withKxi(taltelinAuthenticationDetails.getKxi())
				.withUserAgent(taltelinAuthenticationDetails.getUserAgent())
				.withRemoteIpAdress(taltelinAuthenticationDetails.getRemoteIpAddress())
				.withGroups(taltelinAuthenticationDetails.getGroups())
				.createTaltelinUserDetails();
	}
}
