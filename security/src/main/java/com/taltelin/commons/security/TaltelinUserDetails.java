package com.taltelin.commons.security;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * The TaltelinUserDetail class represents the authentication information for the
 * current user.
 */
public class TaltelinUserDetails implements UserDetails {
  private static final long serialVersionUID = -5028913933593556495L;

  protected static final Logger log = LoggerFactory.getLogger(TaltelinUserDetails.class);

  /**
   * The user name.
   */
  protected String username;

  /**
   * The user password.
   */
  protected String password;

  /**
   * The COOP-DIV attribute
   */
  protected String coopDivisionNumber;

  /**
   * The DIV attribute.
   */
  protected String divisionNumber;

  /**
   * The HQ-DIV attribute.
   */
  protected String hqDivisionNumber;

  /**
   * The zone number, taken from the location.
   */
  protected String zoneNumber;

  /**
   * The location number, taken from the location.
   */
  protected String locationNumber;

  /**
   * The location (full) attribute
   */
  protected String location;

  /**
   * The full name attribute.
   */
  protected String fullName;

  /**
   * The first name attribute.
   */
  protected String firstName;

  /**
   * The initials attribute.
   */
  protected String initials;

  /**
   * The last name attribute.
   */
  protected String lastName;

  /**
   * The preferred name attribute.
   */
  protected String preferredName;

  /**
   * The title attribute.
   */
  protected String title;

  /**
   * The job code attribute.
   */
  protected String jobCode;

  /**
   * The email address attribute.
   */
  protected String emailAddress;

  /**
   * The KXI attribute.
   */
  protected String kxi;

  /**
   * The remote IP address of the end-user.
   */
  protected String remoteIpAddress;

  /**
   * The end-user's user agent string.
   */
  protected String userAgent;

  /**
   * The user's roles, converted from the GROUPS attribute.
   */
  protected List<String> roles;

  /**
   * The user's login time.
   */
  protected DateTime loginTime;

  /**
   * The time and date when this user last accessed an associate app.
   */
  protected DateTime lastAccessedDateTime;

  /**
   * Override division number for spoofing and/or firebumping. This value takes
   * precedence over "divisionNumber".
   */
  protected String overrideDivisionNumber;

  /**
   * Override zone number for spoofing and/or firebumping. This value takes
   * precedence over "zoneNumber".
   */
  protected String overrideZoneNumber;

  /**
   * Override location number for spoofing and/or firebumping. This value takes
   * precedence over "locationNumber".
   */
  protected String overrideLocationNumber;

  /**
   * This value overrides all roles set above when not empty. Intended ONLY to
   * by used for spoofing and firebumping.
   */
  protected List<String> overrideRoles;

  /**
   * The division codes of the division numbers, filled once, so that a removed or
   * remapped code stays so for every new instance.
   */
  protected static final Map<String, String> DIVISION_CODES = new HashMap<String, String>();

