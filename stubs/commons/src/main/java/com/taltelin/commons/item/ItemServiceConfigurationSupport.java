/*
 * Stand-in for com.taltelin.commons.item.ItemServiceConfigurationSupport of the maker's item library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.item;

import com.taltelin.commons.item.config.WebServiceEndPointParameters;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class ItemServiceConfigurationSupport {

    protected abstract WebServiceEndPointParameters getItemDataWebServiceEndPointParameters();

    @Bean
    public WebServiceEndPointParameters itemDataWebServiceEndPointParameters() {
        return getItemDataWebServiceEndPointParameters();
    }

    protected abstract WebServiceEndPointParameters getItemAuthWebServiceEndPointParameters();

    @Bean
    public WebServiceEndPointParameters itemAuthWebServiceEndPointParameters() {
        return getItemAuthWebServiceEndPointParameters();
    }
}
