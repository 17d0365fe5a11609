/*
 * Stand-in for org.springframework.redis.embedded.EnableEmbeddedRedis of the maker's embedded Redis library, which this project does not hold:
 * only what autoconfigure names.
 */
package org.springframework.redis.embedded;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnableEmbeddedRedis {
}
