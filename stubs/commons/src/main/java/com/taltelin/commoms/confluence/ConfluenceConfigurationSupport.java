/*
 * Stand-in for com.taltelin.commoms.confluence.ConfluenceConfigurationSupport of the maker's confluence library, which this project does not hold:
 * only what autoconfigure names.
 */
package com.taltelin.commoms.confluence;

import org.springframework.context.annotation.Configuration;

@Configuration
public class ConfluenceConfigurationSupport {
}
