/*
 * Stand-in for com.taltelin.commons.facility.FacilityServiceConfigurationSupport of the maker's facility library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.facility;

import com.taltelin.commons.facility.config.WebServiceEndPointParameters;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class FacilityServiceConfigurationSupport {

    protected abstract WebServiceEndPointParameters getWebServiceEndPointParameters();

    @Bean
    public WebServiceEndPointParameters facilityWebServiceEndPointParameters() {
        return getWebServiceEndPointParameters();
    }

    public abstract String useConvenienceStoresAsStores();

    @Bean
    public String facilityUseConvenienceStoresAsStores() {
        return useConvenienceStoresAsStores();
    }
}
