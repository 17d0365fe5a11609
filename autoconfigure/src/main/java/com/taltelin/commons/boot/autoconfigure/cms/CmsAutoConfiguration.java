package com.taltelin.commons.boot.autoconfigure.cms;

import com.taltelin.commons.cms.CMS;
import com.taltelin.commons.cms.config.WebServiceEndPointParameters;
import com.taltelin.commons.cms.dao.ws.CmsConfigurationSupport;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Spring Boot Auto Configuration class for CMS web service.
 * 
 * <p>
 * If you do not want this functionality, set the property 'taltelin.cms.auto' to false in your application.properties file.
 * </p>
 */
@Configuration
@ConditionalOnClass(CMS.class)
@ConditionalOnProperty(prefix = "taltelin.cms", name = "auto", havingValue = "true", matchIfMissing = true)
public class CmsAutoConfiguration extends CmsConfigurationSupport {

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
	 * @return WebServiceEndPointParameters define how to connect to a CMS web service
	 */
	@Override
	protected WebServiceEndPointParameters getWebServiceEndPointParameters() {

		// All twelve keys are required, five more than the BPM and store distribution endpoints
		// read: server type, server name, URI template, server document URL and content repository
		// name. getRequiredProperty throws IllegalStateException on the first key it cannot
		// resolve, so an application that sets only the seven common keys fails here. These keys
		// are separate from taltelin.cms.auto, which only decides whether this class applies.
		return WebServiceEndPointParameters.webServiceEndPointParameters()
						.endPoint( env.getRequiredProperty("taltelin.cms.ws.client.endpoint") )
						.username( env.getRequiredProperty("taltelin.cms.ws.client.username") )
						.password( env.getRequiredProperty("taltelin.cms.ws.client.password") )
						.version( env.getRequiredProperty("taltelin.cms.ws.client.version") )
						.logicalId( env.getRequiredProperty("taltelin.cms.ws.client.logical-id") )
						.componentId( env.getRequiredProperty("taltelin.cms.ws.client.component-id") )
						.systemEnvironmentCode( env.getRequiredProperty("taltelin.cms.ws.client.system-environment-code") )
						.serverType( env.getRequiredProperty("taltelin.cms.ws.client.server-type") )
						.serverName( env.getRequiredProperty("taltelin.cms.ws.client.server-name") )
						.uriTemplate( env.getRequiredProperty("taltelin.cms.ws.client.uri-template") )
						.serverDocumentUrl( env.getRequiredProperty("taltelin.cms.ws.client.server-document-url") )
						.contentRepositoryName( env.getRequiredProperty("taltelin.cms.ws.client.content-repository-name") )
						.build();
	}

}
