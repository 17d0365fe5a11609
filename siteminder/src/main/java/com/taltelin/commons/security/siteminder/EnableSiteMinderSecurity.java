package com.taltelin.commons.security.siteminder;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * This annotation enables SiteMinder based security for the Spring Boot
 * application by importing {@link SiteMinderConfiguration}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(value={SiteMinderConfiguration.class})
public @interface EnableSiteMinderSecurity {

}
