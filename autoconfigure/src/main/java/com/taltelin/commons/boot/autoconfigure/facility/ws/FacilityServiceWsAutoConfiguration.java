/*
 * Supplies the web-service endpoint settings that FacilityServiceConfigurationSupport asks for,
 * reading them from the Spring Environment. It is active when FacilityWebServiceClient is on the
 * classpath and NonUnitTestingCondition matches. taltelin.facility.ws.auto must also be absent or
 * "true". getWebServiceEndPointParameters fills the builder from seven
 * taltelin.facility.data.ws.client.* properties. Each one is read with getRequiredProperty, which
 * throws IllegalStateException when the key is missing, so a single absent setting fails the call
 * and no partly filled parameters are built.
 */
package com.taltelin.commons.boot.autoconfigure.facility.ws;

import com.taltelin.commons.boot.autoconfigure.NonUnitTestingCondition;
import com.taltelin.commons.facility.FacilityServiceConfigurationSupport;
import com.taltelin.commons.facility.config.WebServiceEndPointParameters;
import com.taltelin.commons.facility.dao.ws.FacilityWebServiceClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

//@formatter:off
@Configuration
@ConditionalOnClass( FacilityWebServiceClient.class )
@ConditionalOnProperty( 
  prefix          = "taltelin.facility.ws", 
  name            = "auto", 
  havingValue     = "true", 
  matchIfMissing  = true
 )
@Conditional({ NonUnitTestingCondition.class })
//@formatter:on
public class FacilityServiceWsAutoConfiguration extends FacilityServiceConfigurationSupport {

  //@formatter:off
  @Autowired
  protected Environment env;
  //@formatter:on

  @Override
  protected WebServiceEndPointParameters getWebServiceEndPointParameters() {
    //@formatter:off
    return WebServiceEndPointParameters
             .webServiceEndPointParameters()
             .endPoint(
               env.getRequiredProperty( "taltelin.facility.data.ws.client.endpoint" ))
             .username(
               env.getRequiredProperty( "taltelin.facility.data.ws.client.username" ))
             .password(
               env.getRequiredProperty( "taltelin.facility.data.ws.client.password" ))
             .version(
               env.getRequiredProperty( "taltelin.facility.data.ws.client.version" ))
             .logicalId(
               env.getRequiredProperty( "taltelin.facility.data.ws.client.logical-id" ))
             .componentId(
               env.getRequiredProperty( "taltelin.facility.data.ws.client.component-id" ))
             .systemEnvironmentCode(
               env.getRequiredProperty( "taltelin.facility.data.ws.client.system-environment-code" ))
             .build();
    //@formatter:on
  }

  /**
   * Defaults to "false" when the property is not set.
   */
  @Override
  public String useConvenienceStoresAsStores() {
    // The value goes back as the raw string without being parsed, so whatever is configured is
    // passed through as it is. For example, "yes" is returned as "yes", not as "true" or "false".
    return env.getProperty( "taltelin.facility.data.ws.client.use-convenience-stores-as-stores", "false" );
  }
}
