package com.taltelin.commons.boot.autoconfigure.facility.qv;

import com.taltelin.commons.boot.autoconfigure.NonUnitTestingCondition;
import com.taltelin.commons.facility.FacilityServiceQvConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

//@formatter:off
@Configuration
@ConditionalOnClass( FacilityServiceQvConfigurationSupport.class )
@ConditionalOnProperty( 
  prefix = "taltelin.facility.qv", 
  name = "auto", 
  havingValue = "true", 
  matchIfMissing = true
  )
@Conditional({ NonUnitTestingCondition.class })
//@formatter:on
public class FacilityServiceQvAutoConfiguration extends FacilityServiceQvConfigurationSupport {

}
