package com.taltelin.commons.boot.autoconfigure.caching;

import com.taltelin.commons.cache.ehcache.EhCacheConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnResource;
import org.springframework.context.annotation.Configuration;

/**
 * Configures Spring caching with EhCache when an ehcache.xml is on the classpath. To disable this functionality
 * set the property taltelin.cache.auto to false.
 */
@Configuration
@ConditionalOnResource(resources = {"classpath:ehcache.xml"})
@ConditionalOnProperty(prefix = "taltelin.cache", name = "auto", havingValue = "true", matchIfMissing = true)
public class CacheAutoConfiguration extends EhCacheConfigurationSupport {


}
