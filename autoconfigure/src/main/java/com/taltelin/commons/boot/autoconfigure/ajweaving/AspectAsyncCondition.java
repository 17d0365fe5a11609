package com.taltelin.commons.boot.autoconfigure.ajweaving;

import org.springframework.boot.autoconfigure.condition.ConditionOutcome;
import org.springframework.boot.autoconfigure.condition.SpringBootCondition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * Spring {@link Condition} used by {@link SpringBootCondition}s to allow the use of
 * conditional spring boot autoconfiguration aspects which rely on
 * the presence <b>or</b> the absence of AJWeaving and/or the AJWeaved Async configuration
 */
public class AspectAsyncCondition extends SpringBootCondition {
	
	/**
	 * Exact complement of AsyncCondition, which reads the same two properties with the same
	 * defaults; changing a key or default in only one lets both or neither configuration load.
	 */
	@Override
	public ConditionOutcome getMatchOutcome(ConditionContext context, AnnotatedTypeMetadata metadata) {
		
		// Defaults differ: weaving is off when unset and async is on when unset, so setting only
		// taltelin.ajweaving.enabled=true is enough to match. The defaults also keep the unboxed
		// values from being null.
		boolean isAspectJWeavingEnabled = context.getEnvironment().getProperty("taltelin.ajweaving.enabled", Boolean.class, false);
		boolean isAspectJWeavingAsync = context.getEnvironment().getProperty("taltelin.ajweaving.async", Boolean.class, true);
		
		// AspectJ-woven async is used only when weaving is enabled and async weaving is on
		if (isAspectJWeavingEnabled && isAspectJWeavingAsync) {
			return ConditionOutcome.match("AspectAsyncCondition: isAspectJWeavingEnabled && isAspectJWeavingAsync are true, matching");
		}
		
		return ConditionOutcome.noMatch("AspectAsyncCondition: isAspectJWeavingEnabled && isAspectJWeavingAsync is false, see AsyncAutoConfiguration");
		
	}

}
