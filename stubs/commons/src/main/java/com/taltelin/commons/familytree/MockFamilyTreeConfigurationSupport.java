/*
 * Stand-in for com.taltelin.commons.familytree.MockFamilyTreeConfigurationSupport of the maker's familytree library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commons.familytree;

import org.springframework.context.annotation.Configuration;

@Configuration
public class MockFamilyTreeConfigurationSupport {
}
