package com.taltelin.commons.security;

import java.util.Collection;
import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

/**
 * Exposes details of the current user from the security context. Each getter returns a placeholder
 * when there is no authentication or the principal is not a TaltelinUserDetails.
 */
public class SecurityBean {
    /**
     * Defaults to the Spring adapter. It can be replaced with setSecurityContextAdapter, for
     * example to supply a fixed Authentication.
     */
    private SecurityContextAdapter securityContextAdapter = new SpringSecurityContextAdapter();

    protected SecurityContextAdapter getSecurityContextAdapter() {
        return securityContextAdapter;
    }

    public void setSecurityContextAdapter(SecurityContextAdapter securityContextAdapter) {
        this.securityContextAdapter = securityContextAdapter;
    }

    protected TaltelinUserDetails getUserDetails() {
        Authentication authentication = securityContextAdapter.getAuthentication();
        // Returns null for any other principal type, such as a plain string principal, so callers
        // must handle null.
        return (authentication != null && authentication.getPrincipal() instanceof TaltelinUserDetails) ? (TaltelinUserDetails) authentication.getPrincipal() : null;
    }

    /**
     * @return Indicates if there is no authenticated user, or the user is the anonymous user.
     */
    public boolean isAnonymous() {
        Authentication authentication = securityContextAdapter.getAuthentication();
        // The null check runs first so isAuthenticated is never called on a missing
        // authentication.
        return authentication == null || !authentication.isAuthenticated() || "anonymousUser".equals(getUsername());
        //Note: "anonymousUser" is the username provided by the AnonymousAuthenticationFilter
    }

    /**
     * @see SecurityBean#getFullName()
     * @return Retrieves the username
     */
    public String getUsername() {
        Authentication authentication = securityContextAdapter.getAuthentication();
        return authentication == null ? null : authentication.getName();
    }

    /**
     * @see TaltelinUserDetails#getFullName()
     * @return The users full name
     */
    public String getFullName() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getFullName();
    }

    public String getFirstName() {
        String firstname = null;
        try {
            // If there is no first name, this uses the trimmed text after the first comma of the
            // full name: "Smith, Jane" gives "Jane". With no comma, indexOf is -1, so the whole
            // full name is used. Missing user details or a null full name throw, and the catch
            // falls back to getFullName(), which may be null.
            firstname = getUserDetails().getFirstName()!=null && getUserDetails().getFirstName().length()>0 ? getUserDetails().getFirstName() : getFullName().substring(getFullName().indexOf(",") + 1).trim();
        } catch (RuntimeException e) {
            firstname = getFullName();
        }
        return firstname;
    }
    
    public String getInitials() {
    	TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getInitials();
    }

    public String getLastName() {
    	String lastname = null;
        try {
        	// If there is no last name, this uses the trimmed text before the first comma: "Smith,
        	// Jane" gives "Smith". With no comma, substring(0, -1) throws, and the catch returns
        	// the whole full name instead.
        	lastname = getUserDetails().getLastName()!=null && getUserDetails().getLastName().length()>0 ? getUserDetails().getLastName() : getFullName().substring(0, getFullName().indexOf(",")).trim();
        } catch (RuntimeException e) {
        	lastname = getFullName();
        }
        return lastname;
    }

    public String getPreferredName() {
    	TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getPreferredName();
    }

    /**
     * @see TaltelinUserDetails#getDivisionNumber()
     * @return The users division number
     */
    public String getDivisionNumber() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getDivisionNumber();
    }

    /**
     * @see TaltelinUserDetails#getHqDivisionNumber()
     * @return The users Headquarter division number, if they have one.
     */
    public String getHqDivisionNumber() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getHqDivisionNumber();
    }

    /**
     * @see TaltelinUserDetails#getDivisionCode()
     * @return The users division code
     */
    public String getDivisionCode() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getDivisionCode();
    }

    /**
     * @see TaltelinUserDetails#getZoneNumber()
     * @return The users zone number, if it entitlements have a zone
     */
    public String getZoneNumber() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getZoneNumber();
    }

    /**
     * @see TaltelinUserDetails#getLocationNumber()
     * @return The users store number or SRC, if entitlements have a store number or top level location
     */
    public String getLocationNumber() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getLocationNumber();
    }

    /**
     * @see TaltelinUserDetails#getTitle()
     * @return Retrieves the Entitlements 'title'
     */
    public String getTitle() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getTitle();
    }

    /**
     * @see TaltelinUserDetails#getJobCode()
     * @return Retrieves the Entitlements 'job code'
     */
    public String getJobCode() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? null : userDetails.getJobCode();
    }

    /**
     * Unlike the name and division getters, this and the following getters return "" rather than
     * null when no user details are present.
     */
    public String getEmailAddress() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? "" : userDetails.getEmailAddress();
    }
    
    public String getKxi() {
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? "" : userDetails.getKxi();
    }
    
    public String getRemoteIpAddress(){
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? "" : userDetails.getRemoteIpAddress();
    }

    public String getUserAgent(){
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? "" : userDetails.getUserAgent();
    }

    public String getLoginTimeAsString(){
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? "" : userDetails.getLoginTimeAsString();
    }

    public String getLoginTimeAsTimestamp(){
        TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? "" : userDetails.getLoginTimeAsTimestamp();
    }

    /**
     * @see TaltelinUserDetails#getAuthorities()
     * @return A collection of GrantedAuthorities
     */
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Stays null, not an empty collection, when there are no user details.
        Collection<? extends GrantedAuthority> authorities = null;
        if (getUserDetails() != null) {
            authorities = getUserDetails().getAuthorities();
        }
        return authorities;
    }

    /**
     * @see TaltelinUserDetails#getRoles()
     * @return A list of the authority strings
     */
    public List<String> getRoles() {
        // Stays null, not an empty list, when there are no user details.
        List<String> roles = null;
        if (getUserDetails() != null) {
            roles = getUserDetails().getRoles();
        }
        return roles;
    }

    /**
     * @see TaltelinUserDetails#isUserInRole(String)
     * @param roleName The role name to check
     * @return True/False if the user has the role
     */
    public boolean isUserInRole(String roleName) {
    	TaltelinUserDetails userDetails = getUserDetails();
        // With no user details, every role check is false.
        return userDetails == null ? false : userDetails.isUserInRole(roleName);
    }

    /**
     * @see TaltelinUserDetails#getGroups()
     * @return The groups the user belongs to
     */
    public String getGroups() {
    	TaltelinUserDetails userDetails = getUserDetails();
        return userDetails == null ? "" : userDetails.getGroups();
    }


}
