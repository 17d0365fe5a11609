/*
 * Switches @Async handling to AspectJ weaving on WebSphere, so async methods run on a CommonJ work
 * manager looked up through JNDI. It applies only when taltelin.ajweaving.enabled and
 * taltelin.websphere.enabled are both "true", the CommonJ classes are present and no other async
 * configuration bean has been registered. The nested WebsphereWorkManager adds the executor bean
 * when use-work-manager is true. Its nested WebsphereAspectJ class then hands that bean to Spring
 * as the async executor. It is ordered before the weaving and proxy-based WebSphere
 * configurations, so it claims async setup first.
 */
package com.taltelin.commons.boot.autoconfigure.websphere;

import com.taltelin.commons.boot.autoconfigure.ajweaving.AspectWeavingAutoConfiguration;

import commonj.work.WorkManager;

import java.util.concurrent.Executor;

import javax.naming.NamingException;

import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;
import org.springframework.aop.interceptor.SimpleAsyncUncaughtExceptionHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.AdviceMode;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.AbstractAsyncConfiguration;
import org.springframework.scheduling.annotation.AsyncConfigurerSupport;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.commonj.WorkManagerTaskExecutor;

/**
 * Adds the {@link EnableAsync} (AspectJ mode) to the WAS (Websphere Application Server) Application, backed by a
 * {@link WorkManagerTaskExecutor} {@link Bean}.
 * 
 *
 */
@Configuration
@ConditionalOnMissingBean({ AbstractAsyncConfiguration.class })
@EnableConfigurationProperties(WebsphereProperties.class)
@ConditionalOnClass({ WorkManagerTaskExecutor.class, WorkManager.class })
@ConditionalOnProperty(name = { "taltelin.ajweaving.enabled", "taltelin.websphere.enabled" }, havingValue = "true")
@AutoConfigureBefore({ AspectWeavingAutoConfiguration.class, WebsphereAutoConfiguration.class })
public class WebsphereAspectJAutoConfiguration {

    @Configuration
    @ConditionalOnProperty(prefix = "taltelin.websphere", name = "use-work-manager", havingValue = "true")
    @ConditionalOnClass({ WorkManagerTaskExecutor.class, WorkManager.class })
    protected static class WebsphereWorkManager {

        // Bound from taltelin.websphere.* through the EnableConfigurationProperties registration
        // on the outer class.
        @Autowired
        private WebsphereProperties websphereProperties;

        @Bean
        @ConditionalOnMissingBean({ WorkManagerTaskExecutor.class })
        public WorkManagerTaskExecutor workManagerTaskExecutor() throws NamingException {
            WorkManagerTaskExecutor workManagerTaskExecutor = new WorkManagerTaskExecutor();
            // Only a null name falls back: with work-manager-name unset the executor gets
            // DEFAULT_WORKMANAGER_NAME, while an empty string is passed through as is.
            String workManagerName = websphereProperties.getWorkManagerName() == null
                    ? WebsphereProperties.DEFAULT_WORKMANAGER_NAME : websphereProperties.getWorkManagerName();
            workManagerTaskExecutor.setWorkManagerName(workManagerName);
            // Resolves the named work manager through JNDI here, so a failed lookup surfaces as
            // the NamingException declared by this method and stops bean creation.
            workManagerTaskExecutor.afterPropertiesSet();
            return workManagerTaskExecutor;
        }

        // The async sub-property defaults to on, so leaving it out still enables AspectJ-mode
        // async. Any value other than "true" leaves the executor bean registered but not wired to
        // @Async.
        @EnableAsync(mode = AdviceMode.ASPECTJ)
        @Configuration
        @ConditionalOnProperty(prefix = "taltelin.ajweaving", name = "async", havingValue = "true", matchIfMissing = true)
        @ConditionalOnClass({ WorkManagerTaskExecutor.class, WorkManager.class })
        protected static class WebsphereAspectJ extends AsyncConfigurerSupport {

            @Autowired
            WorkManagerTaskExecutor workManagerTaskExecutor;

            @Override
            public Executor getAsyncExecutor() {
                // Returns the shared executor bean rather than a new one, so every @Async method
                // runs on the WebSphere work manager.
                return workManagerTaskExecutor;
            }

            @Override
            public AsyncUncaughtExceptionHandler getAsyncUncaughtExceptionHandler() {
                // Exceptions thrown from void async methods have no caller to reach, so they go to
                // this handler, which logs them.
                return new SimpleAsyncUncaughtExceptionHandler();
            }
        }

    }

}
