/*
 * Stand-in for com.taltelin.commons.bzo.BusinessObjectsConfigurationSupport of the maker's bzo library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.bzo;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class BusinessObjectsConfigurationSupport {

    public abstract BusinessObjectsParameters getBusinessObjectsParameters();

    @Bean
    public BusinessObjectsParameters businessObjectsParameters() {
        return getBusinessObjectsParameters();
    }
}
