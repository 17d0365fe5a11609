/*
 * Stand-in for com.taltelin.commons.bpm.BpmConfigurationSupport of the maker's bpm library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.bpm;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public abstract class BpmConfigurationSupport {

    protected abstract WebServiceEndPointParameters getWebServiceEndPointParameters();

    @Bean
    public WebServiceEndPointParameters bpmWebServiceEndPointParameters() {
        return getWebServiceEndPointParameters();
    }
}
