/*
 * A Spring Boot condition that matches only when neither the SPOOFING profile nor the spoofing
 * profile is active. Configurations guarded by it are therefore skipped in spoofing runs.
 */
package com.taltelin.commons.boot.autoconfigure.security;

import org.springframework.boot.autoconfigure.condition.ConditionOutcome;
import org.springframework.boot.autoconfigure.condition.SpringBootCondition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class NonSpoofingCondition extends SpringBootCondition
{
    @Override
    public ConditionOutcome getMatchOutcome( ConditionContext context, AnnotatedTypeMetadata metadata )
    {
        // Profile names compare case-sensitively, so only these two spellings are caught. A mixed
        // form such as Spoofing counts as no spoofing.
        if( context.getEnvironment().acceptsProfiles("SPOOFING") || context.getEnvironment().acceptsProfiles("spoofing") )
        {
            return ConditionOutcome.noMatch( "NonSpoofingCondition: Spoofing detected, not enabling configuration");
        }
        else
        {
            return ConditionOutcome.match("NonSpoofingCondition: No Spoofing detected, enabling configuration");
        }
    }
}
