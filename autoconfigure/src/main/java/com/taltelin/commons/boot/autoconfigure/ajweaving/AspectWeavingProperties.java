package com.taltelin.commons.boot.autoconfigure.ajweaving;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Switches of {@link AspectWeavingAutoConfiguration}.
 */
@ConfigurationProperties("taltelin.ajweaving")
public class AspectWeavingProperties {

	/**
	 * Whether AspectJ weaving is in place; off by default.
	 */
	private boolean enabled = false;

	/**
	 * Whether async methods are AspectJ-woven when weaving is enabled.
	 */
	private boolean async = true;

	/**
	 * Whether transactions are AspectJ-woven when weaving is enabled.
	 */
	private boolean transactional = true;

	/**
	 * These defaults agree with the property conditions. "enabled" must be set to true explicitly,
	 * while "transactional" counts as true when absent, matching matchIfMissing there.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isAsync() {
		return async;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public boolean isTransactional() {
		return transactional;
	}

	public void setTransactional(boolean transactional) {
		this.transactional = transactional;
	}
}
