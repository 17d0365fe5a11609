/*
 * Covers how TaltelinUserDetailsBuilder derives fields: zone and location numbers from the
 * location string, roles and authorities from the groups string, and the division code from the
 * division number. It also checks that spoofing overrides and the login time carry over from
 * previous user details.
 */
package com.taltelin.commons.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.security.core.authority.AuthorityUtils;

public class TaltelinUserDetailsBuilderTest {

    /**
     * User name and division 610 are fixed, so each test varies only the previous details,
     * location and groups.
     */
    private TaltelinUserDetails build(TaltelinUserDetails previous, String location, String groups) {
        return new TaltelinUserDetailsBuilder().withPreviousUserDetails(previous).withUsername("jdoe").withDivisionNumber("610")
                .withLocation(location).withGroups(groups).createTaltelinUserDetails();
    }

    @Test
    public void buildsTheUserFromItsAuthenticationDetails() {
        // Groups are separated by ^; each gives the value of its cn= part up to the comma, or the
        // whole entry without one, lower-cased: admin, users and plain. Authorities are ROLE_ plus
        // each role.
        TaltelinUserDetails user = build(null, "1234567", "cn=Admin,ou=groups^cn=Users^plain");

        assertEquals("jdoe", user.getUsername());
        // Of the seven location characters, the first two become the zone and the last five the
        // location number.
        assertEquals("12", user.getZoneNumber());
        assertEquals("34567", user.getLocationNumber());
        assertEquals(Arrays.asList("admin", "users", "plain"), user.getRoles());
        assertEquals(AuthorityUtils.createAuthorityList("ROLE_admin", "ROLE_users", "ROLE_plain"), user.getAuthorities());
        assertEquals("di", user.getDivisionCode());
        assertEquals("610", user.getCoopDivisionNumber());
    }

    @Test
    public void aShortLocationGivesNoZoneAndALocationOnlyFromFiveCharacters() {
        // Five characters give a location number but no zone; four give neither.
        assertNull(build(null, "34567", null).getZoneNumber());
        assertEquals("34567", build(null, "34567", null).getLocationNumber());
        assertNull(build(null, "4567", null).getLocationNumber());
    }

    @Test
    public void overridesTakePrecedenceAndCarryOverWithTheLoginTime() {
        TaltelinUserDetails previous = build(null, "1234567", "cn=users");
        // Overrides for division, zone, location and groups, in that order.
        previous.setOverridesForSpoofing("825", "99", "11111", "cn=admin");

        TaltelinUserDetails user = build(previous, "1234567", "cn=users");

        assertEquals("825", user.getDivisionNumber());
        assertEquals("fr", user.getDivisionCode());
        assertEquals("99", user.getZoneNumber());
        assertEquals("11111", user.getLocationNumber());
        assertEquals(Arrays.asList("admin"), user.getRoles());
        // assertSame: the login time is the very same object, not a copy.
        assertSame(previous.getLoginTime(), user.getLoginTime());
    }

    @Test
    public void aRemovedDivisionCodeStaysRemovedForNewUsers() {
        // The division code table is static, so the change reaches every new user; the finally
        // block restores 610 to di so other tests are not affected.
        TaltelinUserDetails.removeDivisionCode("610");
        try {
            assertNull(build(null, "1234567", null).getDivisionCode());
        } finally {
            TaltelinUserDetails.addDivisionCode("610", "di");
        }
    }

    @Test
    public void toStringLeavesThePasswordOut() {
        // toString must not reveal the password.
        assertFalse(new TaltelinUserDetailsBuilder().withUsername("jdoe").withPassword("secret").createTaltelinUserDetails().toString().contains("secret"));
    }
}
