/*
 * Checks that SecurityBean reads the signed-on user from the thread's Spring Security context each
 * time it is asked, and reports anonymous when there is no authentication or only an anonymous
 * token.
 */
package com.taltelin.commons.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;

public class SecurityBeanTest {

    @After
    public void clearContext() {
        // The context is held per thread by default, so clearing it after each test stops one
        // test's user from reaching the next.
        SecurityContextHolder.clearContext();
    }

    @Test
    public void readsTheSignedOnUserFromTheSecurityContext() {
        // "Doe, John" is split at the comma into last and first name, location "1234567" gives
        // location number 34567, and group "cn=admin" gives the role admin.
        TaltelinUserDetails user = new TaltelinUserDetailsBuilder().withUsername("jdoe").withFullName("Doe, John").withDivisionNumber("014")
                .withLocation("1234567").withGroups("cn=admin").createTaltelinUserDetails();
        // The principal is the user details object itself, which SecurityBean needs in order to
        // read these fields.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));

        SecurityBean securityBean = new SecurityBean();

        assertFalse(securityBean.isAnonymous());
        assertEquals("jdoe", securityBean.getUsername());
        assertEquals("John", securityBean.getFirstName());
        assertEquals("Doe", securityBean.getLastName());
        // The division code is derived from division number 014.
        assertEquals("ci", securityBean.getDivisionCode());
        assertEquals("34567", securityBean.getLocationNumber());
        assertEquals(Arrays.asList("admin"), securityBean.getRoles());
        assertTrue(securityBean.isUserInRole("admin"));
    }

    @Test
    public void isAnonymousWhenNobodyIsSignedOn() {
        SecurityBean securityBean = new SecurityBean();
        // The bean is created before any authentication is set; the later checks show it reads the
        // context on each call, not at construction.
        assertTrue(securityBean.isAnonymous());
        assertNull(securityBean.getRoles());
        // With nobody signed on, groups come back as an empty string while roles are null.
        assertEquals("", securityBean.getGroups());

        SecurityContextHolder.getContext().setAuthentication(
                new AnonymousAuthenticationToken("key", "anonymousUser", AuthorityUtils.createAuthorityList("ROLE_ANONYMOUS")));
        assertTrue(securityBean.isAnonymous());
        assertNull(securityBean.getDivisionNumber());
    }
}