  static {
    // Several division numbers share one code. getDivisionCode returns null for any number not
    // listed.
    DIVISION_CODES.put("011", "at");
    DIVISION_CODES.put("810", "at");
    DIVISION_CODES.put("014", "ci");
    DIVISION_CODES.put("811", "ci");
    DIVISION_CODES.put("016", "co");
    DIVISION_CODES.put("812", "co");
    DIVISION_CODES.put("193", "co");
    DIVISION_CODES.put("157", "co");
    DIVISION_CODES.put("262", "co");
    DIVISION_CODES.put("282", "co");
    DIVISION_CODES.put("352", "co");
    DIVISION_CODES.put("283", "co");
    DIVISION_CODES.put("018", "mi");
    DIVISION_CODES.put("813", "mi");
    DIVISION_CODES.put("139", "mi");
    DIVISION_CODES.put("263", "mi");
    DIVISION_CODES.put("353", "mi");
    DIVISION_CODES.put("021", "ce");
    DIVISION_CODES.put("814", "ce");
    DIVISION_CODES.put("024", "lo");
    DIVISION_CODES.put("815", "lo");
    DIVISION_CODES.put("817", "lo");
    DIVISION_CODES.put("023", "de");
    DIVISION_CODES.put("025", "de");
    DIVISION_CODES.put("026", "na");
    DIVISION_CODES.put("816", "de");
    DIVISION_CODES.put("029", "ma");
    DIVISION_CODES.put("818", "ma");
    DIVISION_CODES.put("034", "sw");
    DIVISION_CODES.put("035", "sw");
    DIVISION_CODES.put("819", "sw");
    DIVISION_CODES.put("610", "di");
    DIVISION_CODES.put("615", "di");
    DIVISION_CODES.put("823", "di");
    DIVISION_CODES.put("097", "ht");
    DIVISION_CODES.put("625", "ks");
    DIVISION_CODES.put("620", "ks");
    DIVISION_CODES.put("824", "ks");
    DIVISION_CODES.put("833", "ks");
    DIVISION_CODES.put("825", "fr");
    DIVISION_CODES.put("700", "fm");
    DIVISION_CODES.put("701", "fm");
    DIVISION_CODES.put("826", "fm");
    DIVISION_CODES.put("827", "ra");
    DIVISION_CODES.put("703", "ra");
    DIVISION_CODES.put("604", "fl");
    DIVISION_CODES.put("704", "fl");
    DIVISION_CODES.put("828", "fl");
    DIVISION_CODES.put("708", "fl");
    DIVISION_CODES.put("705", "qf");
    DIVISION_CODES.put("829", "qf");
    DIVISION_CODES.put("706", "sm");
    DIVISION_CODES.put("830", "sm");
    DIVISION_CODES.put("093", "ra");
    DIVISION_CODES.put("660", "fr");
  }

  /**
   * Default constructor.
   */
  public TaltelinUserDetails() {
    // Only roles is set here. overrideRoles stays null, which getRoles treats like an empty list,
    // and loginTime stays null.
    this.roles = new ArrayList<String>();
  }

  /**
   * Constructor for passing a TaltelinAuthenticationDetails object.
   * 
   * The login time, last accessed date/time and override values are taken from
   * the previous user details, if any.
   * 
   * @param previousUserDetails
   *        A previous user details inheriting last accessed and login times.
   * @param taltelinAuthenticationDetails
   *        {@link TaltelinAuthenticationDetails} to populate information from.
   */
  public TaltelinUserDetails(TaltelinUserDetails previousUserDetails, TaltelinAuthenticationDetails taltelinAuthenticationDetails) {
    // taltelinAuthenticationDetails must not be null. previousUserDetails is null on a fresh
    // login.
    this.username = taltelinAuthenticationDetails.getUsername();
    this.password = taltelinAuthenticationDetails.getPassword();
    this.coopDivisionNumber = taltelinAuthenticationDetails.getCoopDivisionNumber();
    this.divisionNumber = taltelinAuthenticationDetails.getDivisionNumber();
    this.hqDivisionNumber = taltelinAuthenticationDetails.getHqDivisionNumber();
    // Zone and location number come from the same string. For example, "1200345" gives zone "12"
    // and location number "00345".
    this.zoneNumber = splitLocationIntoZoneNumber(taltelinAuthenticationDetails.getLocation());
    this.locationNumber = splitLocationIntoLocationNumber(taltelinAuthenticationDetails.getLocation());
    this.location = taltelinAuthenticationDetails.getLocation();
    this.fullName = taltelinAuthenticationDetails.getFullName();
    this.firstName = taltelinAuthenticationDetails.getFirstName();
    this.initials = taltelinAuthenticationDetails.getInitials();
    this.lastName = taltelinAuthenticationDetails.getLastName();
    this.preferredName = taltelinAuthenticationDetails.getPreferredName();
    this.title = taltelinAuthenticationDetails.getTitle();
    this.jobCode = taltelinAuthenticationDetails.getJobCode();
    this.emailAddress = taltelinAuthenticationDetails.getEmailAddress();
    this.remoteIpAddress = taltelinAuthenticationDetails.getRemoteIpAddress();
    this.userAgent = taltelinAuthenticationDetails.getUserAgent();
    this.kxi = taltelinAuthenticationDetails.getKxi();
    this.roles = splitGroupsIntoRoles(taltelinAuthenticationDetails.getGroups());
    // A re-authentication keeps the first login time and any overrides from the previous details.
    // Only a fresh login starts at now.
    this.loginTime = (previousUserDetails != null) ? previousUserDetails.loginTime : new DateTime();
    this.lastAccessedDateTime = (previousUserDetails != null) ? previousUserDetails.lastAccessedDateTime : null;
    this.overrideDivisionNumber = (previousUserDetails != null) ? previousUserDetails.overrideDivisionNumber : null;
    this.overrideZoneNumber = (previousUserDetails != null) ? previousUserDetails.overrideZoneNumber : null;
    this.overrideLocationNumber = (previousUserDetails != null) ? previousUserDetails.overrideLocationNumber : null;
    // The previous instance's override list object is taken over as it is.
    this.overrideRoles = (previousUserDetails != null) ? previousUserDetails.overrideRoles : Collections.emptyList();
  }

