/*
 * Serves sign-on lookups for spoofing users taken from application properties. The constructor
 * indexes the users by user name, and each lookup builds user details from the stored properties
 * through a builder that the provider supplies. The parent in-memory manager is started with an
 * empty list, so its own store holds none of these users.
 */
package com.taltelin.commons.security.spoofing;

import com.taltelin.commons.security.TaltelinUserDetailsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;

/**
 * Holds the spoofing users in memory and answers each as a new {@link com.taltelin.commons.security.TaltelinUserDetails}
 */
public class TaltelinInMemoryUserDetailsManager extends InMemoryUserDetailsManager {

    /**
     * Keyed by user name; a later user with the same name replaces an earlier one.
     */
    private final Map<String, SpoofingConfigurationProperties.SpoofingUser> users = new HashMap<String, SpoofingConfigurationProperties.SpoofingUser>();

    private final TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider taltelinUserDetailsBuilderProvider;

    public TaltelinInMemoryUserDetailsManager(List<SpoofingConfigurationProperties.SpoofingUser> users, TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider taltelinUserDetailsBuilderProvider) {
        // The parent gets no users; users added through the parent's own methods are not seen by
        // the lookup below, which reads only the map.
        super(new ArrayList<UserDetails>());
        for (SpoofingConfigurationProperties.SpoofingUser user : users) {
            this.users.put(user.getUsername(), user);
        }
        this.taltelinUserDetailsBuilderProvider = taltelinUserDetailsBuilderProvider;
    }

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        // Exact, case-sensitive match on the name as given.
        SpoofingConfigurationProperties.SpoofingUser user = users.get(username);
        if (user == null) {
            // Spring Security treats this exception as a failed sign-on for an unknown user.
            throw new UsernameNotFoundException(username);
        }
        // The provider is asked for a builder on every call, and every property of the stored user
        // is copied into it before the details are created.
        return taltelinUserDetailsBuilderProvider.taltelinUserDetailsBuilder()
                .withUsername(user.getUsername())
                .withPassword(user.getPassword())
                .withDivisionNumber(user.getDivisionNumber())
                .withHqDivisionNumber(user.getHqDivisionNumber())
                .withLocation(user.getLocation())
                .withFullName(user.getFullName())
                .withFirstName(user.getFirstName())
                .withInitials(user.getInitials())
                .withLastName(user.getLastName())
                .withPreferredName(user.getPreferredName())
                .withTitle(user.getTitle())
                .withJobCode(user.getJobCode())
                .withEmailAddress(user.getEmailAddress())
                .withKxi(user.getKxi())
                .withGroups(user.getGroups())
                .createTaltelinUserDetails();
    }
}
