package com.taltelin.commons.boot.autoconfigure.facility.mock;

import com.taltelin.commons.boot.autoconfigure.UnitTestingCondition;
import com.taltelin.commons.facility.MockFacilityServiceConfigurationSupport;
import com.taltelin.commons.facility.dao.mock.DatabaseBuilder;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

//@formatter:off
@Configuration
@ConditionalOnClass( DatabaseBuilder.class )
@ConditionalOnProperty( 
  prefix = "taltelin.facility", 
  name = "auto", 
  havingValue = "true", 
  matchIfMissing = true
  )
@Conditional({ UnitTestingCondition.class })
//@formatter:on
public class MockFacilityServiceAutoConfiguration extends MockFacilityServiceConfigurationSupport {

}
