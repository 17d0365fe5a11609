package com.taltelin.commons.boot.autoconfigure.async;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Settings of the {@link org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor} that runs
 * async method invocations; a setting left out is null and its default is applied by the configuration.
 */
@ConfigurationProperties("taltelin.async")
public class AsyncProperties {

	/**
	 * The queue capacity used when none is set: unbounded, as the executor's own default.
	 */
	public static final int DEFAULT_QUEUE_SIZE = Integer.MAX_VALUE;

	/**
	 * Integer rather than int, so an unset value (null) can be told apart from an explicit 0; the
	 * configurations replace null with their defaults.
	 */
	private Integer corePoolSize;

	private Integer maxPoolSize;

	/**
	 * Null means the configurations use DEFAULT_QUEUE_SIZE.
	 */
	private Integer queueCapacity;

	/**
	 * Null means the configurations use the prefix "eaf-Executor-".
	 */
	private String threadNamePrefix;

	public Integer getCorePoolSize() {
		return corePoolSize;
	}

	public void setCorePoolSize(Integer corePoolSize) {
		this.corePoolSize = corePoolSize;
	}

	public Integer getMaxPoolSize() {
		return maxPoolSize;
	}

	public void setMaxPoolSize(Integer maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}

	public Integer getQueueCapacity() {
		return queueCapacity;
	}

	public void setQueueCapacity(Integer queueCapacity) {
		this.queueCapacity = queueCapacity;
	}

	public String getThreadNamePrefix() {
		return threadNamePrefix;
	}

	public void setThreadNamePrefix(String threadNamePrefix) {
		this.threadNamePrefix = threadNamePrefix;
	}
}
