/*
 * Builds the Spring Security web setup used when the spoofing profile is active in a web
 * application, with logins checked against users listed in configuration rather than a real
 * identity source. Injected SpoofingConfigurer beans are sorted by order and consulted twice in
 * configure(HttpSecurity): first to choose which requests this filter chain handles, and again at
 * the end to add their own rules on top of the defaults. Between those two passes the chain gets
 * basic and form login, logout, a login-page entry point, a reduced header set, optional SSL and
 * HSTS handling and a CSRF header filter. configure(AuthenticationManagerBuilder) loads the
 * configured users into an in-memory manager, and the success handler applies spoofing overrides
 * to the logged-in user before the usual saved-request redirect.
 */
package com.taltelin.commons.security.spoofing;

import com.taltelin.commons.security.Constants;
import com.taltelin.commons.security.CsrfTokenResponseHeaderFilter;
import com.taltelin.commons.security.TaltelinSecurityProperties;
import com.taltelin.commons.security.TaltelinUserDetails;
import com.taltelin.commons.security.TaltelinUserDetailsBuilder;
import com.taltelin.commons.security.RequestMatcherConfigurer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.springframework.core.env.Environment;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer;
import org.springframework.security.config.annotation.web.configurers.HeadersConfigurer;
import org.springframework.security.config.annotation.web.configurers.LogoutConfigurer;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.security.web.authentication.LoginUrlAuthenticationEntryPoint;
import org.springframework.security.web.authentication.SavedRequestAwareAuthenticationSuccessHandler;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;
import org.springframework.security.web.csrf.CsrfFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 * A spring security configuration for spoofed users, active under the SPOOFING profile.
 */
@Configuration
@ConditionalOnWebApplication
@EnableConfigurationProperties({SpoofingConfigurationProperties.class, TaltelinSecurityProperties.class})
@Profile(Constants.SPOOFING_PROFILE_NAME)
public abstract class SpoofingConfigurationSupport extends WebSecurityConfigurerAdapter implements Ordered {

    private static final Logger log = LoggerFactory.getLogger(SpoofingConfigurationSupport.class);

    @Autowired
    protected Environment environment;

    @Autowired
    protected SpoofingConfigurationProperties spoofingConfigurationProperties;

    @Autowired
    protected TaltelinSecurityProperties taltelinSecurityProperties;

    // Starts empty because the setter below is optional, so configure runs unchanged when no
    // SpoofingConfigurer beans exist.
    protected List<SpoofingConfigurer> configurers = Collections.emptyList();

    // The value from properties sets where this adapter's filter chain sits among other ordered
    // security configurations.
    public int getOrder() {
        return spoofingConfigurationProperties.getFilterOrder();
    }

    @Autowired(required = false)
    public void setConfigurers(List<SpoofingConfigurer> configurers) {
        // The list is copied before sorting so the sort never alters the injected list;
        // AnnotationAwareOrderComparator honours Ordered and @Order, and both configurer passes
        // follow this order.
        this.configurers = new ArrayList<>(configurers);
        AnnotationAwareOrderComparator.sort(this.configurers);
    }

    /**
     Configures the http security.
     {@inheritDoc}
     <p>
     Always require a login
     */
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        log.debug("Configure HTTP in SpoofingConfigurationSupport");
        RequestMatcherConfigurer matchers = new RequestMatcherConfigurer();
        // Each configurer may add request matchers that narrow which requests this chain handles.
        if (!configurers.isEmpty()) {
            log.debug("Applying user defined matchers from SpoofingConfigurerAdapter(s)");
            for (SpoofingConfigurer configurer : configurers) {
                configurer.match(matchers);
            }
        }

        if (matchers.getRequestMatchers().length == 0) {
            log.debug("User did not define any matchers... Applying the default");
            matchers.anyRequest();
        } else {
            // always match the login path
            matchers.antMatchers(spoofingConfigurationProperties.getLoginPath());
        }
        http.requestMatchers().requestMatchers(matchers.getRequestMatchers());

        // The registry is kept so the default catch-all rule can be added after the configurers
        // run, once the login path has already been permitted.
        ExpressionUrlAuthorizationConfigurer<HttpSecurity>.ExpressionInterceptUrlRegistry requests = http.authorizeRequests();
        requests.antMatchers(spoofingConfigurationProperties.getLoginPath()).permitAll();

        http.httpBasic().realmName("taltelin");

        // The custom success handler replaces the default redirect logic, and permitAll keeps the
        // login page open to unauthenticated users.
        http.formLogin().successHandler(authenticationSuccessHandler()).loginPage(spoofingConfigurationProperties.getLoginPath()).permitAll();

        log.debug("Applying default logout handling and success handlers (this maybe overriden by the application)");
        // Logout is matched on the configured path with no HTTP method given, invalidates the
        // session, removes the JSESSIONID cookie and then redirects via logoutSuccessHandler().
        LogoutConfigurer<HttpSecurity> logout = http.logout();
        logout
                .logoutSuccessHandler(logoutSuccessHandler())
                .logoutRequestMatcher(new AntPathRequestMatcher(spoofingConfigurationProperties.getLogoutPath()))
                .invalidateHttpSession(true)
                .deleteCookies("JSESSIONID");

