package com.taltelin.commons.boot.autoconfigure.mom;

import com.taltelin.commons.boot.autoconfigure.UnitTestingCondition;
import com.taltelin.commons.mom.service.MockMomService;
import com.taltelin.commons.mom.service.SimpleMomService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

/**
 * A {@link org.springframework.boot.autoconfigure.EnableAutoConfiguration Spring Boot Auto-Configuration} file for the
 * {@link MockMomService}.
 * </p>
 * <b>Note:</b> For this to work within a Spring Boot Application, the following must be in <i>spring.factories</i> :<pre>
 * org.springframework.boot.autoconfigure.EnableAutoConfiguration=\
 *    com.taltelin.commons.boot.autoconfigure.mom.MockMomServiceAutoConfiguration
 */
@Configuration
@ConditionalOnClass(SimpleMomService.class)
@ConditionalOnProperty(prefix = "taltelin.mom", name = "auto", havingValue = "true", matchIfMissing = true)
@Conditional(UnitTestingCondition.class)
public class MockMomServiceAutoConfiguration {

	/**
	 * A bean representation of the {@link MockMomService}.
	 *
	 * @return {@link MockMomService}
	 */
	@Bean
	public MockMomService mockMomService () {
		// The bean is a singleton, so every injection point shares this one instance. Setting
		// taltelin.mom.auto to false turns off both this and MomServiceAutoConfiguration, because
		// they use the same switch.
		return new MockMomService();
	}

}
