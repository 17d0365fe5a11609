package com.taltelin.commons.boot.autoconfigure.facility.kcms;

import com.taltelin.commons.boot.autoconfigure.NonUnitTestingCondition;
import com.taltelin.commons.facility.FacilityServiceKcmsConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

//@formatter:off
@Configuration
@ConditionalOnClass( FacilityServiceKcmsConfigurationSupport.class )
@ConditionalOnProperty( 
  prefix          = "taltelin.facility.kcms", 
  name            = "auto", 
  havingValue     = "true", 
  matchIfMissing  = true  
  )
@Conditional({ NonUnitTestingCondition.class })
//@formatter:on
public class FacilityServiceKcmsAutoConfiguration extends FacilityServiceKcmsConfigurationSupport {

}
