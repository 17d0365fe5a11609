package com.taltelin.commons.security.spoofing;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Properties of the spoofing security configuration, active under the SPOOFING profile.
 */
@ConfigurationProperties("taltelin.security.spoofing")
public class SpoofingConfigurationProperties {

    /**
     * The spoofing filter's position in the Spring Security chain
     */
    private Integer filterOrder = 2147483639;

    /**
     * The application-relative path to the login form
     */
    private String loginPath = "/login";

    /**
     * The application-relative path to the logout flow
     */
    private String logoutPath = "/logout";

    /**
     * The profiles of local development, under which no frame options header is set
     */
    private String[] localProfiles = {"LOCAL", "local"};

    /**
     * The users that may sign on
     */
    private List<SpoofingUser> users = new ArrayList<SpoofingUser>();

    /**
     * The default 2147483639 is Integer.MAX_VALUE - 8. Lower order values come first in Spring
     * ordering, so the default places the filter near the end.
     */
    public Integer getFilterOrder() {
        return filterOrder;
    }

    public void setFilterOrder(Integer filterOrder) {
        this.filterOrder = filterOrder;
    }

    public String getLoginPath() {
        return loginPath;
    }

    public void setLoginPath(String loginPath) {
        this.loginPath = loginPath;
    }

    public String getLogoutPath() {
        return logoutPath;
    }

    public void setLogoutPath(String logoutPath) {
        this.logoutPath = logoutPath;
    }

    /**
     * Spring profile names are matched case-sensitively, which is why both spellings are listed by
     * default. The array itself is returned, so changing it changes the setting.
     */
    public String[] getLocalProfiles() {
        return localProfiles;
    }

    public void setLocalProfiles(String[] localProfiles) {
        this.localProfiles = localProfiles;
    }

    /**
     * The list itself is returned, not a copy. It is empty by default, so no users can sign on
     * unless properties list them.
     */
    public List<SpoofingUser> getUsers() {
        return users;
    }

    public void setUsers(List<SpoofingUser> users) {
        this.users = users;
    }

    /**
     * One spoofed user as written in application properties
     */
    public static class SpoofingUser {

        /**
         * The user name to sign on with
         */
        private String username;

        /**
         * The password to sign on with
         */
        private String password;

        /**
         * The division number
         */
        private String divisionNumber;

        /**
         * The HQ division number
         */
        private String hqDivisionNumber;

        /**
         * The location (zone and location number)
         */
        private String location;

        /**
         * The full name
         */
        private String fullName;

        /**
         * The first name
         */
        private String firstName;

        /**
         * The initials
         */
        private String initials;

        /**
         * The last name
         */
        private String lastName;

        /**
         * The preferred name
         */
        private String preferredName;

        /**
         * The title
         */
        private String title;

        /**
         * The job code
         */
        private String jobCode;

        /**
         * The email address
         */
        private String emailAddress;

        /**
         * The KXI
         */
        private String kxi;

        /**
         * The groups, as cn=...^cn=...
         */
        private String groups;

        /**
         * The class is static and has an implicit no-arg constructor, so the property binder can
         * create one instance per listed user and fill it through the setters. It has no coop
         * division number, remote IP address or user agent.
         */
        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getDivisionNumber() {
            return divisionNumber;
        }

        public void setDivisionNumber(String divisionNumber) {
            this.divisionNumber = divisionNumber;
        }

        public String getHqDivisionNumber() {
            return hqDivisionNumber;
        }

        public void setHqDivisionNumber(String hqDivisionNumber) {
            this.hqDivisionNumber = hqDivisionNumber;
        }

        /**
         * When read by TaltelinUserDetails, at least 7 characters are needed to yield both a zone
         * (the first two) and a location number (the last five).
         */
        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getInitials() {
            return initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getPreferredName() {
            return preferredName;
        }

        public void setPreferredName(String preferredName) {
            this.preferredName = preferredName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJobCode() {
            return jobCode;
        }

        public void setJobCode(String jobCode) {
            this.jobCode = jobCode;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public String getKxi() {
            return kxi;
        }

        public void setKxi(String kxi) {
            this.kxi = kxi;
        }

        /**
         * When read by TaltelinUserDetails, entries may also omit "cn=". Anything after a comma is
         * dropped, and every role is lowercased.
         */
        public String getGroups() {
            return groups;
        }

        public void setGroups(String groups) {
            this.groups = groups;
        }
    }
}
