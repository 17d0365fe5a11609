package com.taltelin.commons.boot.autoconfigure.familytree.mock;

import com.taltelin.commons.boot.autoconfigure.UnitTestingCondition;
import com.taltelin.commons.familytree.MockFamilyTreeConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

/**
 * A {@link org.springframework.boot.autoconfigure.EnableAutoConfiguration Auto-Configuration}
 * for the {@link MockFamilyTreeConfigurationSupport mock family tree configuration}.
 * </p>
 * <b>Note:</b> For this to work within a Spring Boot Application, the following
 * must be in <i>spring.factories</i> : <pre>
 *  org.springframework.boot.autoconfigure.EnableAutoConfiguration=\
 *    com.taltelin.commons.boot.autoconfigure.familytree.mock.MockFamilyTreeAutoConfiguration
 */
@Configuration
@ConditionalOnClass(MockFamilyTreeConfigurationSupport.class)
@ConditionalOnProperty(prefix = "taltelin.familytree.mock", name = "auto", havingValue = "true", matchIfMissing = true)
@Conditional(UnitTestingCondition.class)
public class MockFamilyTreeAutoConfiguration extends MockFamilyTreeConfigurationSupport {

}
