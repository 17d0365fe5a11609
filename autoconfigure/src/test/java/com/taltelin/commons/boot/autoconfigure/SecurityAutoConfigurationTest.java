/*
 * Exercises the security auto-configurations through MockMvc and by checking which of the three
 * sign-on configurations a context applies. USERS activates the SPOOFING profile and defines one
 * spoofed user; with() appends extra properties to it. signOn() starts a context, collects the
 * simple names of the applied sign-on configurations and closes it. PublicPage is added as an
 * extra source to show an application's own SpoofingConfigurerAdapter narrowing and ruling the
 * spoofing chain, and the last test covers the exception-handling filter's registration and order.
 */
package com.taltelin.commons.boot.autoconfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.springSecurity;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.taltelin.commons.boot.autoconfigure.security.siteminder.SiteMinderSecurityAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.security.spoofing.SpoofingSecurityAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.security.token.TokenSecurityAutoConfiguration;
import com.taltelin.commons.security.RequestMatcherConfigurer;
import com.taltelin.commons.security.spoofing.SpoofingConfigurerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.boot.context.embedded.FilterRegistrationBean;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

public class SecurityAutoConfigurationTest {

    /**
     * One spoofed user whose division, location and groups act as defaults that a form sign-on can
     * override and basic sign-on keeps.
     */
    private static final String[] USERS = {"spring.profiles.active=SPOOFING",
            "taltelin.security.spoofing.users[0].username=jdoe", "taltelin.security.spoofing.users[0].password=secret",
            "taltelin.security.spoofing.users[0].division-number=014", "taltelin.security.spoofing.users[0].location=1234567",
            "taltelin.security.spoofing.users[0].groups=cn=users"};

    /**
     * An application's configurer: the spoofing chain takes only these requests, with these rules.
     */
    @Configuration
    public static class PublicPage extends SpoofingConfigurerAdapter {
        @Override
        public void match(RequestMatcherConfigurer matchers) {
            // Only /user and /public reach this chain; other paths are handled elsewhere, as
            // appliesConfigurersSecurityHeadersAndSsl shows with /other.
            matchers.antMatchers("/user", "/public");
        }

        @Override
        public void configure(HttpSecurity http) throws Exception {
            http.authorizeRequests().antMatchers("/public").permitAll().anyRequest().authenticated();
        }
    }

    private MockMvc mvc(ConfigurableApplicationContext context) {
        // springSecurity() puts the context's security filter chain in front of the MockMvc
        // dispatch, so requests pass the same filters as in the running application.
        return MockMvcBuilders.webAppContextSetup((WebApplicationContext) context).apply(springSecurity()).build();
    }

    private String[] with(String... properties) {
        List<String> all = new ArrayList<String>(Arrays.asList(USERS));
        all.addAll(Arrays.asList(properties));
        return all.toArray(new String[all.size()]);
    }

    /**
     * Each call starts and closes its own context, so calls are independent; the result is empty
     * when none of the three configurations applies.
     */
    private Set<String> signOn(String... properties) {
        ConfigurableApplicationContext context = TestApplication.run(properties);
        try {
            Set<String> applied = new HashSet<String>();
            for (Class<?> type : Arrays.asList(SiteMinderSecurityAutoConfiguration.class, SpoofingSecurityAutoConfiguration.class, TokenSecurityAutoConfiguration.class)) {
                if (context.getBeanNamesForType(type).length > 0) {
                    applied.add(type.getSimpleName());
                }
            }
            return applied;
        } finally {
            context.close();
        }
    }

    @Test
    public void signsOnSpoofedUsersByFormOrBasicAndLogsOut() throws Exception {
        ConfigurableApplicationContext context = TestApplication.run(USERS);
        try {
            MockMvc mvc = mvc(context);

            // Unauthenticated requests redirect to the form and already carry a CSRF token header,
            // which later posts send through csrf().
            mvc.perform(get("/user")).andExpect(redirectedUrl("http://localhost/login"))
                    .andExpect(header().string("X-CSRF-TOKEN", Matchers.notNullValue()));
            mvc.perform(post("/login").param("username", "jdoe").param("password", "wrong").with(csrf()))
                    .andExpect(redirectedUrl("/login?error"));

            // Form fields override the configured user's details: division 825 replaces 014,
            // location 9988888 is split into zone 99 and location 88888 as the JSON below expects,
            // and group cn=admin becomes role admin.
            MockHttpSession session = (MockHttpSession) mvc.perform(post("/login").with(csrf()).param("username", "jdoe").param("password", "secret")
                    .param("KSW_DIVNO", "825").param("KSW_LOCATION", "9988888").param("KSW_GROUPS", "cn=admin"))
                    .andExpect(redirectedUrl("/")).andReturn().getRequest().getSession();
            mvc.perform(get("/user").session(session)).andExpect(status().isOk())
                    .andExpect(jsonPath("$.username").value("jdoe"))
                    .andExpect(jsonPath("$.divisionNumber").value("825"))
                    .andExpect(jsonPath("$.zoneNumber").value("99"))
                    .andExpect(jsonPath("$.locationNumber").value("88888"))
                    .andExpect(jsonPath("$.roles[0]").value("admin"));

            // After logout the same session is anonymous again and is sent back to the form.
            mvc.perform(post("/logout").session(session).with(csrf())).andExpect(redirectedUrl(""));
            mvc.perform(get("/user").session(session)).andExpect(redirectedUrl("http://localhost/login"));

            // Basic sign-on has no form fields, so the configured division 014 stays.
            mvc.perform(get("/user").with(httpBasic("jdoe", "secret"))).andExpect(status().isOk())
                    .andExpect(jsonPath("$.divisionNumber").value("014"));
        } finally {
            context.close();
        }
    }

