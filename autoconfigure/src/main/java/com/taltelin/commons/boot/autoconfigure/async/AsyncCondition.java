package com.taltelin.commons.boot.autoconfigure.async;

import org.springframework.boot.autoconfigure.condition.ConditionOutcome;
import org.springframework.boot.autoconfigure.condition.SpringBootCondition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * Spring {@link Condition} used by {@link SpringBootCondition}s to allow the use of
 * conditional spring boot autoconfiguration aspects which rely on
 * the presence <b>or</b> the absence of AJWeaving and/or the AJWeaved Async configuration
 */
public class AsyncCondition extends SpringBootCondition {
	
	/**
	 * Matches whenever AspectAsyncCondition does not. For example, enabled=true with async=false
	 * selects the normal async config, and enabled=false ignores the async flag entirely.
	 */
	@Override
	public ConditionOutcome getMatchOutcome(ConditionContext context, AnnotatedTypeMetadata metadata) {
		
		// Keys and defaults must stay identical to AspectAsyncCondition's; with both properties
		// unset this matches, because weaving defaults to off.
		boolean isAspectJWeavingEnabled = context.getEnvironment().getProperty("taltelin.ajweaving.enabled", Boolean.class, false);
		boolean isAspectJWeavingAsync = context.getEnvironment().getProperty("taltelin.ajweaving.async", Boolean.class, true);
		
		// Step aside when the AspectJ-woven async configuration takes over
		if (isAspectJWeavingEnabled && isAspectJWeavingAsync) {
			return ConditionOutcome.noMatch("AsyncCondition: isAspectJWeavingEnabled && isAspectJWeavingAsync are true, see AspectWeavingAutoConfiguration");
		}
		
		return ConditionOutcome.match("AsyncCondition: isAspectJWeavingEnabled && isAspectJWeavingAsync is false, matching normal config");
		
	}

}
