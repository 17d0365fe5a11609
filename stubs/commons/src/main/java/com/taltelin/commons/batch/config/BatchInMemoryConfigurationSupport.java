/*
 * Stand-in for com.taltelin.commons.batch.config.BatchInMemoryConfigurationSupport of the maker's batch library, which this project does not hold:
 * only what autoconfigure names. It hands on to Spring Batch's DefaultBatchConfigurer, which keeps the
 * job storage in memory when it is given no DataSource.
 */
package com.taltelin.commons.batch.config;

import javax.sql.DataSource;

import org.springframework.batch.core.configuration.annotation.DefaultBatchConfigurer;
import org.springframework.context.annotation.Configuration;

@Configuration
public class BatchInMemoryConfigurationSupport extends DefaultBatchConfigurer {

    /**
     * The job storage stays in memory: an application's DataSource is not used.
     */
    @Override
    public void setDataSource(DataSource dataSource) {
    }
}