  @Override
  public String getUsername() {
    return username;
  }

  @Override
  public String getPassword() {
    return password;
  }

  @Override
  public boolean isAccountNonExpired() {
    // These status checks always pass, so these details never report an account as expired, locked
    // or disabled, or its credentials as expired.
    return true;
  }

  @Override
  public boolean isAccountNonLocked() {
    return true;
  }

  @Override
  public boolean isCredentialsNonExpired() {
    return true;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  /**
   * @return the COOP-DIV attribute
   */
  public String getCoopDivisionNumber() {
    return coopDivisionNumber;
  }

  /**
   * @return the DIV attribute or the division override value
   */
  public String getDivisionNumber() {
    // A blank override such as "  " is ignored and the authenticated value is returned. The same
    // rule holds for zone and location number.
    return StringUtils.isNotBlank(overrideDivisionNumber) ? overrideDivisionNumber : divisionNumber;
  }

  /**
   * @return the HQ-DIV attribute
   */
  public String getHqDivisionNumber() {
    return hqDivisionNumber;
  }

  /**
   * Convenience method for obtaining the division code.
   * 
   * @return the converted division code (e.g., "di" for a division number of
   *         "610")
   */
  public String getDivisionCode() {
    // The lookup uses the effective division number, so an override changes the code. A null or
    // unlisted number gives null.
    return TaltelinUserDetails.DIVISION_CODES.get(getDivisionNumber());
  }

  /**
   * @return the zone number or zone override value
   */
  public String getZoneNumber() {
    return StringUtils.isNotBlank(overrideZoneNumber) ? overrideZoneNumber : zoneNumber;
  }

  /**
   * @return the store number or store override value
   */
  public String getLocationNumber() {
    return StringUtils.isNotBlank(overrideLocationNumber) ? overrideLocationNumber : locationNumber;
  }

  /**
   * This value is always the real value obtained from authentication. The zone
   * and store values, however, could be overriden by spoofing or firebumping.
   * 
   * @return the full location value
   */
  public String getLocation() {
    return location;
  }

  /**
   * @return the full name attribute
   */
  public String getFullName() {
    return fullName;
  }

  /**
   * @return the first name attribute
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * @return the initials attribute
   */
  public String getInitials() {
    return initials;
  }

  /**
   * @return the last name attribute
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * @return the preferred name attribute
   */
  public String getPreferredName() {
    return preferredName;
  }

  /**
   * @return the title attribute
   */
  public String getTitle() {
    return title;
  }

  /**
   * @return the job code attribute
   */
  public String getJobCode() {
    return jobCode;
  }

  /**
   * @return the email address attribute
   */
  public String getEmailAddress() {
    return emailAddress;
  }

  /**
   * @return the KXI attribute
   */
  public String getKxi() {
    return kxi;
  }

  /**
   * @return the IP address of the associate's remote host
   */
  public String getRemoteIpAddress() {
    return remoteIpAddress;
  }

  /**
   * @return the associate's user agent string
   */
  public String getUserAgent() {
    return userAgent;
  }

  /**
   * @return the user's roles
   */
  public List<String> getRoles() {
    // return the overrideRoles as an unmodifiable list, or if there are no
    // overrideRoles defined, return the original (embedded) roles as an
    // unmodifiable list.
    return Collections.unmodifiableList((overrideRoles != null && !overrideRoles.isEmpty()) ? overrideRoles : roles);
  }

  /**
   * Performs the opposite of TaltelinUserDetails.splitGroupsIntoRoles
   * 
   * @return the list of groups `^` separated
   */
  public String getGroups() {
    // This uses the effective roles, so any override roles are the ones written out. With no roles
    // the result is "".
    List<String> roles = getRoles();
    String delimiter = "cn=";
    StringBuilder groups = new StringBuilder();

    for (String role : roles) {
      groups.append(delimiter).append(role);
      // Only the first entry carries "cn=": ["admin", "user"] becomes "cn=admin^user".
      // splitGroupsIntoRoles accepts entries with and without the prefix, so this reads back as
      // the same list.
      delimiter = "^";
    }

    return groups.toString();
  }

  /**
   * Converts associate's roles to Spring Security authorities.
   */
  @Override
  @JsonIgnore
  public Collection<? extends GrantedAuthority> getAuthorities() {
    List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();

    for (String role : getRoles()) {
      // Spring's hasRole checks add the "ROLE_" prefix, so role "admin" is matched by
      // hasRole("admin").
      authorities.add(new SimpleGrantedAuthority("ROLE_" + role));
    }

    return authorities;
  }

  /**
   * Determines if this user is in the role with the roleName specified.
   * 
   * @return whether the user is in the role with roleName
   */
  @JsonIgnore
  public boolean isUserInRole(String roleName) {
    // The match is case-sensitive. Roles taken from groups are lowercased, so roleName must be
    // lowercase to match them.
    return getRoles().contains(roleName);
  }

  /**
   * @return a {@link DateTime} representing the user's login time
   */
  public DateTime getLoginTime() {
    return loginTime;
  }

  /**
   * @return the last login time formatted as a {@link String}
   */
  @JsonIgnore
  public String getLoginTimeAsString() {
    // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It formats
    // in the JVM default time zone. It throws if loginTime is null, as after the default
    // constructor.
    final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return DATE_FORMAT.format(new Date(loginTime.getMillis()));
  }

  /**
   * @return the last login time formatted as a timestamp for naming log files,
   *         etc.
   */
  @JsonIgnore
  public String getLoginTimeAsTimestamp() {
    // Underscores separate every field so the result can be used inside a file name.
    final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    return TIMESTAMP_FORMAT.format(new Date(loginTime.getMillis()));
  }

  /**
   * @return the {@link DateTime} representing the last time the user accessed
   *         an asscoiate app
   */
  public DateTime getLastAccessedDateTime() {
    return lastAccessedDateTime;
  }

  /**
   * Sets the last accessed date and time to the specified date and time.
   * 
   * @param lastAccessedDateTime
   *        the last accessed date and time.
   */
  public void setLastAccessedDateTime(DateTime lastAccessedDateTime) {
    this.lastAccessedDateTime = lastAccessedDateTime;
  }

  /**
   * @return the non-persisted override division number. It's null unless an
   *         authorized user has chosen to override it.
   */
  public String getOverrideDivisionNumber() {
    return overrideDivisionNumber;
  }

  /**
   * @return the non-persisted override zone number. It's null unless an
   *         authorized user has chosen to override it.
   */
  public String getOverrideZoneNumber() {
    return overrideZoneNumber;
  }

  /**
   * @return the non-persisted override location number. It's null unless an
   *         authorized user has chosen to override it.
   */
  public String getOverrideLocationNumber() {
    return overrideLocationNumber;
  }

  /**
   * @return the non-persisted list of override roles.
   */
  public List<String> getOverrideRoles() {
    return overrideRoles;
  }

  /**
   * Sets the override values used for spoofing and/or firebumping.
   * 
   * @param overrideDivisionNumber
   * @param overrideZoneNumber
   * @param overrideLocationNumber
   * @param overrideGroups
   */
  public void setOverridesForSpoofing(String overrideDivisionNumber, String overrideZoneNumber, String overrideLocationNumber, String overrideGroups) {
    // Unlike handleSpoofingOverrides, every value is replaced, and null clears it. Null groups
    // give an empty override list, so the authenticated roles apply again.
    this.overrideDivisionNumber = overrideDivisionNumber;
    this.overrideZoneNumber = overrideZoneNumber;
    this.overrideLocationNumber = overrideLocationNumber;
    this.overrideRoles = splitGroupsIntoRoles(overrideGroups);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    // getClass() is compared, so a subclass instance is never equal to a base instance with the
    // same values.
    if (obj == null || getClass() != obj.getClass())
      return false;

    TaltelinUserDetails that = (TaltelinUserDetails) obj;

    // remoteIpAddress, loginTime and lastAccessedDateTime are left out, so a re-login from another
    // address still compares equal.
    return new EqualsBuilder().append(this.username, that.username).append(this.password, that.password).append(this.coopDivisionNumber, that.coopDivisionNumber)
        .append(this.divisionNumber, that.divisionNumber).append(this.hqDivisionNumber, that.hqDivisionNumber).append(this.zoneNumber, that.zoneNumber)
        .append(this.locationNumber, that.locationNumber).append(this.location, that.location).append(this.fullName, that.fullName).append(this.firstName, that.firstName)
        .append(this.initials, that.initials).append(this.lastName, that.lastName).append(this.preferredName, that.preferredName).append(this.title, that.title)
        .append(this.jobCode, that.jobCode).append(this.emailAddress, that.emailAddress).append(this.kxi, that.kxi).append(this.userAgent, that.userAgent)
        .append(this.roles, that.roles).append(this.overrideDivisionNumber, that.overrideDivisionNumber).append(this.overrideZoneNumber, that.overrideZoneNumber)
        .append(this.overrideLocationNumber, that.overrideLocationNumber).append(this.overrideRoles, that.overrideRoles).isEquals();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // This must use the same fields as equals, or equal objects could hash differently.
    return new HashCodeBuilder(17, 37).append(username).append(password).append(coopDivisionNumber).append(divisionNumber).append(hqDivisionNumber).append(zoneNumber)
        .append(locationNumber).append(location).append(fullName).append(firstName).append(initials).append(lastName).append(preferredName).append(title).append(jobCode)
        .append(emailAddress).append(kxi).append(userAgent).append(roles).append(overrideDivisionNumber).append(overrideZoneNumber).append(overrideLocationNumber)
        .append(overrideRoles).toHashCode();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    // The password is masked. Override values are appended without field names, and
    // remoteIpAddress and loginTime are omitted.
    return new ToStringBuilder(this).append("username", username).append("password", "[PROTECTED]").append("coopDivisionNumber", coopDivisionNumber)
        .append("divisionNumber", divisionNumber).append("hqDivisionNumber", hqDivisionNumber).append("zoneNumber", zoneNumber).append("locationNumber", locationNumber)
        .append("location", location).append("fullName", fullName).append("firstName", firstName).append("initials", initials).append("lastName", lastName)
        .append("preferredName", preferredName).append("title", title).append("jobCode", jobCode).append("emailAddress", emailAddress).append("kxi", kxi)
        .append("userAgent", userAgent).append("roles", roles).append("lastAccessedDateTime", lastAccessedDateTime).append(this.overrideDivisionNumber)
        .append(this.overrideZoneNumber).append(this.overrideLocationNumber).append(this.overrideRoles).toString();
  }

  /**
   * @param groups
   *        A list of groups separated by the `^` character.
   * @return splits the list of groups separated by the `^` separator,
   */
  protected List<String> splitGroupsIntoRoles(String groups) {
    List<String> roles = new ArrayList<String>();

    if (groups != null) {
      // '^' is a regex metacharacter and must be escaped. String.split drops trailing empty
      // entries, and empty ones inside are skipped below. For example, "cn=Admin,ou=Groups^User^"
      // gives ["admin", "user"].
      String[] fields = groups.split("\\^");

      for (int i = 0; i < fields.length; i++) {
        String group;
        // The prefix check ignores case. Only the text before the first comma is kept, minus the
        // three prefix characters: "CN=Admin,OU=Groups" gives "Admin".
        if (fields[i].toLowerCase(Locale.getDefault()).startsWith("cn=")) {
          String[] roleComponents = fields[i].split(",");
          group = roleComponents[0].substring(3, roleComponents[0].length());
        } else {
          group = fields[i];
        }

        // A bare "cn=" or an empty entry yields "" and adds no role.
        if (group.length() > 0) {
          // Lowercasing uses the JVM default locale, so the result can differ between locales.
          roles.add(group.toLowerCase(Locale.getDefault()));
        }
      }
    }

    return roles;
  }

  protected String splitLocationIntoZoneNumber(String location) {
    String zoneNumber = null;

    // the location should be expressed as an at least 7 character string.
    // the first two characters indicate the zone and the last five indicate
    // the
    // location.
    if (location != null && location.length() >= 7) {
      // The first two characters are the zone. A string longer than 7 characters keeps its middle
      // out of both the zone and the location number.
      zoneNumber = location.substring(0, 2);
    } else {
      log.debug("Could not determine zone for: " + location);
    }

    return zoneNumber;
  }

  protected String splitLocationIntoLocationNumber(String location) {
    String locationNumber = null;

    // the last five characters indicate the location.
    if (location != null && location.length() >= 5) {
      // Only 5 characters are needed here. A location of 5 or 6 characters therefore gets a
      // location number but a null zone.
      locationNumber = location.substring(location.length() - 5, location.length());
    } else {
      log.debug("Could not determine store/location for: " + location);
    }

    return locationNumber;
  }

  /**
   * This acts only under the spoofing profile. An absent or empty parameter keeps the override
   * already held, so overrides persist across requests until replaced.
   */
  public void handleSpoofingOverrides(Environment environment, HttpServletRequest request) {
    /**
     * If we're in the "SPOOFING" profile, look for the following parameters:
     * <ul>
     * <li>KSW_DIVNO: for the division number</li>
     * <li>KSW_LOCATION: for the location</li>
     * <li>KSW_GROUPS: for the groups (overrides the existing groups)</li>
     * </ul>
     */
    if (environment.acceptsProfiles(Constants.SPOOFING_PROFILE_NAME)) {
      String overrideDivisionNumber = request.getParameter("KSW_DIVNO");
      String overrideLocation = request.getParameter("KSW_LOCATION");
      String overrideGroups = request.getParameter("KSW_GROUPS");

      if (StringUtils.isNotEmpty(overrideDivisionNumber)) {
        this.overrideDivisionNumber = overrideDivisionNumber;
      }

      if (StringUtils.isNotEmpty(overrideLocation)) {
        // A value under 7 characters sets the zone override to null, and under 5 it also sets the
        // location override to null. The authenticated values then apply again.
        this.overrideZoneNumber = splitLocationIntoZoneNumber(overrideLocation);
        this.overrideLocationNumber = splitLocationIntoLocationNumber(overrideLocation);
      }

      if (StringUtils.isNotEmpty(overrideGroups)) {
        this.overrideRoles = this.splitGroupsIntoRoles(overrideGroups);
      }
    }
  }

  public static void addDivisionCode(String divisionNumber, String divisionCode) {
    // An existing code for this number is replaced. Because the map is static, the change reaches
    // every instance.
    TaltelinUserDetails.DIVISION_CODES.put(divisionNumber, divisionCode);
  }

  public static void removeDivisionCode(String divisionNumber) {
    // After removal, getDivisionCode returns null for users with this division number.
    TaltelinUserDetails.DIVISION_CODES.remove(divisionNumber);
  }
}
