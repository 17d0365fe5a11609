package com.taltelin.commons.security.siteminder;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Properties pertaining to authentication using SiteMinder.
 *
 */
@ConfigurationProperties("taltelin.security.siteminder")
public class SiteMinderProperties {
    /**
     * Bound from taltelin.security.siteminder.logout-path through the class prefix; the value is
     * application-relative.
     */
    private String logoutPath = "/logout";
    private String siteMinderLogoutUrl = "https://logout.example/SecureWEB/kswlogout.htm?redirect=%s://%s:%s%s";
    /**
     * The four redirect parts start null and stay null until set; this class derives no default
     * for them.
     */
    private String logoutRedirectScheme = null;
    /**
     * Boxed so that an unset port stays null rather than becoming 0.
     */
    private Integer logoutRedirectPort = null;
    private String logoutRedirectServerName = null;
    private String logoutRedirectContextPath = null;
    /**
     * Equals Integer.MAX_VALUE - 8 (2147483647 - 8), so the filter sorts close to the end; a lower
     * value moves it earlier in the chain.
     */
    private Integer filterOrder = 2147483639;

    /**
     * Returns the SiteMinder filter's position in the Spring Security chain
     */
    public Integer getFilterOrder() {
        return filterOrder;
    }

    /**
     * Sets the SiteMinder filter's position in the Spring Security chain.
     */
    public void setFilterOrder(final Integer filterOrder) {
        this.filterOrder = filterOrder;
    }

    /**
     * Returns the application-relative path to the application logout flow
     */
    public String getLogoutPath() {
        return logoutPath;
    }

    /**
     * Sets the application-relative path to the application logout flow
     */
    public void setLogoutPath(final String logoutPath) {
        this.logoutPath = logoutPath;
    }

    /**
     * Returns the target URI in SiteMinder to logout the current user session
     */
    public String getSiteMinderLogoutUrl() {
        return siteMinderLogoutUrl;
    }

    /**
     * Sets the target URI in SiteMinder to logout the current user session
     */
    public void setSiteMinderLogoutUrl(final String siteMinderLogoutUrl) {
        this.siteMinderLogoutUrl = siteMinderLogoutUrl;
    }

    /**
     * Returns the URI scheme the SiteMinder should use to redirect to the application
     */
    public String getLogoutRedirectScheme() {
        return logoutRedirectScheme;
    }

    /**
     * Sets the URI scheme that SiteMinder should use to redirect to the application.
     */
    public void setLogoutRedirectScheme(final String logoutRedirectScheme) {
        this.logoutRedirectScheme = logoutRedirectScheme;
    }

    /**
     * Returns the port the SiteMinder should use to redirect to the application
     */
    public Integer getLogoutRedirectPort() {
        return logoutRedirectPort;
    }

    /**
     * Sets the port that SiteMinder should use to redirect to the application.
     */
    public void setLogoutRedirectPort(final Integer logoutRedirectPort) {
        this.logoutRedirectPort = logoutRedirectPort;
    }

    /**
     * Returns the host name that SiteMinder should use to transfer control to the application
     * at logout.
     */
    public String getLogoutRedirectServerName() {
        return logoutRedirectServerName;
    }

    /**
     * Sets the host name that SiteMinder should use to transfer control to the application
     * at logout.
     */
    public void setLogoutRedirectServerName(final String logoutRedirectServerName) {
        this.logoutRedirectServerName = logoutRedirectServerName;
    }

    /**
     * Returns the context path in the server hosting the application to which control will
     * be transferred at logout.
     */
    public String getLogoutRedirectContextPath() {
        return logoutRedirectContextPath;
    }

    /**
     * Sets the context path in the server hosting the application to which control will
     * be transferred at logout.
     */
    public void setLogoutRedirectContextPath(final String logoutRedirectContextPath) {
        this.logoutRedirectContextPath = logoutRedirectContextPath;
    }
}
