/*
 * Stand-in for com.taltelin.commons.web.utilities.config.WebUtilitiesDataWarehouseConfigurationSupport of the maker's web library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.web.utilities.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class WebUtilitiesDataWarehouseConfigurationSupport {
}
