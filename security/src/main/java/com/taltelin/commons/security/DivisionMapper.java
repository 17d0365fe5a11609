/*
 * Contract for checking and converting division numbers.
 */
package com.taltelin.commons.security;

public interface DivisionMapper {

    boolean isDivisionsRestricted();

    boolean isDivisionSupported(String divisionNumber);

    String convertDivision(String divisionNumber);
}
