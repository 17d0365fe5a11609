/*
 * Stand-in for com.taltelin.commons.ldap.LdapConfigurationSupport of the maker's ldap library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.ldap;

import org.springframework.context.annotation.Configuration;

@Configuration
public class LdapConfigurationSupport {
}
