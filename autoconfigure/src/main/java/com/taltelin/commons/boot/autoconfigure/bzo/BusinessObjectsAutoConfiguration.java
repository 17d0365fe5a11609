package com.taltelin.commons.boot.autoconfigure.bzo;

import com.taltelin.commons.bzo.BusinessObjectsConfigurationSupport;
import com.taltelin.commons.bzo.BusinessObjectsParameters;
import com.taltelin.commons.bzo.BusinessObjectsServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Configures how to retrieve a list of data from a Business Objects repository.
 * 
 * <p>
 * If you do not want this functionality, set the property 'taltelin.bzo.auto' to false
 * in your application.properties file. 
 * </p>
 */
@Configuration
@ConditionalOnClass(BusinessObjectsServiceImpl.class)
@ConditionalOnProperty(prefix = "taltelin.bzo", name = "auto", havingValue = "true", matchIfMissing = true)
public class BusinessObjectsAutoConfiguration extends BusinessObjectsConfigurationSupport {
	
	/**
	 * Spring Environment for accessing properties from any Spring auto loadable property source, for example
	 * application.properties, Java properties etc.
	 */
	@Autowired
	protected Environment env;

	/**
	 * Encapsulation of key parameters required to connect to a Business Objects repository.
	 * 
	 * @return BusinessObjectsParameters encapsulates the key parameters required to query a business objects repository
	 */
	@Override
	public BusinessObjectsParameters getBusinessObjectsParameters() {
		// Each lookup throws IllegalStateException if its key cannot be resolved, so the first
		// missing key in this order is the one reported.
		String username = env.getRequiredProperty("taltelin.bzo.username");
		String password = env.getRequiredProperty("taltelin.bzo.password");
		String system = env.getRequiredProperty("taltelin.bzo.system");
		String authentication = env.getRequiredProperty("taltelin.bzo.authentication");
		// The timeout must be a plain integer: "30" gives 30, while "30s" or "thirty" makes
		// parseInt throw NumberFormatException. Nothing here converts units.
		int timeout = Integer.parseInt(env.getRequiredProperty("taltelin.bzo.timeout"));
		String url = env.getRequiredProperty("taltelin.bzo.url");

		// All six values are read and parsed before the builder runs, so a missing or malformed
		// property fails before any parameters object exists.
		return BusinessObjectsParameters.businessObjectsParameters().username(username).password(password).system(system).authentication(authentication).timeout(timeout).url(url).build();

	}

}
