/*
 * Fills in the endpoint parameters for the SharePoint Lists and Views web services by overriding
 * two hooks of SharepointConfigurationSupport. Endpoint, username and password for each are read
 * from the Spring Environment. The configuration applies only when both ListsSoap and ViewsSoap
 * are on the classpath and taltelin.sharepoint.auto is "true" or absent.
 */
package com.taltelin.commons.boot.autoconfigure.sharepoint;

import com.taltelin.commons.sharepoint.lists.ws.ListsSoap;
import com.taltelin.commons.sharepoint.views.ws.ViewsSoap;
import com.taltelin.commons.sharepoint.ws.SharepointConfigurationSupport;
import com.taltelin.commons.sharepoint.ws.config.WebServiceEndPointParameters;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
@ConditionalOnClass(value = {ListsSoap.class, ViewsSoap.class})
@ConditionalOnProperty(prefix = "taltelin.sharepoint", name = "auto", havingValue = "true", matchIfMissing = true)
public class SharepointServiceAutoConfiguration extends SharepointConfigurationSupport
{
   // The injected Environment is the only source for both hooks, so they depend on injection
   // having completed before they are called.
   @Autowired
   protected Environment env;

   @Override
   protected WebServiceEndPointParameters getWebServiceEndPointParametersForLists()
   {
      // getRequiredProperty throws IllegalStateException when a key is missing, so a partially
      // configured list client fails at the moment this hook is called. Version, logical id,
      // component id and system environment code are passed as empty strings, whereas the store
      // delivery setup reads all of them from properties.
      return WebServiceEndPointParameters.webServiceEndPointParameters()
          .endPoint( env.getRequiredProperty( "taltelin.sharepoint.list.ws.client.endpoint" ) )
          .username( env.getRequiredProperty( "taltelin.sharepoint.list.ws.client.username" ) )
          .password( env.getRequiredProperty( "taltelin.sharepoint.list.ws.client.password" ) )
          .version( "" )
          .logicalId( "" )
          .componentId( "" )
          .systemEnvironmentCode( "" )
          .build();
   }

   @Override
   protected WebServiceEndPointParameters getWebServiceEndPointParametersForViews()
   {
      // This has the same shape as the list hook but uses the taltelin.sharepoint.view.* keys, so
      // lists and views can point at different endpoints with different credentials.
      return WebServiceEndPointParameters.webServiceEndPointParameters()
          .endPoint( env.getRequiredProperty( "taltelin.sharepoint.view.ws.client.endpoint" ) )
          .username( env.getRequiredProperty( "taltelin.sharepoint.view.ws.client.username" ) )
          .password( env.getRequiredProperty( "taltelin.sharepoint.view.ws.client.password" ) )
          .version( "" )
          .logicalId( "" )
          .componentId( "" )
          .systemEnvironmentCode( "" )
          .build();
   }

}
