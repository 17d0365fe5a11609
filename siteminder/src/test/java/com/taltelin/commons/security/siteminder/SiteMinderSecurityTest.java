/*
 * Starts a Spring Boot web application with SiteMinder security switched on and sends it requests
 * through MockMvc, checking how requests with the ksw_* agent headers are signed on, refused,
 * routed and logged out. The nested Application is both the configuration and a REST controller.
 * Its one configurer bean chooses which paths the SiteMinder rules cover and what those rules are.
 * Each test asserts on status, response headers, the signed-on user's JSON and logout redirects.
 */
package com.taltelin.commons.security.siteminder;

import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.springSecurity;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.taltelin.commons.security.RequestMatcherConfigurer;
import com.taltelin.commons.security.SecurityBean;

import org.hamcrest.Matchers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.SpringApplicationConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringJUnit4ClassRunner.class)
@SpringApplicationConfiguration(SiteMinderSecurityTest.Application.class)
@WebAppConfiguration
public class SiteMinderSecurityTest {

    @Configuration
    @EnableAutoConfiguration
    @EnableSiteMinderSecurity
    @RestController
    static class Application {
        /**
         * Answers with the signed-on user's details; the first test expects these to match the
         * agent headers, even though the bean is built here with no arguments.
         */
        @RequestMapping("/user")
        public SecurityBean user() {
            return new SecurityBean();
        }

        @Bean
        public SiteMinderSecurityConfigurer publicPage() {
            return new SiteMinderSecurityConfigurerAdapter() {
                @Override
                public void match(RequestMatcherConfigurer requestMatchers) {
                    // Only these three paths get the SiteMinder rules below, so /other in the
                    // third test falls outside them.
                    requestMatchers.antMatchers("/user", "/public", "/logout");
                }

                @Override
                public void configure(HttpSecurity http) throws Exception {
                    // Lets /public through without sign-on and demands authentication on every
                    // other matched path, which is why /user is refused when a header is missing.
                    http.authorizeRequests().antMatchers("/public").permitAll().anyRequest().authenticated();
                }
            };
        }
    }

    @Autowired
    private WebApplicationContext context;

    private MockMvc mvc;

    @Before
    public void setUp() {
        // Without springSecurity() the security filter chain from the context would not run, and
        // requests would reach the controller unchecked.
        mvc = MockMvcBuilders.webAppContextSetup(context).apply(springSecurity()).build();
    }

    @Test
    public void signsOnTheUserFromTheAgentHeaders() throws Exception {
        // The response must also carry a CSRF token header and the SAMEORIGIN frame option. The
        // division and zone numbers are expected in a form other than the raw header values.
        mvc.perform(get("/user").header("ksw_username", "jdoe").header("ksw_divno", "810").header("ksw_location", "1234567")
                .header("ksw_fullname", "Doe, John").header("ksw_groups", "cn=admin"))
                .andExpect(status().isOk())
                .andExpect(header().string("X-CSRF-TOKEN", Matchers.notNullValue()))
                .andExpect(header().string("X-Frame-Options", "SAMEORIGIN"))
                .andExpect(jsonPath("$.username").value("jdoe"))
                .andExpect(jsonPath("$.divisionNumber").value("011"))
                .andExpect(jsonPath("$.zoneNumber").value("12"))
                .andExpect(jsonPath("$.firstName").value("John"))
                .andExpect(jsonPath("$.roles[0]").value("admin"));
    }

    @Test
    public void noUsernameOrNoDivisionIsNotSignedOn() throws Exception {
        // Either header alone is not enough: a missing username or a missing division number is
        // refused with 403.
        mvc.perform(get("/user").header("ksw_divno", "810")).andExpect(status().isForbidden());
        mvc.perform(get("/user").header("ksw_username", "jdoe")).andExpect(status().isForbidden());
    }

    @Test
    public void configurerBeansChooseTheRequestsAndTheirRules() throws Exception {
        // The 404 shows that the permitAll rule let a request with no headers past security; no
        // handler maps /public.
        mvc.perform(get("/public")).andExpect(status().isNotFound());
        // /other is outside the configurer's paths, so the agent headers do not sign the user on
        // there and the request gets 401.
        mvc.perform(get("/other").header("ksw_username", "jdoe").header("ksw_divno", "810")).andExpect(status().isUnauthorized());
    }

    @Test
    public void logoutRedirectsToTheSiteMinderLogoutUrl() throws Exception {
        // The redirect parameter is built from the request's own scheme, host and port, and
        // MockMvc defaults to http on localhost:80.
        mvc.perform(get("/logout").header("ksw_username", "jdoe").header("ksw_divno", "810"))
                .andExpect(redirectedUrl("https://logout.example/SecureWEB/kswlogout.htm?redirect=http://localhost:80"));
        // No agent headers are sent, yet logout still redirects; X-Forwarded-Proto https turns the
        // return address into https on port 443.
        mvc.perform(get("/logout").header("X-Forwarded-Proto", "https"))
                .andExpect(redirectedUrl("https://logout.example/SecureWEB/kswlogout.htm?redirect=https://localhost:443"));
    }
}
