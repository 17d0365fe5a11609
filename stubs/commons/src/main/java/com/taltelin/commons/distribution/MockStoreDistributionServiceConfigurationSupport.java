/*
 * Stand-in for com.taltelin.commons.distribution.MockStoreDistributionServiceConfigurationSupport of the maker's distribution library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.distribution;

import org.springframework.context.annotation.Configuration;

@Configuration
public class MockStoreDistributionServiceConfigurationSupport {
}
