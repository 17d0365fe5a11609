/*
 * Stand-in for com.taltelin.commons.cms.dao.ws.CmsConfigurationSupport of the maker's cms library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.cms.dao.ws;

import com.taltelin.commons.cms.config.WebServiceEndPointParameters;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class CmsConfigurationSupport {

    protected abstract WebServiceEndPointParameters getWebServiceEndPointParameters();

    @Bean
    public WebServiceEndPointParameters cmsWebServiceEndPointParameters() {
        return getWebServiceEndPointParameters();
    }
}