    @Test
    public void appliesConfigurersSecurityHeadersAndSsl() throws Exception {
        ConfigurableApplicationContext context = TestApplication.run(with("spring.main.sources=" + PublicPage.class.getName()));
        try {
            MockMvc mvc = mvc(context);
            // /public is permitted but has no handler, so it is 404 yet still carries the default
            // security headers.
            mvc.perform(get("/public")).andExpect(status().isNotFound()).andExpect(header().string("X-Frame-Options", "SAMEORIGIN"))
                    .andExpect(header().string("X-Content-Type-Options", "nosniff"));
            mvc.perform(get("/user")).andExpect(redirectedUrl("http://localhost/login"));
            // /other is outside PublicPage's matchers and gets 401 instead of a redirect to the
            // form.
            mvc.perform(get("/other")).andExpect(status().isUnauthorized());
        } finally {
            context.close();
        }
        // With the LOCAL profile added and SSL required behind termination, the login redirect
        // uses https, X-Frame-Options is no longer sent and HSTS is.
        context = TestApplication.run(with("spring.profiles.active=SPOOFING,LOCAL", "taltelin.security.require-ssl=true",
                "taltelin.security.support-ssl-termination=true"));
        try {
            MockMvc mvc = mvc(context);
            mvc.perform(get("/user")).andExpect(redirectedUrl("https://localhost/login"));
            mvc.perform(get("/user").with(httpBasic("jdoe", "secret"))).andExpect(status().isOk())
                    .andExpect(header().doesNotExist("X-Frame-Options"))
                    .andExpect(header().string("Strict-Transport-Security", Matchers.startsWith("max-age=")));
        } finally {
            context.close();
        }
        context = TestApplication.run(with("taltelin.security.require-ssl=true"));
        try {
            // Requiring SSL alone sends even a signed-on http request to the https form of the
            // same URL.
            mvc(context).perform(get("/user").with(httpBasic("jdoe", "secret"))).andExpect(redirectedUrl("https://localhost/user"));
        } finally {
            context.close();
        }
    }

    @Test
    public void choosesSiteMinderUnlessSpoofingEachSwitchedOffByItsAuto() {
        // With no profile, SiteMinderSecurityAutoConfiguration and TokenSecurityAutoConfiguration
        // apply together; the SPOOFING profile, in either letter case, replaces both with
        // spoofing, and each is turned off by its own auto switch.
        assertEquals(new HashSet<String>(Arrays.asList("SiteMinderSecurityAutoConfiguration", "TokenSecurityAutoConfiguration")), signOn());
        assertEquals(new HashSet<String>(Arrays.asList("SpoofingSecurityAutoConfiguration")), signOn(USERS));
        assertEquals(new HashSet<String>(Arrays.asList("SpoofingSecurityAutoConfiguration")), signOn("spring.profiles.active=spoofing"));
        assertEquals(new HashSet<String>(), signOn("taltelin.security.siteminder.auto=false", "taltelin.security.token.auto=false"));
        assertEquals(new HashSet<String>(), signOn("spring.profiles.active=SPOOFING", "taltelin.security.spoofing.auto=false"));
    }

    @Test
    public void registersTheErrorFilterWithItsOrder() {
        ConfigurableApplicationContext context = TestApplication.run("taltelin.error.filter-order=7");
        try {
            FilterRegistrationBean registration = context.getBean("exceptionHandlingFilter", FilterRegistrationBean.class);
            // The taltelin.error.filter-order value becomes the registration's order, which places
            // this filter among the others in the chain.
            assertEquals(7, registration.getOrder());
        } finally {
            context.close();
        }
        context = TestApplication.run("taltelin.error.auto=false");
        try {
            assertFalse(context.containsBean("exceptionHandlingFilter"));
        } finally {
            context.close();
        }
    }
}
