/*
 * Stand-in for com.taltelin.commons.sharepoint.ws.SharepointConfigurationSupport of the maker's sharepoint library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.sharepoint.ws;

import com.taltelin.commons.sharepoint.ws.config.WebServiceEndPointParameters;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class SharepointConfigurationSupport {

    protected abstract WebServiceEndPointParameters getWebServiceEndPointParametersForLists();

    @Bean
    public WebServiceEndPointParameters sharepointListsWebServiceEndPointParameters() {
        return getWebServiceEndPointParametersForLists();
    }

    protected abstract WebServiceEndPointParameters getWebServiceEndPointParametersForViews();

    @Bean
    public WebServiceEndPointParameters sharepointViewsWebServiceEndPointParameters() {
        return getWebServiceEndPointParametersForViews();
    }
}
