package com.taltelin.commons.boot.autoconfigure.distribution;

import com.taltelin.commons.boot.autoconfigure.NonUnitTestingCondition;
import com.taltelin.commons.distribution.StoreDistributionServiceConfigurationSupport;
import com.taltelin.commons.distribution.config.WebServiceEndPointParameters;
import com.taltelin.commons.distribution.dao.ws.StoreDistributionWebServiceDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Spring Boot Auto Configuration class for Store Distribution service.
 * 
 * <p>
 * If you do not want this functionality, set the property 'taltelin.distribution.auto' to false in your
 * application.properties file. It is not enabled when running as part of unit tests.
 * </p>
 */
@Configuration
@ConditionalOnClass(StoreDistributionWebServiceDao.class)
@ConditionalOnProperty(prefix = "taltelin.distribution", name = "auto", havingValue = "true", matchIfMissing = true)
@Conditional(NonUnitTestingCondition.class)
public class StoreDistributionServiceAutoConfiguration extends StoreDistributionServiceConfigurationSupport {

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
	 * @return WebServiceEndPointParameters define how to connect to the store distribution web service
	 */
	@Override
	protected WebServiceEndPointParameters getWebServiceEndPointParameters() {

		// This web service variant and MockStoreDistributionServiceAutoConfiguration read the same
		// taltelin.distribution.auto flag and are told apart by the unit-testing conditions, so
		// setting the flag to false turns off both. When this variant is active, all seven keys
		// must resolve: getRequiredProperty throws IllegalStateException on the first missing one.
		// The mock variant reads none of these keys.
		return WebServiceEndPointParameters.webServiceEndPointParameters()
						.endPoint( env.getRequiredProperty("taltelin.distribution.ws.client.endpoint") )
						.username( env.getRequiredProperty("taltelin.distribution.ws.client.username") )
						.password( env.getRequiredProperty("taltelin.distribution.ws.client.password") )
						.version( env.getRequiredProperty("taltelin.distribution.ws.client.version") )
						.logicalId( env.getRequiredProperty("taltelin.distribution.ws.client.logical-id") )
						.componentId( env.getRequiredProperty("taltelin.distribution.ws.client.component-id") )
						.systemEnvironmentCode( env.getRequiredProperty("taltelin.distribution.ws.client.system-environment-code") )
						.build();
	}

}
