/*
 * Enables SiteMinder security through @EnableSiteMinderSecurity when three things hold: that
 * annotation is on the classpath, no spoofing profile is active, and
 * taltelin.security.siteminder.auto is "true" or absent.
 */
package com.taltelin.commons.boot.autoconfigure.security.siteminder;

import com.taltelin.commons.boot.autoconfigure.security.NonSpoofingCondition;
import com.taltelin.commons.security.siteminder.EnableSiteMinderSecurity;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(EnableSiteMinderSecurity.class)
@Conditional(NonSpoofingCondition.class)
@ConditionalOnProperty(prefix = "taltelin.security.siteminder", name = "auto", havingValue = "true", matchIfMissing = true)
@EnableSiteMinderSecurity
public class SiteMinderSecurityAutoConfiguration {
}
