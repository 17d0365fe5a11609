/*
 * Stand-in for com.taltelin.commons.bzo.BusinessObjectsServiceImpl of the maker's bzo library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.bzo;

public class BusinessObjectsServiceImpl {
}
