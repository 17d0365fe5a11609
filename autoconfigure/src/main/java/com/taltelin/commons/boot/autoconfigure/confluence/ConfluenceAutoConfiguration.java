package com.taltelin.commons.boot.autoconfigure.confluence;

import com.taltelin.commoms.confluence.ConfluenceConfigurationSupport;
import com.taltelin.commoms.confluence.ws.ConfluenceSoapService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

/**
 * Auto configuration to let Spring Boot automatically set up the Confluence service.
 * 
 * <p>
 * If you want to disable it from being enabled, set the property 'taltelin.confluence.auto' to false in your
 * application.properties file.
 * </p>
 */
@Configuration
@ConditionalOnClass(ConfluenceSoapService.class)
@ConditionalOnProperty(prefix = "taltelin.confluence", name = "auto", havingValue = "true", matchIfMissing = true)
public class ConfluenceAutoConfiguration extends ConfluenceConfigurationSupport {
	
}
