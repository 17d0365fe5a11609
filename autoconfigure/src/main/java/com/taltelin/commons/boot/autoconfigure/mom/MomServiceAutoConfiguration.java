package com.taltelin.commons.boot.autoconfigure.mom;

import com.taltelin.commons.boot.autoconfigure.NonUnitTestingCondition;
import com.taltelin.commons.mom.config.WebServiceEndPointParameters;
import com.taltelin.commons.mom.service.MomConfigurationSupport;
import com.taltelin.commons.mom.service.SimpleMomService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * A {@link org.springframework.boot.autoconfigure.EnableAutoConfiguration Spring Boot Auto-Configuration} file for the
 * {@link MomConfigurationSupport Mom Configuration Support}. Makes use of properties configured in
 * <i>application.yml</i> / <i>application.properties</i> to drive the configuration.
 * </p>
 * <b>Note:</b> For this to work within a Spring Boot Application, the following must be in <i>spring.factories</i> :<pre>
 * org.springframework.boot.autoconfigure.EnableAutoConfiguration=\
 *    com.taltelin.commons.boot.autoconfigure.mom.MomServiceAutoConfiguration
 */
@Configuration
@ConditionalOnClass(SimpleMomService.class)
@ConditionalOnProperty(prefix = "taltelin.mom", name = "auto", havingValue = "true", matchIfMissing = true)
@Conditional(NonUnitTestingCondition.class)
public class MomServiceAutoConfiguration extends MomConfigurationSupport {

	/**
	 * Spring sets this field only after construction, so getWebServiceEndPointParameters must not
	 * run from a constructor. The taltelin.mom.auto switch also controls the mock configuration.
	 */
	@Autowired
	protected Environment env;

	/**
	 * Configure the Mom web service end point from the <i>taltelin.mom.ws.client.*</i> application properties, all of
	 * which are required.
	 * <p>
	 * Example :<pre>
	 * taltelin.mom.ws.client.version=1
	 * taltelin.mom.ws.client.logical-id=mom-test
	 * taltelin.mom.ws.client.component-id=mom-test
	 * taltelin.mom.ws.client.username=username
	 * taltelin.mom.ws.client.password=password
	 * taltelin.mom.ws.client.endpoint=http://localhost:8080/mom-web/services/test-entries
	 * taltelin.mom.ws.client.system-environment-code=DEV
	 * </pre>
	 *
	 * @return {@link WebServiceEndPointParameters}
	 */
	@Override
	protected WebServiceEndPointParameters getWebServiceEndPointParameters () {
		// Each of the seven keys is read whenever this method runs. If any one is missing,
		// getRequiredProperty throws IllegalStateException naming that key, so parameters are
		// never built with gaps.
		return WebServiceEndPointParameters.webServiceEndPointParameters()
				.endPoint(env.getRequiredProperty("taltelin.mom.ws.client.endpoint"))
				.username(env.getRequiredProperty("taltelin.mom.ws.client.username"))
				.password(env.getRequiredProperty("taltelin.mom.ws.client.password"))
				.version(env.getRequiredProperty("taltelin.mom.ws.client.version"))
				.logicalId(env.getRequiredProperty("taltelin.mom.ws.client.logical-id"))
				.componentId(env.getRequiredProperty("taltelin.mom.ws.client.component-id"))
				.systemEnvironmentCode(env.getRequiredProperty("taltelin.mom.ws.client.system-environment-code"))
				.build();
	}

}
