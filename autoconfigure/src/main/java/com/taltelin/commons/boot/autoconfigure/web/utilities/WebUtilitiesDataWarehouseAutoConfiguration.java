package com.taltelin.commons.boot.autoconfigure.web.utilities;

import com.taltelin.commons.web.utilities.config.WebUtilitiesDataWarehouseConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

/**
 * Defines a web utilties configuration for data warehouse
 *
 *
 */
@Configuration
@ConditionalOnClass(WebUtilitiesDataWarehouseConfigurationSupport.class)
@ConditionalOnProperty(prefix = "taltelin.webutilities.datawarehouse", name = "auto", havingValue = "true", matchIfMissing = true)
public class WebUtilitiesDataWarehouseAutoConfiguration extends WebUtilitiesDataWarehouseConfigurationSupport {

}
