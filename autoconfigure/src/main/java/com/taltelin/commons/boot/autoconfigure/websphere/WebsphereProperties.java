package com.taltelin.commons.boot.autoconfigure.websphere;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Binds taltelin.websphere.*. The auto-configuration conditions read enabled and use-work-manager
 * from the environment, not from this object, so changing them here does not change which
 * configurations load.
 */
@ConfigurationProperties("taltelin.websphere")
public class WebsphereProperties {

    /**
     * Default name of WorkManager to create
     */
    public static final String DEFAULT_WORKMANAGER_NAME = "java:comp/env/wm/default";

    /**
     * The name of the workmanager. Defaults to {@link #DEFAULT_WORKMANAGER_NAME}
     */
    private String workManagerName;

    /**
     * Flag to indicate if the work manager should be used. Defaults to false and must be set to be true.
     */
    private boolean useWorkManager;

    /**
     * Flag to indicate if it's enabled at all. Flag must be set to true to have any functionality. Defaults to false
     */
    private boolean enabled;

    /**
     * Flag to indicate if it's enabled at all. Flag must be set to true to have any functionality. Defaults to false
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Flag to indicate if it's enabled at all. Flag must be set to true to have any functionality. Defaults to false
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Null means callers use DEFAULT_WORKMANAGER_NAME.
     */
    public String getWorkManagerName() {
        return workManagerName;
    }

    public void setWorkManagerName(String workManagerName) {
        this.workManagerName = workManagerName;
    }

    public boolean isUseWorkManager() {
        return useWorkManager;
    }

    public void setUseWorkManager(boolean useWorkManager) {
        this.useWorkManager = useWorkManager;
    }
}
