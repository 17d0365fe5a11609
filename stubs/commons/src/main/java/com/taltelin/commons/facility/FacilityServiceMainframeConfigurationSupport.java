/*
 * Stand-in for com.taltelin.commons.facility.FacilityServiceMainframeConfigurationSupport of the maker's facility library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.facility;

import org.springframework.context.annotation.Configuration;

@Configuration
public class FacilityServiceMainframeConfigurationSupport {
}
