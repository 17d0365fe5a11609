/*
 * Pins the behaviour of DefaultDivisionMapper: converting old division numbers, deciding which
 * divisions are supported with and without the restriction, and how setters add to or remove from
 * its built-in lists and conversions.
 */
package com.taltelin.commons.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class DefaultDivisionMapperTest {

    /**
     * JUnit creates a new instance for each test method, so settings changed in one test do not
     * reach another.
     */
    private final DefaultDivisionMapper mapper = new DefaultDivisionMapper();

    @Test
    public void convertsOldDivisionsAndLeavesOthers() {
        assertEquals("011", mapper.convertDivision("810"));
        // Surrounding whitespace is trimmed before the lookup; a number without a conversion comes
        // back unchanged and null stays null.
        assertEquals("011", mapper.convertDivision(" 810 "));
        assertEquals("014", mapper.convertDivision("014"));
        assertNull(mapper.convertDivision(null));
    }

    @Test
    public void supportsAnyDivisionUnlessRestricted() {
        assertTrue(mapper.isDivisionSupported("999"));
        // Without the restriction any non-blank number is supported; blank or null never is.
        assertFalse(mapper.isDivisionSupported(" "));
        assertFalse(mapper.isDivisionSupported(null));

        // Set through setDivisionRestrictionCheck and read back through isDivisionsRestricted; the
        // test expects both to act on the same flag.
        mapper.setDivisionRestrictionCheck(true);
        assertTrue(mapper.isDivisionsRestricted());
        assertTrue(mapper.isDivisionSupported("011"));
        assertFalse(mapper.isDivisionSupported("999"));
    }

    @Test
    public void addsAndRemovesDivisionsAndConversions() {
        mapper.setDivisionsRestricted(true);
        mapper.setAdditionalSupportedDivisions(Arrays.asList("999"));
        mapper.setUnsupportedDivisions(Arrays.asList("011"));
        mapper.setAdditionalDivisionConversions(Collections.singletonMap("998", "999"));
        // Removing the 810 conversion makes 810 pass through unchanged while the added 998
        // conversion applies; the supported list gains 999 and loses 011.
        mapper.setRemovedDivisionConversions(Arrays.asList("810"));

        assertTrue(mapper.isDivisionSupported("999"));
        assertFalse(mapper.isDivisionSupported("011"));
        assertEquals("999", mapper.convertDivision("998"));
        assertEquals("810", mapper.convertDivision("810"));
    }
}
