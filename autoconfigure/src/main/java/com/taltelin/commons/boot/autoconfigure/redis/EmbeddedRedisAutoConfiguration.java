/*
 * Turns on embedded Redis through @EnableEmbeddedRedis, but only when that annotation is on the
 * classpath and taltelin.redis.embedded.enabled is explicitly "true". A missing property leaves it
 * off.
 */
package com.taltelin.commons.boot.autoconfigure.redis;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.redis.embedded.EnableEmbeddedRedis;

@Configuration
@ConditionalOnClass(EnableEmbeddedRedis.class)
@ConditionalOnProperty(prefix = "taltelin.redis.embedded", name = "enabled", havingValue = "true", matchIfMissing = false)
@EnableEmbeddedRedis
public class EmbeddedRedisAutoConfiguration
{
}
