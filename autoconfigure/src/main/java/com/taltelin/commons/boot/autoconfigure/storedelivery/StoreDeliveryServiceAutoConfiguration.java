/*
 * Supplies the store delivery web-service client settings to
 * StoreDeliveryServiceConfigurationSupport by overriding two of its hooks, both of which read from
 * the Spring Environment. The configuration applies when StoreDeliveryGatewayServiceImpl is on the
 * classpath and taltelin.delivery.auto is "true" or absent.
 */
package com.taltelin.commons.boot.autoconfigure.storedelivery;

import com.taltelin.commons.storedelivery.StoreDeliveryServiceConfigurationSupport;
import com.taltelin.commons.storedelivery.config.WebServiceEndPointParameters;
import com.taltelin.commons.storedelivery.service.StoreDeliveryGatewayServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
@ConditionalOnClass( StoreDeliveryGatewayServiceImpl.class )
@ConditionalOnProperty(prefix = "taltelin.delivery", name = "auto", havingValue = "true", matchIfMissing = true)
public class StoreDeliveryServiceAutoConfiguration extends StoreDeliveryServiceConfigurationSupport
{
   @Autowired
   protected Environment env;

   @Override
   protected WebServiceEndPointParameters getWebServiceEndPointParameters( )
   {
      // All seven parameters are required under taltelin.delivery.ws.client.* and use hyphenated
      // keys such as logical-id. If any one is missing, getRequiredProperty throws
      // IllegalStateException when this hook runs.
      return WebServiceEndPointParameters.webServiceEndPointParameters( )
          .endPoint( env.getRequiredProperty( "taltelin.delivery.ws.client.endpoint" ) )
          .username( env.getRequiredProperty( "taltelin.delivery.ws.client.username" ) )
          .password( env.getRequiredProperty("taltelin.delivery.ws.client.password" ) )
          .version( env.getRequiredProperty( "taltelin.delivery.ws.client.version" ) )
          .logicalId( env.getRequiredProperty( "taltelin.delivery.ws.client.logical-id" ) )
          .componentId( env.getRequiredProperty( "taltelin.delivery.ws.client.component-id" ) )
          .systemEnvironmentCode( env.getRequiredProperty( "taltelin.delivery.ws.client.system-environment-code" ) )
          .build();
   }

   @Override
   protected String getDestinationStoreSystem()
   {
      // The value is read from the Environment on every call rather than cached. It is also
      // required, and a missing key throws in the same way as the parameter hook.
      return env.getRequiredProperty( "taltelin.delivery.ws.client.destination-store-system" );
   }

}
