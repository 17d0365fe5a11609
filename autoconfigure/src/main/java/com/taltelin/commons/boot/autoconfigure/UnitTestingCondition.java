package com.taltelin.commons.boot.autoconfigure;

import org.springframework.boot.autoconfigure.condition.ConditionOutcome;
import org.springframework.boot.autoconfigure.condition.SpringBootCondition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * Spring {@link Condition} used by {@link SpringBootCondition}s to allow the use of
 * conditional spring boot autoconfiguration aspects which operate <b>only</b>
 * within a unit testing context
 */
public class UnitTestingCondition extends SpringBootCondition {

	/**
	 * Inverse of NonUnitTestingCondition for the same environment, so the two never match
	 * together.
	 */
	@Override
	public ConditionOutcome getMatchOutcome(ConditionContext context, AnnotatedTypeMetadata metadata) {
		
		// Only these two exact spellings are detected because profile matching is case-sensitive;
		// one active profile with either spelling is enough.
		if (context.getEnvironment().acceptsProfiles("UNITTEST") ||
				context.getEnvironment().acceptsProfiles("unittest")) {
			return ConditionOutcome.match("UnitTestingCondition: Unit testing detected, enabling configuration");
		}
		
		return ConditionOutcome.noMatch("UnitTestingCondition: No Unit testing detected, not enabling configuration");
		
	}

}
