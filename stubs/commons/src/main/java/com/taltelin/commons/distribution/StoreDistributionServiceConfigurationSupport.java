/*
 * Stand-in for com.taltelin.commons.distribution.StoreDistributionServiceConfigurationSupport of the maker's distribution library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.distribution;

import com.taltelin.commons.distribution.config.WebServiceEndPointParameters;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class StoreDistributionServiceConfigurationSupport {

    protected abstract WebServiceEndPointParameters getWebServiceEndPointParameters();

    @Bean
    public WebServiceEndPointParameters storeDistributionWebServiceEndPointParameters() {
        return getWebServiceEndPointParameters();
    }
}
