package com.taltelin.commons.boot.autoconfigure.async;

import java.util.concurrent.Executor;

import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;
import org.springframework.aop.interceptor.SimpleAsyncUncaughtExceptionHandler;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.AbstractAsyncConfiguration;
import org.springframework.scheduling.annotation.AsyncConfigurerSupport;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Auto-configuration of {@link @EnableAsync} support, backed by a
 * {@link ThreadPoolTaskExecutor} whose settings come from {@link AsyncProperties}.
 * <br><br>
 * It applies when no other async configuration is present and the AspectJ-woven
 * async configuration of {@link AspectWeavingAutoConfiguration} is not active
 * (see {@link AsyncCondition}).
 * <br><br>
 * The proxy type is chosen with <code>taltelin.async.proxy-target-class</code>:
 * <code>false</code> (the default) uses JDK dynamic proxies, <code>true</code>
 * uses CGLIB proxies.
 */
@Configuration
@ConditionalOnClass({EnableAsync.class, AbstractAsyncConfiguration.class})
@ConditionalOnMissingBean(AbstractAsyncConfiguration.class)
@Conditional(AsyncCondition.class)
@EnableConfigurationProperties(AsyncProperties.class)
public class AsyncAutoConfiguration {
	
	/**
	 * AsyncConfigurerSupport with a JDK dynamic proxy.
	 */
	@Configuration
	@EnableAsync(proxyTargetClass=false)
	@EnableConfigurationProperties({AsyncProperties.class})
	@Conditional(AsyncCondition.class)
	@ConditionalOnProperty(prefix = "taltelin.async", name = "proxy-target-class", havingValue = "false", matchIfMissing = true)
	public static class JdkDynamicAutoProxyConfiguration extends AsyncConfigurerSupport implements DisposableBean {
		
		// Field injection: the properties must be bound before the async infrastructure asks for
		// the executor.
		@Autowired
		private AsyncProperties asyncProperties;
		
		// Set by getAsyncExecutor() and read by destroy(); it is null if no async executor was
		// ever requested.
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
			
			// Same defaults as the AspectJ variant. Example: with 4 processors and only
			// max-pool-size=1 set, core starts at 4, max is 1, and the next step makes core 1.
			int corePoolSize = asyncProperties.getCorePoolSize() != null ? asyncProperties.getCorePoolSize() : Runtime.getRuntime().availableProcessors();
			int maxPoolSize = asyncProperties.getMaxPoolSize() != null ? asyncProperties.getMaxPoolSize() : corePoolSize;
			// Only a defaulted core size is clamped. An explicit core size above the max is passed
			// through unchanged and makes the pool fail to build.
			corePoolSize = asyncProperties.getCorePoolSize() != null ? corePoolSize : Math.min(corePoolSize, maxPoolSize);
			executor = new ThreadPoolTaskExecutor();
			executor.setCorePoolSize(corePoolSize);
			executor.setMaxPoolSize(maxPoolSize);
			// An unset capacity means an unbounded queue, so the pool stays at corePoolSize and
			// maxPoolSize has no effect.
			executor.setQueueCapacity(asyncProperties.getQueueCapacity() != null ? asyncProperties.getQueueCapacity() : AsyncProperties.DEFAULT_QUEUE_SIZE);
			executor.setThreadNamePrefix(asyncProperties.getThreadNamePrefix() != null ? asyncProperties.getThreadNamePrefix() : "eaf-Executor-");
			// Sizes take effect only here; the pool rejects work until this has run.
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
			
			return new SimpleAsyncUncaughtExceptionHandler();
			
		}

		/**
		 * Shuts the executor down with the context, so that its threads end.
		 */
		@Override
		public void destroy() {
			if (executor != null) {
				// The executor is not a bean of the context, so nothing else stops its threads
				// when the context closes.
				executor.shutdown();
			}
		}
	
	}
	
	/**
	 * AsyncConfigurerSupport with a CGLIB proxy.
	 */
	@Configuration
	@EnableAsync(proxyTargetClass=true)
	@EnableConfigurationProperties({AsyncProperties.class})
	@Conditional(AsyncCondition.class)
	@ConditionalOnProperty(prefix = "taltelin.async", name = "proxy-target-class", havingValue = "true", matchIfMissing = false)
	public static class CglibAutoProxyConfiguration extends AsyncConfigurerSupport implements DisposableBean {
		
		@Autowired
		private AsyncProperties asyncProperties;
		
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
			
			
			// Same derivation as the JDK proxy variant; the two variants differ only in the
			// proxyTargetClass setting.
			int corePoolSize = asyncProperties.getCorePoolSize() != null ? asyncProperties.getCorePoolSize() : Runtime.getRuntime().availableProcessors();
			int maxPoolSize = asyncProperties.getMaxPoolSize() != null ? asyncProperties.getMaxPoolSize() : corePoolSize;
			// An explicit core size larger than the max is not clamped.
			corePoolSize = asyncProperties.getCorePoolSize() != null ? corePoolSize : Math.min(corePoolSize, maxPoolSize);
			executor = new ThreadPoolTaskExecutor();
			executor.setCorePoolSize(corePoolSize);
			executor.setMaxPoolSize(maxPoolSize);
			executor.setQueueCapacity(asyncProperties.getQueueCapacity() != null ? asyncProperties.getQueueCapacity() : AsyncProperties.DEFAULT_QUEUE_SIZE);
			executor.setThreadNamePrefix(asyncProperties.getThreadNamePrefix() != null ? asyncProperties.getThreadNamePrefix() : "eaf-Executor-");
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
			
			return new SimpleAsyncUncaughtExceptionHandler();
			
		}

		/**
		 * Shuts the executor down with the context, so that its threads end.
		 */
		@Override
		public void destroy() {
			if (executor != null) {
				// Stops this variant's pool with the context, since the context does not manage
				// it.
				executor.shutdown();
			}
		}
		
	}
	
}
