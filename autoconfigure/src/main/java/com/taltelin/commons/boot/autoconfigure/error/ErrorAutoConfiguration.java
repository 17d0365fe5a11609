/*
 * Registers the beans inherited from ErrorConfiguration when GlobalExceptionHandlingFilter is on
 * the classpath. It stays on unless taltelin.error.auto is set to something other than "true",
 * because a missing property counts as enabled.
 */
package com.taltelin.commons.boot.autoconfigure.error;

import com.taltelin.commons.error.GlobalExceptionHandlingFilter;
import com.taltelin.commons.error.config.ErrorConfiguration;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(GlobalExceptionHandlingFilter.class)
@ConditionalOnProperty(
  prefix = "taltelin.error", 
  name = "auto", 
  havingValue = "true", 
  matchIfMissing = true
)
public class ErrorAutoConfiguration extends ErrorConfiguration {
}
