/*
 * Binds properties under the taltelin.error prefix, holding the filter order, which defaults to
 * -102 when not configured.
 */
package com.taltelin.commons.error.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("taltelin.error")
public class ErrorProperties {
    private Integer filterOrder = -102;

    public Integer getFilterOrder() {
        return filterOrder;
    }

    public void setFilterOrder(Integer filterOrder) {
        this.filterOrder = filterOrder;
    }
}
