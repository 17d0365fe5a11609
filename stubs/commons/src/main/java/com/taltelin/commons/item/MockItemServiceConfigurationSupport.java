/*
 * Stand-in for com.taltelin.commons.item.MockItemServiceConfigurationSupport of the maker's item library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.item;

import org.springframework.context.annotation.Configuration;

@Configuration
public class MockItemServiceConfigurationSupport {
}
