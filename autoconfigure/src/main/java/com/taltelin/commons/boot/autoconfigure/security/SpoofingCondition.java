/*
 * A Spring Boot condition that matches when the SPOOFING or spoofing profile is active and reports
 * no match otherwise. The message strings appear in Boot's condition report for the guarded
 * configurations.
 */
package com.taltelin.commons.boot.autoconfigure.security;

import org.springframework.boot.autoconfigure.condition.ConditionOutcome;
import org.springframework.boot.autoconfigure.condition.SpringBootCondition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class SpoofingCondition extends SpringBootCondition
{
    @Override
    public ConditionOutcome getMatchOutcome( ConditionContext context, AnnotatedTypeMetadata metadata )
    {
        // This is the same profile check as NonSpoofingCondition with the outcomes swapped, so
        // exactly one of the two matches in any environment. Keep their profile lists identical or
        // both could match or neither.
        if( context.getEnvironment().acceptsProfiles("SPOOFING") || context.getEnvironment().acceptsProfiles("spoofing") )
        {
            return ConditionOutcome.match( "SpoofingCondition: Spoofing detected, enabling configuration");
        }
        else
        {
            return ConditionOutcome.noMatch("SpoofingCondition: No Spoofing detected, not enabling configuration");
        }
    }
}
