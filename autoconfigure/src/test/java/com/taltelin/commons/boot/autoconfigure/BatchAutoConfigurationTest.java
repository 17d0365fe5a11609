package com.taltelin.commons.boot.autoconfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Collections;

import org.junit.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.boot.context.embedded.FilterRegistrationBean;
import org.springframework.boot.context.embedded.ServletRegistrationBean;
import org.springframework.context.ConfigurableApplicationContext;

public class BatchAutoConfigurationTest {

    @Test
    public void runsAJobWithInMemoryJobStorageAndNoDataSource() throws Exception {
        // Excluding the DataSource auto-configuration forces job metadata to be kept without a
        // database; the zero-bean assertion below confirms no DataSource slipped in.
        ConfigurableApplicationContext context = TestApplication.run(
                "spring.autoconfigure.exclude=org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration");
        try {
            assertEquals(0, context.getBeanNamesForType(javax.sql.DataSource.class).length);
            // A single step whose tasklet returns FINISHED at once, so the step makes one pass and
            // the job ends COMPLETED only if the launcher and job repository work.
            Job job = context.getBean(JobBuilderFactory.class).get("job").start(context.getBean(StepBuilderFactory.class).get("step").tasklet(new Tasklet() {
                @Override
                public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) {
                    return RepeatStatus.FINISHED;
                }
            }).build()).build();
            // Empty JobParameters are enough because this fresh context runs the job just once.
            assertEquals(BatchStatus.COMPLETED, context.getBean(JobLauncher.class).run(job, new JobParameters()).getStatus());
        } finally {
            context.close();
        }
    }

    @Test
    public void registersTheBatchAdminConsoleWithItsFilters() {
        ConfigurableApplicationContext context = TestApplication.run();
        try {
            assertEquals(Collections.singleton("/batch/*"), context.getBean("batchServlet", ServletRegistrationBean.class).getUrlMappings());
            assertEquals(Collections.singleton("/batch/*"), context.getBean("shallowEtagHeaderFilter", FilterRegistrationBean.class).getUrlPatterns());
            assertEquals(Collections.singleton("/batch/*"), context.getBean("hiddenHttpMethodFilter", FilterRegistrationBean.class).getUrlPatterns());
        } finally {
            context.close();
        }
        // With the switch off, neither the servlet nor the ETag filter is registered.
        context = TestApplication.run("taltelin.batch.admin.auto=false");
        try {
            assertFalse(context.containsBean("batchServlet"));
            assertFalse(context.containsBean("shallowEtagHeaderFilter"));
        } finally {
            context.close();
        }
    }
}
