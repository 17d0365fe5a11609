/*
 * Stand-in for com.taltelin.commons.ldap.Person of the maker's ldap library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.ldap;

public class Person {
}
