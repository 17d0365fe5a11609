package com.taltelin.commons.boot.autoconfigure.familytree.mf;

import com.taltelin.commons.boot.autoconfigure.NonUnitTestingCondition;
import com.taltelin.commons.familytree.FamilyTreeMfConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

//@formatter:off
@Configuration
@ConditionalOnClass( FamilyTreeMfConfigurationSupport.class )
@ConditionalOnProperty( 
  prefix = "taltelin.familytree.mf", 
  name = "auto", 
  havingValue = "true", 
  matchIfMissing = true
  )
@Conditional({ NonUnitTestingCondition.class })
//@formatter:on
public class FamilyTreeMfAutoConfiguration extends FamilyTreeMfConfigurationSupport {

}
