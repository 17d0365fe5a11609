package com.taltelin.commons.boot.autoconfigure.facility.mf;

import com.taltelin.commons.boot.autoconfigure.NonUnitTestingCondition;
import com.taltelin.commons.facility.FacilityServiceMainframeConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

//@formatter:off
@Configuration
@ConditionalOnClass( FacilityServiceMainframeConfigurationSupport.class )
@ConditionalOnProperty( 
  prefix = "taltelin.facility.mf", 
  name = "auto", 
  havingValue = "true", 
  matchIfMissing = true
  )
@Conditional( NonUnitTestingCondition.class )
//@formatter:on
public class FacilityServiceMainframeAutoConfiguration extends FacilityServiceMainframeConfigurationSupport {

}