        // Unauthenticated requests are sent to the login page; with requireSsl set, forceHttps
        // makes that redirect use HTTPS.
        LoginUrlAuthenticationEntryPoint loginUrlAuthenticationEntryPoint = new LoginUrlAuthenticationEntryPoint(spoofingConfigurationProperties.getLoginPath());
        if (taltelinSecurityProperties.isRequireSsl()) {
            loginUrlAuthenticationEntryPoint.setForceHttps(true);
        }
        http.exceptionHandling().authenticationEntryPoint(loginUrlAuthenticationEntryPoint);

        log.debug("Setting Security Headers");
        HeadersConfigurer<HttpSecurity> headers = http.headers();
        // defaultsDisabled drops every default header, and only content type options, XSS
        // protection and cache control are turned back on; frame options and HSTS are added
        // conditionally below.
        headers
                .defaultsDisabled()
                .contentTypeOptions().and()
                .xssProtection().and()
                .cacheControl();
        //PROD needs frame options to ALLOW SAMEORIGIN

        if (!environment.acceptsProfiles(spoofingConfigurationProperties.getLocalProfiles())) {
            // acceptsProfiles is true when any of the listed local profiles is active, so
            // SAMEORIGIN framing is set only when none of them is.
            log.debug("Adding XFrame Options, SAMEORIGIN allowed in production");
            headers.frameOptions().sameOrigin();
        } else {
            log.debug("Local profile detected, not setting the frame headers");
        }

        if (taltelinSecurityProperties.isRequireSsl()) {
            log.debug("Require SSL is set.  Configuring HSTS headers");

            if (taltelinSecurityProperties.isSupportSslTermination()) {
                log.debug("SSL termination is being used.  Apply wildcard matcher to all requests");
                headers.httpStrictTransportSecurity().requestMatcher(new AntPathRequestMatcher("/**"));
            } else {
                log.debug("Require security on all container requests and enable HSTS");
                // Here the container itself sees HTTPS, so plain-HTTP requests are redirected to
                // HTTPS and the default HSTS writer applies.
                http.requiresChannel().anyRequest().requiresSecure();
                headers.httpStrictTransportSecurity();
            }
        }

        log.debug("Setting the CSRF Filter");
        // Placed after CsrfFilter so that filter has already set up the CSRF token for the request
        // when this one runs.
        http.addFilterAfter(new CsrfTokenResponseHeaderFilter(), CsrfFilter.class);

        // Configurers run after all defaults, so their rules can add to or override what was set
        // above.
        for (SpoofingConfigurer configurer : configurers) {
            log.debug("Applying user defined configurers from SpoofingConfigurerAdapter(s)");
            configurer.configure(http);
        }

        // The catch-all authenticated rule is added only when no configurers exist at all; with
        // any configurer present, this chain's authorization rules come only from the login permit
        // and what the configurers add.
        if (configurers.isEmpty()) {
            log.debug("No configure() rules were set in any SpoofingConfigurerAdapters. Setting defaults.");
            requests.anyRequest().authenticated();
        }
    }

    /*
     Sets up the UserDetailsManager
     */
    @Override
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {

        // The users come from spoofing properties, and the builder provider decides how each
        // user's TaltelinUserDetails is built.
        auth.apply(new TaltelinInMemoryUserDetailsManagerConfigurer<>(spoofingConfigurationProperties.getUsers(), taltelinUserDetailsBuilderProvider()));
    }

    // ConditionalOnMissingBean lets an application register its own provider in place of this
    // default one.
    @ConditionalOnMissingBean(value = TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider.class)
    @Bean
    public TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider taltelinUserDetailsBuilderProvider() {
        return new TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider() {
            @Override
            public TaltelinUserDetailsBuilder taltelinUserDetailsBuilder() {
                // A new builder is returned on every call, so builder state is never shared
                // between users.
                return new TaltelinUserDetailsBuilder();
            }
        };
    }

    // Protected so subclasses can replace it; after logout the browser is redirected to the
    // application's context path.
    protected LogoutSuccessHandler logoutSuccessHandler() {
        return new LogoutSuccessHandler() {
            @Override
            public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws IOException, ServletException {
                log.trace("Enter LogoutSuccessHandler()");
                log.trace("Sending redirect: {}", request.getContextPath());
                response.sendRedirect(request.getContextPath());
            }
        };
    }

    // Runs after a successful form login and hands off to the saved-request redirect once the user
    // has been adjusted.
    protected AuthenticationSuccessHandler authenticationSuccessHandler() {
        return new SavedRequestAwareAuthenticationSuccessHandler() {
            @Override
            public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws ServletException, IOException {
                // The cast relies on the in-memory manager returning TaltelinUserDetails
                // principals; any other principal type throws ClassCastException here.
                TaltelinUserDetails user = (TaltelinUserDetails) authentication.getPrincipal();
                //Handle spoofing user details overrides
                user.handleSpoofingOverrides(environment, request);

                super.onAuthenticationSuccess(request, response, authentication);
            }
        };
    }
}
