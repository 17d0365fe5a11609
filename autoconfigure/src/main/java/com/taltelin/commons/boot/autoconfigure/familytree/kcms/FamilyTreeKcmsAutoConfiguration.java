package com.taltelin.commons.boot.autoconfigure.familytree.kcms;

import com.taltelin.commons.boot.autoconfigure.NonUnitTestingCondition;
import com.taltelin.commons.familytree.FamilyTreeKcmsConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

//@formatter:off
@Configuration
@ConditionalOnClass( FamilyTreeKcmsConfigurationSupport.class )
@ConditionalOnProperty( 
  prefix = "taltelin.familytree.kcms", 
  name = "auto", 
  havingValue = "true", 
  matchIfMissing = true
  )
@Conditional({ NonUnitTestingCondition.class })
//@formatter:on
public class FamilyTreeKcmsAutoConfiguration extends FamilyTreeKcmsConfigurationSupport {

}
