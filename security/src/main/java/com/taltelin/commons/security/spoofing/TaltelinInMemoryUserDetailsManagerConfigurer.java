/*
 * Plugs the spoofing users into Spring Security's authentication setup: the constructor wraps the
 * user list and builder provider in a TaltelinInMemoryUserDetailsManager and passes it to
 * UserDetailsManagerConfigurer, which then serves it as the user details service on whichever
 * provider manager builder it is applied to.
 */
package com.taltelin.commons.security.spoofing;

import com.taltelin.commons.security.TaltelinUserDetailsBuilder;

import java.util.List;

import org.springframework.security.config.annotation.authentication.ProviderManagerBuilder;
import org.springframework.security.config.annotation.authentication.configurers.provisioning.UserDetailsManagerConfigurer;

/**
 * Configures a {@link TaltelinInMemoryUserDetailsManager} holding the spoofing users
 * @param <B> The {@link org.springframework.security.config.annotation.authentication.ProviderManagerBuilder}, presumably {@link org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder}
 */
public class TaltelinInMemoryUserDetailsManagerConfigurer<B extends ProviderManagerBuilder<B>> extends
        UserDetailsManagerConfigurer<B, TaltelinInMemoryUserDetailsManagerConfigurer<B>> {

    /**
     * Both arguments go straight to the manager; this class adds no fields of its own.
     */
    public TaltelinInMemoryUserDetailsManagerConfigurer(List<SpoofingConfigurationProperties.SpoofingUser> users, TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider taltelinUserDetailsBuilderProvider) {
        super(new TaltelinInMemoryUserDetailsManager(users, taltelinUserDetailsBuilderProvider));
    }

}
