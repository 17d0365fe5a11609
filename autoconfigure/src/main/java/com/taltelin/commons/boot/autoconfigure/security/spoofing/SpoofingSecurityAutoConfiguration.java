/*
 * Applies the spoofing security setup by subclassing SpoofingConfigurationSupport. This class adds
 * only the guards: the support class must be present, a SPOOFING or spoofing profile must be
 * active, and taltelin.security.spoofing.auto must be "true" or absent.
 */
package com.taltelin.commons.boot.autoconfigure.security.spoofing;

import com.taltelin.commons.boot.autoconfigure.security.SpoofingCondition;
import com.taltelin.commons.security.spoofing.SpoofingConfigurationSupport;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass( SpoofingConfigurationSupport.class )
@Conditional( SpoofingCondition.class )
@ConditionalOnProperty(prefix = "taltelin.security.spoofing", name = "auto", havingValue = "true", matchIfMissing = true)
public class SpoofingSecurityAutoConfiguration extends SpoofingConfigurationSupport
{
}
