/*
 * Stand-in for com.taltelin.commons.alerts.config.ApplicationAlertsDataWarehouseConfigurationSupport of the maker's alerts library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.alerts.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class ApplicationAlertsDataWarehouseConfigurationSupport {
}
