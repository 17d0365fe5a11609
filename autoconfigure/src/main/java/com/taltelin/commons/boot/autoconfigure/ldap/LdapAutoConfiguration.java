package com.taltelin.commons.boot.autoconfigure.ldap;

import com.taltelin.commons.ldap.LdapConfigurationSupport;
import com.taltelin.commons.ldap.Person;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

/**
 * A {@link org.springframework.boot.autoconfigure.EnableAutoConfiguration Auto-Configuration} file for LDAP (based on
 * {@link com.taltelin.commons.ldap.LdapConfigurationSupport Java-Based Configuration Support}).
 * </p>
 * <b>Note:</b> For this to work within a Spring Boot Application, the following must be in <i>spring.factories</i> :<pre>
 * org.springframework.boot.autoconfigure.EnableAutoConfiguration=\
 *    com.taltelin.commons.boot.autoconfigure.ldap.LdapAutoConfiguration
 */
@Configuration
@ConditionalOnClass(Person.class)
@ConditionalOnProperty(prefix = "taltelin.ldap", name = "auto", havingValue = "true", matchIfMissing = true)
public class LdapAutoConfiguration extends LdapConfigurationSupport {

}
