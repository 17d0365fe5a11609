/*
 * Stand-in for com.taltelin.commons.cms.CMS of the maker's cms library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.cms;

public class CMS {
}
