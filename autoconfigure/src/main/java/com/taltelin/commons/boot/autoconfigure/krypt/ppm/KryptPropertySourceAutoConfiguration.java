/*
 * Registers the ppm KryptPropertySourceConfiguration as an auto-configuration when that class is
 * on the classpath and taltelin.krypt.ppm.auto is true or unset.
 */
package com.taltelin.commons.boot.autoconfigure.krypt.ppm;

import com.taltelin.commons.krypt.ppm.KryptPropertySourceConfiguration;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

/**
 * Setting the auto property to any value other than true disables this configuration.
 */
@Configuration
@ConditionalOnClass(KryptPropertySourceConfiguration.class)
@ConditionalOnProperty(prefix = "taltelin.krypt.ppm", name = "auto", havingValue = "true", matchIfMissing = true)
public class KryptPropertySourceAutoConfiguration extends KryptPropertySourceConfiguration {

}
