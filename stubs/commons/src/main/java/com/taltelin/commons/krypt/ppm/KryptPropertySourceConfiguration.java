/*
 * Stand-in for com.taltelin.commons.krypt.ppm.KryptPropertySourceConfiguration of the maker's krypt library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.krypt.ppm;

import org.springframework.context.annotation.Configuration;

@Configuration
public class KryptPropertySourceConfiguration {
}
