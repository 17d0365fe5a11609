package com.taltelin.commons.boot.autoconfigure.batch;

import com.taltelin.commons.batch.config.BatchInMemoryConfigurationSupport;
import com.taltelin.commons.batch.job.SimpleJobLauncher;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

/**
 * Configuration to support running Spring batch with in-memory job storage.
 * 
 * <p>
 * It is applied before the Spring Boot batch auto configuration and enables batch processing, which provides the
 * JobBuilderFactory and StepBuilderFactory for creating Spring Batch jobs and steps.
 * </p>
 * 
 * <p>
 * Disable this by setting the property 'taltelin.batch.auto' to false if you want to configure your Spring Batch
 * application yourself.
 * </p>
 */
@Configuration
@ConditionalOnClass(SimpleJobLauncher.class)
@ConditionalOnProperty(prefix = "taltelin.batch", name = "auto", havingValue = "true", matchIfMissing = true)
@AutoConfigureBefore(org.springframework.boot.autoconfigure.batch.BatchAutoConfiguration.class)
@EnableBatchProcessing
public class BatchAutoConfiguration extends BatchInMemoryConfigurationSupport {

}
