/*
 * Decides which division numbers are accepted and maps retired division numbers to their
 * replacements. It holds one mutable set of accepted numbers and one map of old-to-new numbers,
 * both filled with built-in values by the constructor. The supported check uses the set only while
 * restriction is on; otherwise any non-blank number passes. The setters change the flag and edit
 * both collections in place, so every later call on the same instance sees the change.
 */
package com.taltelin.commons.security;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class DefaultDivisionMapper implements DivisionMapper {

    /**
     * Divisions accepted when division restriction is enabled.
     */
    public final Set<String> SUPPORTED_DIVISIONS = new HashSet<String>();

    /**
     * Maps old division numbers to their replacement division numbers.
     */
    public final Map<String, String> DIVISION_CONVERSIONS;

    /**
     * Starts false, so until a setter turns it on, isDivisionSupported accepts any non-blank
     * number.
     */
    private boolean isDivisionsRestricted = false;

    /**
     * Every target in the built-in table is also in the built-in supported set, and no target is
     * itself a key. So a number converted by the built-in table passes the restricted check, and
     * one lookup never needs repeating.
     */
    public DefaultDivisionMapper() {
        SUPPORTED_DIVISIONS.add("011");
        SUPPORTED_DIVISIONS.add("014");
        SUPPORTED_DIVISIONS.add("016");
        SUPPORTED_DIVISIONS.add("018");
        SUPPORTED_DIVISIONS.add("021");
        SUPPORTED_DIVISIONS.add("024");
        SUPPORTED_DIVISIONS.add("025");
        SUPPORTED_DIVISIONS.add("026");
        SUPPORTED_DIVISIONS.add("029");
        SUPPORTED_DIVISIONS.add("034");
        SUPPORTED_DIVISIONS.add("060");
        SUPPORTED_DIVISIONS.add("090");
        SUPPORTED_DIVISIONS.add("092");
        SUPPORTED_DIVISIONS.add("097");
        SUPPORTED_DIVISIONS.add("615");
        SUPPORTED_DIVISIONS.add("620");
        SUPPORTED_DIVISIONS.add("660");
        SUPPORTED_DIVISIONS.add("701");
        SUPPORTED_DIVISIONS.add("703");
        SUPPORTED_DIVISIONS.add("704");
        SUPPORTED_DIVISIONS.add("705");
        SUPPORTED_DIVISIONS.add("706");

        DIVISION_CONVERSIONS = new HashMap<String, String>();
        DIVISION_CONVERSIONS.put("700", "701");
        DIVISION_CONVERSIONS.put("820", "060");
        DIVISION_CONVERSIONS.put("821", "060");
        DIVISION_CONVERSIONS.put("810", "011");
        DIVISION_CONVERSIONS.put("814", "021");
        DIVISION_CONVERSIONS.put("811", "014");
        DIVISION_CONVERSIONS.put("816", "025");
        DIVISION_CONVERSIONS.put("819", "034");
        DIVISION_CONVERSIONS.put("818", "029");
        DIVISION_CONVERSIONS.put("610", "615");
        DIVISION_CONVERSIONS.put("625", "620");

        DIVISION_CONVERSIONS.put("830", "706");
        DIVISION_CONVERSIONS.put("825", "660");
        DIVISION_CONVERSIONS.put("827", "703");
        DIVISION_CONVERSIONS.put("828", "704");
        DIVISION_CONVERSIONS.put("829", "705");
        DIVISION_CONVERSIONS.put("826", "701");
        DIVISION_CONVERSIONS.put("812", "016");
        DIVISION_CONVERSIONS.put("815", "024");
        DIVISION_CONVERSIONS.put("823", "615");
        DIVISION_CONVERSIONS.put("824", "620");
        DIVISION_CONVERSIONS.put("604", "704");
        DIVISION_CONVERSIONS.put("817", "024");
        DIVISION_CONVERSIONS.put("833", "620");
        DIVISION_CONVERSIONS.put("193", "016");
        DIVISION_CONVERSIONS.put("035", "034");
        DIVISION_CONVERSIONS.put("023", "025");
        DIVISION_CONVERSIONS.put("708", "704");
    }

    @Override
    public boolean isDivisionsRestricted() {
        return isDivisionsRestricted;
    }

    public void setDivisionsRestricted(boolean isDivisionsRestricted) {
        this.isDivisionsRestricted = isDivisionsRestricted;
    }

    @Override
    public boolean isDivisionSupported(String divisionNumber) {
        // Unrestricted case: any non-null string with a non-whitespace character passes. For
        // example "999" gives true and "  " gives false.
        boolean isDivisionSupported = (divisionNumber != null && !divisionNumber.trim().equals(""));

        if (isDivisionsRestricted) {
            // Overwrites the blank check with exact membership and no trimming. So "011" passes,
            // but " 011" and the old number "810" fail, and null fails while null is not in the
            // set.
            isDivisionSupported = SUPPORTED_DIVISIONS.contains(divisionNumber);
        }

        return isDivisionSupported;
    }

    @Override
    public String convertDivision(String divisionNumber) {
        if (divisionNumber != null) {
            // Looks up the trimmed number: " 810 " becomes "011". Only one lookup is made, so a
            // replacement that is itself a key is not converted again.
            String newDivisionNumber = DIVISION_CONVERSIONS.get(divisionNumber.trim());

            if (newDivisionNumber != null) {
                divisionNumber = newDivisionNumber;
            }
        }

        // With no match, the argument comes back untrimmed, so " 999 " stays " 999 ". A null
        // argument comes back as null.
        return divisionNumber;
    }

    /**
     * Same effect as setDivisionsRestricted, under a second property name.
     */
    public void setDivisionRestrictionCheck(boolean isDivisionsRestricted) {
        setDivisionsRestricted(isDivisionsRestricted);
    }

    /**
     * Adds to the built-in set instead of replacing it. Duplicates are ignored, and a null list
     * throws NullPointerException.
     */
    public void setAdditionalSupportedDivisions(List<String> divisionNumbers) {
        SUPPORTED_DIVISIONS.addAll(divisionNumbers);
    }

    /**
     * Removes only the listed numbers; numbers not in the set are ignored.
     */
    public void setUnsupportedDivisions(List<String> divisionNumbers) {
        SUPPORTED_DIVISIONS.removeAll(divisionNumbers);
    }

    /**
     * A key that already exists has its built-in target replaced. A key with surrounding spaces
     * never matches, because lookups use the trimmed input.
     */
    public void setAdditionalDivisionConversions(Map<String, String> divisionNumbers) {
        DIVISION_CONVERSIONS.putAll(divisionNumbers);
    }

    /**
     * Numbers that are not keys are ignored. Removed numbers then pass through convertDivision
     * unchanged.
     */
    public void setRemovedDivisionConversions(List<String> divisionNumbers) {
        for (String divisionNumber : divisionNumbers) {
            DIVISION_CONVERSIONS.remove(divisionNumber);
        }
    }
}
