/*
 * Enables token security through @EnableTokenSecurity when three things hold: that annotation is
 * on the classpath, no spoofing profile is active, and taltelin.security.token.auto is "true" or
 * absent.
 */
package com.taltelin.commons.boot.autoconfigure.security.token;

import com.taltelin.commons.boot.autoconfigure.security.NonSpoofingCondition;
import com.taltelin.commons.security.token.EnableTokenSecurity;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(EnableTokenSecurity.class)
@Conditional(NonSpoofingCondition.class)
@ConditionalOnProperty(prefix = "taltelin.security.token", name = "auto", havingValue = "true", matchIfMissing = true)
@EnableTokenSecurity
public class TokenSecurityAutoConfiguration
{
}
