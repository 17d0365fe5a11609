/*
 * Carries the identity, organisation and session facts of one authenticated user as an immutable,
 * serializable value. The constructor fills every field once, and plain getters expose them.
 * toString, equals and hashCode all go through the same list of fields with the Apache Commons
 * Lang builders, and each leaves out the password. So two instances that differ only in password
 * print alike and compare equal.
 */
package com.taltelin.commons.security;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Details about an authenticated user.
 */
public class TaltelinAuthenticationDetails implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize. Changing it makes those older
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = -8493338935772740652L;

    /**
     * The user's login ID
     */
    protected final String username;

    /**
     * Password, if available
     */
    protected final String password;

    /**
     * The cooperative division number
     */
    protected final String coopDivisionNumber;

    /**
     * The division number
     */
    protected final String divisionNumber;

    /**
     * The home division number
     */
    protected final String hqDivisionNumber;

    /**
     * The user's work location
     */
    protected final String location;

    /**
     * The full name of the user
     */
    protected final String fullName;

    /**
     * The first name of the user
     */
    protected final String firstName;

    /**
     * Concatenation of user's initials
     */
    protected final String initials;

    /**
     * The last name of the user
     */
    protected final String lastName;

    /**
     * The user's preferred first name
     */
    protected final String preferredName;

    /**
     * The user's job title
     */
    protected final String title;

    /**
     * The user's job code
     */
    protected final String jobCode;

    /**
     * The email address
     */
    protected final String emailAddress;

    /**
     * Handled like the other string fields: it is printed, compared and hashed.
     */
    protected final String kxi;

    /**
     * The remote IP address to which the user's authentication credentials were issued.
     */
    protected final String remoteIpAddress;

    /**
     * The user agent string to which the user's authentication credentials were issued.
     */
    protected final String userAgent;

    /**
     * String containing groups/authorities, if any.
     */
    protected final String groups;

    /**
     * Takes eighteen Strings in a fixed order, so swapped arguments compile without error. No
     * value is checked or copied, and nulls are stored as given. Every field is a final String, so
     * an instance cannot change after construction.
     */
    public TaltelinAuthenticationDetails(final String username,
                                       final String password,
                                       final String coopDivisionNumber,
                                       final String divisionNumber,
                                       final String hqDivisionNumber,
                                       final String location,
                                       final String fullName,
                                       final String firstName,
                                       final String initials,
                                       final String lastName,
                                       final String preferredName,
                                       final String title,
                                       final String jobCode,
                                       final String emailAddress,
                                       final String kxi,
                                       final String remoteIpAddress,
                                       final String userAgent,
                                       final String groups) {
        this.username = username;
        this.password = password;
        this.coopDivisionNumber = coopDivisionNumber;
        this.divisionNumber = divisionNumber;
        this.hqDivisionNumber = hqDivisionNumber;
        this.location = location;
        this.fullName = fullName;
        this.firstName = firstName;
        this.initials = initials;
        this.lastName = lastName;
        this.preferredName = preferredName;
        this.title = title;
        this.jobCode = jobCode;
        this.kxi = kxi;
        this.emailAddress = emailAddress;
        this.remoteIpAddress = remoteIpAddress;
        this.userAgent = userAgent;
        this.groups = groups;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCoopDivisionNumber() {
        return coopDivisionNumber;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public String getHqDivisionNumber() {
        return hqDivisionNumber;
    }

    public String getLocation() {
        return location;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getInitials() {
        return initials;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPreferredName() {
        return preferredName;
    }

    public String getTitle() {
        return title;
    }

    public String getJobCode() {
        return jobCode;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getKxi() {
        return kxi;
    }

    public String getRemoteIpAddress() {
        return remoteIpAddress;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getGroups() {
        return groups;
    }

    @Override
    public String toString() {
        // Lists every field except password, so the returned text never contains it.
        return new ToStringBuilder(this)
                .append("username", username)
                .append("coopDivisionNumber", coopDivisionNumber)
                .append("divisionNumber", divisionNumber)
                .append("hqDivisionNumber", hqDivisionNumber)
                .append("location", location)
                .append("fullName", fullName)
                .append("firstName", firstName)
                .append("initials", initials)
                .append("lastName", lastName)
                .append("preferredName", preferredName)
                .append("title", title)
                .append("jobCode", jobCode)
                .append("kxi", kxi)
                .append("emailAddress", emailAddress)
                .append("remoteIpAddress", remoteIpAddress)
                .append("userAgent", userAgent)
                .append("groups", groups)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut before the field-by-field comparison.
        if (this == o) {
            return true;
        }

        // Uses getClass instead of instanceof, so an instance of a subclass is never equal to an
        // instance of this class, and the relation stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TaltelinAuthenticationDetails that = (TaltelinAuthenticationDetails) o;

        // Compares the same fields that hashCode hashes, with password left out of both. Any field
        // added to one must be added to the other, or equal objects could hash differently.
        return new EqualsBuilder().append(username, that.username)
                .append(coopDivisionNumber, that.coopDivisionNumber)
                .append(divisionNumber, that.divisionNumber)
                .append(hqDivisionNumber, that.hqDivisionNumber)
                .append(location, that.location)
                .append(fullName, that.fullName)
                .append(firstName, that.firstName)
                .append(initials, that.initials)
                .append(lastName, that.lastName)
                .append(preferredName, that.preferredName)
                .append(title, that.title)
                .append(jobCode, that.jobCode)
                .append(kxi, that.kxi)
                .append(emailAddress, that.emailAddress)
                .append(remoteIpAddress, that.remoteIpAddress)
                .append(userAgent, that.userAgent)
                .append(groups, that.groups)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder requires both seeds to be odd and throws IllegalArgumentException
        // otherwise. Because the fields never change, the hash stays stable while the object is a
        // map key or set element.
        return new HashCodeBuilder(17, 37).append(username)
                .append(coopDivisionNumber)
                .append(divisionNumber)
                .append(hqDivisionNumber)
                .append(location)
                .append(fullName)
                .append(firstName)
                .append(initials)
                .append(lastName)
                .append(preferredName)
                .append(title)
                .append(jobCode)
                .append(kxi)
                .append(emailAddress)
                .append(remoteIpAddress)
                .append(userAgent)
                .append(groups)
                .toHashCode();
    }
}
