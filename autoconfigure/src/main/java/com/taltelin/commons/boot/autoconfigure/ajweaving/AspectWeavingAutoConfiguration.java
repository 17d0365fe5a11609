package com.taltelin.commons.boot.autoconfigure.ajweaving;

import com.taltelin.commons.boot.autoconfigure.async.AsyncAutoConfiguration;
import com.taltelin.commons.boot.autoconfigure.async.AsyncProperties;

import java.util.concurrent.Executor;

import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;
import org.springframework.aop.interceptor.SimpleAsyncUncaughtExceptionHandler;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.aop.AopAutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.AdviceMode;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.aspectj.EnableSpringConfigured;
import org.springframework.scheduling.annotation.AbstractAsyncConfiguration;
import org.springframework.scheduling.annotation.AsyncConfigurerSupport;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.transaction.annotation.AbstractTransactionManagementConfiguration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * This {@link EnableAutoConfiguration auto-configuration} enables AspectJ-based
 * {@linkplain org.springframework.transaction.annotation.EnableTransactionManagement
 * transaction management} and AspectJ-based asynchronous method execution.
 * For these to work, AspectJ weaving must be in place at runtime.
 * <br><br>
 * It is only active when {@link EnableSpringConfigured} is on the classpath and
 * <code>taltelin.ajweaving.enabled=true</code> is set, and it is applied before
 * {@link AopAutoConfiguration} and {@link AsyncAutoConfiguration}.
 * <br><br>
 * @EnableTransactionManagement is enabled by default in this
 * auto-configuration, to override this behavior <code>@EnableTransactionManagement</code>
 * can be disabled by setting a <code>taltelin.ajweaving.transactional=false</code> property value in
 * your application.yml file.
 * <br><br>
 * AspectJ-based async is enabled by default as well; set
 * <code>taltelin.ajweaving.async=false</code> to fall back to {@link AsyncAutoConfiguration}.
 */
@Configuration
@EnableConfigurationProperties({AspectWeavingProperties.class, AsyncProperties.class})
@ConditionalOnClass(EnableSpringConfigured.class)
@AutoConfigureBefore({AopAutoConfiguration.class, AsyncAutoConfiguration.class})
@ConditionalOnProperty(prefix = "taltelin.ajweaving", name = "enabled", havingValue = "true")
public class AspectWeavingAutoConfiguration {
	
	/**
	 * AspectJ-mode transaction management, used when no other transaction management
	 * configuration is present. Transactional is on by default; set
	 * <code>taltelin.ajweaving.transactional=false</code> to disable this.
	 */
	@ConditionalOnMissingBean(AbstractTransactionManagementConfiguration.class)
	@ConditionalOnProperty(prefix = "taltelin.ajweaving", name = { "transactional", "enabled" }, havingValue = "true", matchIfMissing = true)
	@Configuration
    @EnableTransactionManagement(mode=AdviceMode.ASPECTJ)
	@AutoConfigureBefore(DataSourceTransactionManagerAutoConfiguration.class)
    protected static class TransactionManagementConfiguration { }
	
	/**
	 * AspectJ-mode async configuration, used when no other async configuration is present.
	 * AspectJ based asynchronous method execution is on by default;
	 * set <code>taltelin.ajweaving.async=false</code> to disable this.
	 */
	@Configuration
    @ConditionalOnMissingBean(AbstractAsyncConfiguration.class)
	@Conditional(AspectAsyncCondition.class)
	@EnableAsync(mode=AdviceMode.ASPECTJ)
	protected static class AsyncConfiguration extends AsyncConfigurerSupport implements DisposableBean {
		
		@Autowired
		private AsyncProperties asyncProperties;
		
		/**
		 * Kept so that destroy() can shut the pool down. It stays null until the async executor is
		 * first requested.
		 */
		private ThreadPoolTaskExecutor executor;
		
		/**
		 * The {@link ThreadPoolTaskExecutor} to use when processing async method
		 * invocations, configured from {@link AsyncProperties}. The core pool size
		 * defaults to the number of available processors (at most the max pool size), the max pool size to the
		 * core pool size, the queue capacity to {@link AsyncProperties#DEFAULT_QUEUE_SIZE}
		 * and the thread name prefix to <code>eaf-Executor-</code>.
		 */
		@Override
		public Executor getAsyncExecutor() {
			
			
			// The core size falls back to the processor count. Example: with 8 processors, no core
			// size and max-pool-size=2, this gives core 8 and max 2, and the next step lowers the
			// core to 2. With neither size set, both are 8.
			int corePoolSize = asyncProperties.getCorePoolSize() != null ? asyncProperties.getCorePoolSize() : Runtime.getRuntime().availableProcessors();
			int maxPoolSize = asyncProperties.getMaxPoolSize() != null ? asyncProperties.getMaxPoolSize() : corePoolSize;
			// Only a defaulted core size is lowered to the max. A core size that is set explicitly
			// is kept as given, so it must not exceed the max pool size, or the pool cannot be
			// built.
			corePoolSize = asyncProperties.getCorePoolSize() != null ? corePoolSize : Math.min(corePoolSize, maxPoolSize);
			executor = new ThreadPoolTaskExecutor();
			executor.setCorePoolSize(corePoolSize);
			executor.setMaxPoolSize(maxPoolSize);
			// The default queue is unbounded. A thread pool adds threads beyond the core size only
			// when the queue is full, so with this default the pool never grows past corePoolSize.
			executor.setQueueCapacity(asyncProperties.getQueueCapacity() != null ? asyncProperties.getQueueCapacity() : AsyncProperties.DEFAULT_QUEUE_SIZE);
			executor.setThreadNamePrefix(asyncProperties.getThreadNamePrefix() != null ? asyncProperties.getThreadNamePrefix() : "eaf-Executor-");
			// The executor refuses tasks until it is initialized, and it applies the sizes set
			// above only at this point.
			executor.initialize();
			return executor;
			
		}

		/**
		 * The bean implementation of {@link AsyncUncaughtExceptionHandler} that should
		 * be used to process async method invocation errors. The default is
		 * {@link SimpleAsyncUncaughtExceptionHandler}.
		 */
		@Override
		public AsyncUncaughtExceptionHandler getAsyncUncaughtExceptionHandler() {
			
			// A new handler is returned on each call; it logs the error of a void async method.
			return new SimpleAsyncUncaughtExceptionHandler();
			
		}

		/**
		 * Shuts the executor down with the context, so that its threads end.
		 */
		@Override
		public void destroy() {
			// The check is needed because the executor is only created when getAsyncExecutor() has
			// run.
			if (executor != null) {
				// The executor is returned here rather than declared as a bean, so the context
				// never stops it; without this, its threads would outlive the context.
				executor.shutdown();
			}
		}
	}
}
