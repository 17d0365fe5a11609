/*
 * Checks each loaded user through the pre-authenticated provider. It normalises the user's
 * division number with DivisionMapper and rejects the user when the result is null or the mapper
 * reports it unsupported. A missing division raises an authentication exception, which the filter
 * handles as a failed login. An unsupported division raises AccessDeniedException.
 */
package com.taltelin.commons.security.siteminder;

import com.taltelin.commons.security.DivisionMapper;
import com.taltelin.commons.security.TaltelinUserDetails;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsChecker;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedCredentialsNotFoundException;

/**
 * A default {@link UserDetailsChecker} implementation that asserts a
 * {@link TaltelinUserDetails} carries a division that is present and supported.
 * 
 */
public class TaltelinUserDetailsChecker implements UserDetailsChecker {

  private final DivisionMapper divisionMapper;
  
  private static Logger log = LoggerFactory.getLogger(TaltelinUserDetails.class);

  public TaltelinUserDetailsChecker(final DivisionMapper divisionMapper) {
    this.divisionMapper = divisionMapper;
  }

  @Override
  public void check(final UserDetails toCheck) {
    log.trace("Checking User details");
    // Assumes the user came from SiteMinderAuthenticationUserDetailsService, which returns
    // TaltelinUserDetails.
    final TaltelinUserDetails userDetails = (TaltelinUserDetails) toCheck;

    final String rawDivisionString = userDetails.getDivisionNumber();
    // The stored number has already been through convertDivision in createUser, so the mapper is
    // applied here to its own output.
    final String divisionNumber = this.divisionMapper.convertDivision(rawDivisionString);
    if (null == divisionNumber) {
      throw new PreAuthenticatedCredentialsNotFoundException("Division header is required by EAF, and was not found");
    } else if (!this.divisionMapper.isDivisionSupported(divisionNumber)) {
      // The log line shows the raw stored value, not the converted one.
      log.error("Division number(" + rawDivisionString + ") in request is not found or not supported. This is required by EAF.");
      
      // AccessDeniedException results in a 403
      throw new AccessDeniedException("Division '" + rawDivisionString
          + "' is not supported");
    }
  }

}
