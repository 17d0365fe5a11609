package com.taltelin.commons.boot.autoconfigure.bpm;

import com.taltelin.commons.bpm.BpmConfigurationSupport;
import com.taltelin.commons.bpm.WebServiceEndPointParameters;
import com.taltelin.commons.bpm.service.BpmService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Spring Boot Auto Configuration class for Bpm.
 * 
 * <p>
 * If you do not want this functionality, set the property 'taltelin.bpm.auto' to false in your application.properties file.
 * </p>
 */
@Configuration
@ConditionalOnClass(BpmService.class)
@ConditionalOnProperty(prefix = "taltelin.bpm", name = "auto", havingValue = "true", matchIfMissing = true)
public class BpmServiceAutoConfiguration extends BpmConfigurationSupport {

	/**
	 * Spring Environment for accessing properties from any Spring auto loadable property source, for example
	 * application.properties, Java properties etc.
	 */
	@Autowired
	protected Environment env;

	/**
	 * Encapsulation of key parameters that make a web service connection, each looked up from the Spring
	 * environment.
	 * 
	 * @return WebServiceEndPointParameters define how to connect to a BPM web service.
	 */
	@Override
	protected WebServiceEndPointParameters getWebServiceEndPointParameters() {
		
		// All seven keys under taltelin.bpm.ws.client must be set. getRequiredProperty throws
		// IllegalStateException for the first key it cannot resolve, so one missing entry makes
		// this call fail instead of building parameters with a null field. Unlike the CMS
		// configuration, this endpoint reads no server or content repository keys.
		return WebServiceEndPointParameters.webServiceEndPointParameters()
									.endPoint( env.getRequiredProperty("taltelin.bpm.ws.client.endpoint") )
									.username( env.getRequiredProperty("taltelin.bpm.ws.client.username") )
									.password( env.getRequiredProperty("taltelin.bpm.ws.client.password") )
									.version( env.getRequiredProperty("taltelin.bpm.ws.client.version") )
									.logicalId( env.getRequiredProperty("taltelin.bpm.ws.client.logical-id") )
									.componentId( env.getRequiredProperty("taltelin.bpm.ws.client.component-id") )
									.systemEnvironmentCode( env.getRequiredProperty("taltelin.bpm.ws.client.system-environment-code") )
									.build();
	}

}
