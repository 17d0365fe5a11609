/*
 * Starts the test application with different property sets and checks how async method calls are
 * proxied and which executor runs them. Each test builds its own context and closes it, either in
 * a finally block or through asyncThreadName, which reports the name of the thread an async call
 * ran on. The taltelin.async properties shape the thread pool, and taltelin.ajweaving switches
 * async and transaction handling to AspectJ configurations. The taltelin.websphere properties
 * route async work to a work manager looked up in JNDI, here an in-memory binding of
 * ThreadWorkManager.
 */
package com.taltelin.commons.boot.autoconfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import commonj.work.Work;
import commonj.work.WorkItem;
import commonj.work.WorkListener;
import commonj.work.WorkManager;

import java.util.Collection;

import org.junit.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.scheduling.annotation.AbstractAsyncConfiguration;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.scheduling.aspectj.AspectJAsyncConfiguration;
import org.springframework.scheduling.commonj.WorkManagerTaskExecutor;
import org.springframework.transaction.annotation.AbstractTransactionManagementConfiguration;
import org.springframework.transaction.annotation.ProxyTransactionManagementConfiguration;
import org.springframework.transaction.aspectj.AspectJTransactionManagementConfiguration;

public class AsyncAutoConfigurationTest {

    /**
     * The work manager that WebSphere binds in JNDI: each work runs on a thread of its own.
     */
    static class ThreadWorkManager implements WorkManager {
        @Override
        public WorkItem schedule(Work work) {
            // Starting one named thread per work lets the tests tell work-manager execution from
            // the pool by thread name alone; no WorkItem is kept, so null is returned.
            new Thread(work, "work-manager-thread").start();
            return null;
        }

        @Override
        public WorkItem schedule(Work work, WorkListener workListener) {
            // The listener is dropped, so it receives no events.
            return schedule(work);
        }

        @Override
        public boolean waitForAll(Collection workItems, long timeout) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Collection waitForAny(Collection workItems, long timeout) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Blocks on the Future from the worker's async call until it has run, then closes the context
     * in every case, so a caller must not use the context afterwards.
     */
    private String asyncThreadName(ConfigurableApplicationContext context) throws Exception {
        try {
            return context.getBean(TestApplication.Worker.class).threadName().get();
        } finally {
            context.close();
        }
    }

    @Test
    public void runsAsyncWorkOnTheConfiguredExecutorWithJdkOrCglibProxies() throws Exception {
        // A configured prefix names the pool threads, and with default proxying the worker is a
        // JDK dynamic proxy.
        ConfigurableApplicationContext context = TestApplication.run("taltelin.async.thread-name-prefix=configured-", "taltelin.async.core-pool-size=1");
        assertTrue(AopUtils.isJdkDynamicProxy(context.getBean(TestApplication.Worker.class)));
        assertTrue(asyncThreadName(context).startsWith("configured-"));

        // Setting proxy-target-class gives a CGLIB subclass proxy, and with no prefix set the
        // threads carry the default eaf-Executor- prefix.
        context = TestApplication.run("taltelin.async.proxy-target-class=true", "taltelin.async.max-pool-size=1");
        assertTrue(AopUtils.isCglibProxy(context.getBean(TestApplication.Worker.class)));
        assertTrue(asyncThreadName(context).startsWith("eaf-Executor-"));
    }

    @Test
    public void aspectJWeavingTakesOverAsyncAndTransactionsByItsSwitches() {
        // With weaving enabled and both sub-switches left at their default of true, the AspectJ
        // configurations take the place of the proxy-based ones.
        ConfigurableApplicationContext context = TestApplication.run("taltelin.ajweaving.enabled=true", "taltelin.async.max-pool-size=1");
        try {
            assertTrue(context.getBean(AbstractAsyncConfiguration.class) instanceof AspectJAsyncConfiguration);
            assertTrue(context.getBean(AbstractTransactionManagementConfiguration.class) instanceof AspectJTransactionManagementConfiguration);
        } finally {
            context.close();
        }
        // Turning each sub-switch off brings back proxies for async methods and proxy-based
        // transaction management, though weaving itself stays enabled.
        context = TestApplication.run("taltelin.ajweaving.enabled=true", "taltelin.ajweaving.async=false", "taltelin.ajweaving.transactional=false");
        try {
            assertTrue(AopUtils.isJdkDynamicProxy(context.getBean(TestApplication.Worker.class)));
            assertTrue(context.getBean(AbstractTransactionManagementConfiguration.class) instanceof ProxyTransactionManagementConfiguration);
        } finally {
            context.close();
        }
    }

    @Test
    public void runsAsyncWorkThroughTheWebSphereWorkManagerFromJndi() throws Exception {
        // Activates an in-memory JNDI context for the whole JVM; it is deactivated in the finally
        // block so later tests do not find this binding.
        SimpleNamingContextBuilder naming = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        naming.bind("java:comp/env/wm/test", new ThreadWorkManager());
        String[] websphere = {"taltelin.websphere.enabled=true", "taltelin.websphere.use-work-manager=true",
                "taltelin.websphere.work-manager-name=java:comp/env/wm/test"};
        try {
            // The async call runs on the thread ThreadWorkManager starts, which shows the work
            // manager named in JNDI replaced the thread pool.
            assertEquals("work-manager-thread", asyncThreadName(TestApplication.run(websphere)));

            // Weaving and the work manager combine: the AspectJ async configuration is used, and
            // its executor still wraps the JNDI work manager.
            ConfigurableApplicationContext context = TestApplication.run(websphere[0], websphere[1], websphere[2], "taltelin.ajweaving.enabled=true");
            try {
                assertTrue(context.getBean(AbstractAsyncConfiguration.class) instanceof AspectJAsyncConfiguration);
                assertTrue(context.getBean(AsyncConfigurer.class).getAsyncExecutor() instanceof WorkManagerTaskExecutor);
            } finally {
                context.close();
            }
        } finally {
            naming.deactivate();
        }
    }
}
