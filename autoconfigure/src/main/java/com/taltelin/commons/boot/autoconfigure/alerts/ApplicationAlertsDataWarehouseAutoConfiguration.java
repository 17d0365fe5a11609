package com.taltelin.commons.boot.autoconfigure.alerts;

import com.taltelin.commons.alerts.config.ApplicationAlertsDataWarehouseConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

/**
 * {@link ApplicationAlertsDataWarehouseConfigurationSupport}
 * as an auto-configuration for Spring Boot applications, active unless
 * "taltelin.alerts.datawarehouse.auto" is set to something other than true.
 */
@Configuration
@ConditionalOnClass(ApplicationAlertsDataWarehouseConfigurationSupport.class)
@ConditionalOnProperty(prefix = "taltelin.alerts.datawarehouse", name = "auto", havingValue = "true", matchIfMissing = true)
public class ApplicationAlertsDataWarehouseAutoConfiguration extends ApplicationAlertsDataWarehouseConfigurationSupport {

}
