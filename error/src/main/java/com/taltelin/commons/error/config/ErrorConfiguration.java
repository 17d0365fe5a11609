/*
 * Registers the exception-handling filter as a servlet filter bean. It builds the filter from the
 * context's exception resolver and every HandlerMapping found in the context and its ancestors,
 * sorted by Spring's order rules. The filter's position in the chain comes from ErrorProperties.
 */
package com.taltelin.commons.error.config;

import com.taltelin.commons.error.GlobalExceptionHandlingFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.FilterRegistrationBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.HandlerMapping;

@Configuration
@EnableConfigurationProperties(ErrorProperties.class)
public class ErrorConfiguration {
    @Autowired
    protected ErrorProperties errorProperties;

    @Bean
    FilterRegistrationBean exceptionHandlingFilter(HandlerExceptionResolver handlerExceptionResolver, ApplicationContext applicationContext) {
        FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean(
                new GlobalExceptionHandlingFilter(handlerExceptionResolver, findHandlerMappings(applicationContext)));
        // Lower values run earlier in the filter chain, and the default of -102 comes from
        // ErrorProperties.
        filterRegistrationBean.setOrder(errorProperties.getFilterOrder());
        return filterRegistrationBean;
    }

    protected List<HandlerMapping> findHandlerMappings(ApplicationContext applicationContext) {
        // The true flag includes non-singleton beans, and the false flag avoids eagerly
        // initializing lazy or factory beans just to check their type.
        Map<String, HandlerMapping> matchingBeans = BeanFactoryUtils.beansOfTypeIncludingAncestors(applicationContext, HandlerMapping.class, true, false);
        if (!matchingBeans.isEmpty()) {
            List<HandlerMapping> handlerMappings = new ArrayList<>(matchingBeans.values());
            // Sorting honours Ordered and @Order, so the mapping with the lowest order is the one
            // the filter consults first.
            AnnotationAwareOrderComparator.sort(handlerMappings);
            return handlerMappings;
        }
        // With no mappings, the filter's handler lookup always yields null.
        return Collections.emptyList();
    }
}
