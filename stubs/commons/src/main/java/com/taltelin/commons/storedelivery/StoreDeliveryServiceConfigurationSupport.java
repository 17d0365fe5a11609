/*
 * Stand-in for com.taltelin.commons.storedelivery.StoreDeliveryServiceConfigurationSupport of the maker's storedelivery library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.storedelivery;

import com.taltelin.commons.storedelivery.config.WebServiceEndPointParameters;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class StoreDeliveryServiceConfigurationSupport {

    protected abstract WebServiceEndPointParameters getWebServiceEndPointParameters();

    @Bean
    public WebServiceEndPointParameters storeDeliveryWebServiceEndPointParameters() {
        return getWebServiceEndPointParameters();
    }

    protected abstract String getDestinationStoreSystem();

    @Bean
    public String storeDeliveryDestinationStoreSystem() {
        return getDestinationStoreSystem();
    }
}
