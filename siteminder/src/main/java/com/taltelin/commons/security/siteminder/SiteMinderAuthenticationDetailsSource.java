/*
 * Turns the HTTP headers that SiteMinder adds to a request into a TaltelinAuthenticationDetails
 * for Spring Security's pre-authentication flow. The single buildDetails method reads one header
 * per attribute named by the constants below and adds the client address. It passes all of them,
 * in order, to the details constructor. The result is attached to the authentication token and
 * later read back by SiteMinderAuthenticationUserDetailsService when it builds the user. A missing
 * header leaves that field null; nothing here validates or rejects values.
 */
package com.taltelin.commons.security.siteminder;

import com.taltelin.commons.security.TaltelinAuthenticationDetails;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.AuthenticationDetailsSource;

/**
 * {@link AuthenticationDetailsSource} implementation to retrieve SiteMinder
 * attributes from the HTTP header and build a {@link TaltelinAuthenticationDetails}
 * .
 * 
 */
public class SiteMinderAuthenticationDetailsSource implements
    AuthenticationDetailsSource<HttpServletRequest, TaltelinAuthenticationDetails> {

  private static final Logger log = LoggerFactory
      .getLogger(SiteMinderAuthenticationDetailsSource.class);
  
  /** Header names **/
  protected static final String USER_NAME_KEY = "ksw_username";
  /**
   * One division header feeds both the co-op and the regular division number in buildDetails.
   */
  protected static final String DIV_KEY = "ksw_divno";
  protected static final String LOCATION_KEY = "ksw_location";
  protected static final String FULL_NAME_KEY = "ksw_fullname";
  protected static final String FIRST_NAME_KEY = "ksw_firstname";
  protected static final String LAST_NAME_KEY = "ksw_lastname";
  protected static final String JOB_CODE_KEY = "ksw_jobcode";
  protected static final String EMAIL_KEY = "ksw_email";
  protected static final String HQ_DIV_KEY = "ksw_hqdivno";
  protected static final String GROUPS_KEY = "ksw_groups";
  /**
   * A standard browser header, unlike the ksw_ headers around it.
   */
  protected static final String USER_AGENT_KEY = "User-Agent";
  protected static final String INITIALS_KEY = "ksw_initials";
  protected static final String KXI_KEY = "ksw_kxi";
  protected static final String PREFERRED_NAME_KEY = "ksw_prefname";
  protected static final String TITLE_KEY = "ksw_title";


  /**
   * Called by the pre-authentication filter for each request it authenticates, before the token
   * reaches the AuthenticationManager.
   */
  @Override
  public TaltelinAuthenticationDetails buildDetails(final HttpServletRequest request) {

    String username = request.getHeader(USER_NAME_KEY);
    // Always null: the user is authenticated upstream, so no credential travels in the headers.
    String password = null;
    // The co-op value keeps the raw header, while the division number below is later normalised
    // through DivisionMapper.convertDivision in createUser.
    String coopDivisionNumber = request.getHeader(DIV_KEY);
    String divisionNumber = request.getHeader(DIV_KEY);
    String hqDivisionNumber = request.getHeader(HQ_DIV_KEY);
    String location = request.getHeader(LOCATION_KEY);
    String fullName = request.getHeader(FULL_NAME_KEY);
    String firstName = request.getHeader(FIRST_NAME_KEY);
    String initials = request.getHeader(INITIALS_KEY);
    String lastName = request.getHeader(LAST_NAME_KEY);
    String preferredName = request.getHeader(PREFERRED_NAME_KEY);
    String title = request.getHeader(TITLE_KEY);
    String jobCode = request.getHeader(JOB_CODE_KEY);
    String kxi = request.getHeader(KXI_KEY);
    String emailAddress = request.getHeader(EMAIL_KEY);
    // Taken from the connection, not a header, so behind a proxy this is the proxy's address.
    String remoteIpAddress = request.getRemoteAddr();
    String userAgent = request.getHeader(USER_AGENT_KEY);
    String groups = request.getHeader(GROUPS_KEY);

    log.trace("Building TaltelinAuthenticationDetails");

    // Arguments are matched by position and most are Strings, so swapping two still compiles; note
    // that emailAddress comes before kxi here.
    return new TaltelinAuthenticationDetails(username, password,
        coopDivisionNumber, divisionNumber, hqDivisionNumber, location, fullName,
        firstName, initials, lastName, preferredName, title, jobCode, emailAddress, kxi, remoteIpAddress,
        userAgent, groups);
  }
}
