/*
 * Stand-in for com.taltelin.commons.mom.service.MomConfigurationSupport of the maker's mom library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.mom.service;

import com.taltelin.commons.mom.config.WebServiceEndPointParameters;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class MomConfigurationSupport {

    protected abstract WebServiceEndPointParameters getWebServiceEndPointParameters();

    @Bean
    public WebServiceEndPointParameters momWebServiceEndPointParameters() {
        return getWebServiceEndPointParameters();
    }
}
