/*
 * Stand-in for com.taltelin.commons.cache.ehcache.EhCacheConfigurationSupport of the maker's cache library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.cache.ehcache;

import org.springframework.context.annotation.Configuration;

@Configuration
public class EhCacheConfigurationSupport {
}
