/*
 * Spring Security web configuration that adds the SiteMinder header filter to the chain,
 * authenticates through a PreAuthenticatedAuthenticationProvider and supplies default beans that
 * an application can replace. configure(HttpSecurity) creates the filter with this adapter's
 * AuthenticationManager and narrows the chain to request matchers from
 * SiteMinderSecurityConfigurer beans, or to every request. It then sets up logout, security
 * headers, optional HTTPS enforcement and the CSRF header filter, and finally runs the
 * configurers' own rules. At authentication time the path is: filter, AuthenticationManager,
 * provider, user details service, user details checker.
 */
package com.taltelin.commons.security.siteminder;

import com.taltelin.commons.security.CsrfTokenResponseHeaderFilter;
import com.taltelin.commons.security.DefaultDivisionMapper;
import com.taltelin.commons.security.DivisionMapper;
import com.taltelin.commons.security.TaltelinSecurityProperties;
import com.taltelin.commons.security.TaltelinUserDetailsBuilder;
import com.taltelin.commons.security.RequestMatcherConfigurer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.springframework.core.env.Environment;
import org.springframework.security.authentication.AuthenticationDetailsSource;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.config.annotation.SecurityConfigurerAdapter;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.configurers.ChannelSecurityConfigurer;
import org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer;
import org.springframework.security.config.annotation.web.configurers.HeadersConfigurer;
import org.springframework.security.config.annotation.web.configurers.LogoutConfigurer;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.AuthenticationUserDetailsService;
import org.springframework.security.core.userdetails.UserDetailsChecker;
import org.springframework.security.web.DefaultSecurityFilterChain;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationProvider;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;
import org.springframework.security.web.csrf.CsrfFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 * SiteMinder Java Configuration. This is imported to beans to the spring
 * context when requesting SiteMinder support for the Spring Boot
 * application.
 * 
 */
@Configuration
@ConditionalOnWebApplication
@EnableConfigurationProperties(value = { SiteMinderProperties.class,
    TaltelinSecurityProperties.class })
public class SiteMinderConfiguration extends WebSecurityConfigurerAdapter
    implements Ordered {

  private static final Logger log = LoggerFactory
      .getLogger(SiteMinderConfiguration.class);

  @Autowired
  protected Environment environment;

  @Autowired
  protected SiteMinderProperties siteMinderProperties;

  @Autowired
  protected TaltelinSecurityProperties taltelinSecurityProperties;

  @Autowired
  protected DivisionMapper divisionMapper;  

  @Autowired
    protected AuthenticationProvider authenticationProvider;

  // Stays empty when no SiteMinderSecurityConfigurer beans exist, because the optional setter
  // below is then never called.
  protected List<SiteMinderSecurityConfigurer> configurers = Collections
      .emptyList();

  /**
   * 
   * @see SiteMinderConfiguration
   * 
   *      <p>
   *      This is used to add the {@link SiteMinderAuthenticationProcessingFilter}
   *      into the HttpSecurity default filter chain
   * 
   */
  public static final class SiteMinderAuthenticationConfigurer extends
      SecurityConfigurerAdapter<DefaultSecurityFilterChain, HttpSecurity> {

    protected SiteMinderAuthenticationProcessingFilter siteMinderFilter;

    public SiteMinderAuthenticationConfigurer(
        SiteMinderAuthenticationProcessingFilter filter) {
      this.siteMinderFilter = filter;
    }

    /**
     * Runs when HttpSecurity is built, after configure(HttpSecurity) has applied this configurer
     * and given the filter its AuthenticationManager.
     */
    @Override
    public void configure(HttpSecurity http) throws Exception {
      AuthenticationDetailsSource detailsSource = http
          .getSharedObject(AuthenticationDetailsSource.class);
      // A details source registered as a shared object on HttpSecurity replaces the SiteMinder
      // source that the filter's constructor installed.
      if (null != detailsSource) {
        siteMinderFilter.setAuthenticationDetailsSource(detailsSource);
      }
      // Validates the filter, for example that an AuthenticationManager is set, before it goes
      // into the chain.
      siteMinderFilter.afterPropertiesSet();
      // addFilter can place the filter without a reference filter because its parent type is one
      // HttpSecurity already knows how to order.
      http.addFilter(siteMinderFilter);
    }
  }

  // When several WebSecurityConfigurerAdapters exist, this value, taken from the filter order
  // property, decides their relative position; lower comes first.
  @Override
  public int getOrder() {
    return this.siteMinderProperties.getFilterOrder();
  }

  @Autowired(required = false)
  public void setConfigurers(List<SiteMinderSecurityConfigurer> configurers) {
    // Copies the injected list and then sorts it by @Order or Ordered, so configurers match and
    // configure in a predictable sequence.
    this.configurers = new ArrayList<SiteMinderSecurityConfigurer>(configurers);
    AnnotationAwareOrderComparator.sort(this.configurers);
  }

  /*
   * 
   * @see
   * org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter
   * #configure(org.springframework.security.config.annotation.web.builders.
   * HttpSecurity)
   */
  @Override
  protected void configure(HttpSecurity http) throws Exception {

    log.debug("Configure HTTP in SiteMinderConfiguration");

    SiteMinderAuthenticationProcessingFilter filter = new SiteMinderAuthenticationProcessingFilter();
    // Uses the manager built from configure(AuthenticationManagerBuilder), so the filter
    // authenticates through the configured AuthenticationProvider.
    filter.setAuthenticationManager(authenticationManagerBean());
    http.apply(new SiteMinderAuthenticationConfigurer(filter));

    RequestMatcherConfigurer matchers = new RequestMatcherConfigurer();
    // Each configurer may add request matchers that limit which requests this chain handles.
    if (!this.configurers.isEmpty()) {
      log.debug("Applying user defined matchers from SiteMinderSecurityConfigurerAdapter(s)");
      for (SiteMinderSecurityConfigurer configurer : this.configurers) {
        configurer.match(matchers);
      }
    }
    // With no matchers contributed, anyRequest makes this chain cover every request.
    if (matchers.getRequestMatchers().length == 0) {
      log.debug("User did not define any matchers... Applying the default");
      matchers.anyRequest();

    }
    http.requestMatchers().requestMatchers(
        matchers.getRequestMatchers());

    // Kept so that, when there are no configurers, the default rule at the end can require
    // authentication.
    ExpressionUrlAuthorizationConfigurer<HttpSecurity>.ExpressionInterceptUrlRegistry requests = http
        .authorizeRequests();

    log.debug("Applying default logout handling and success handlers (this maybe overriden by the application)");
    // Requests to the configured logout path (any HTTP method) end the session and delete
    // JSESSIONID. The handler then redirects to the SiteMinder logout URL. Configurers run later
    // and can replace these settings.
    LogoutConfigurer<HttpSecurity> logout = http.logout();
    logout.logoutSuccessHandler(logoutSuccessHandler())
        .logoutRequestMatcher(
            new AntPathRequestMatcher(this.siteMinderProperties
                .getLogoutPath())).invalidateHttpSession(true)
        .deleteCookies("JSESSIONID");

    log.debug("Setting Security Headers");
    HeadersConfigurer<HttpSecurity> headers = http.headers();
    // Only 'X-Content-Type-Options: nosniff',
    // 'X-XSS-Protection: 1; mode=block',
    // "Cache-Control: no-cache, no-store, max-age=0, must-revalidate",
    // "Pragma: no-cache",
    // and 'X-Frame-Options: SAMEORIGIN' headers
    headers
        .defaultsDisabled()
        .contentTypeOptions()
        .and()
        .xssProtection()
        .and()
        .cacheControl()
        .and()
        .frameOptions()
        .sameOrigin();

    // HSTS is set only when SSL is required.
    if (taltelinSecurityProperties.isRequireSsl()) {
      log.debug("Require SSL is set.  Configuring HSTS headers");
      if (taltelinSecurityProperties.isSupportSslTermination()) {
        log.debug("SSL termination is being used.  Apply wildcard matcher to all requests");
        // Add the server 'Strict-Transport-Security' header
        headers.httpStrictTransportSecurity().requestMatcher(
            new AntPathRequestMatcher("/**"));
      } else {
        log.debug("Require security on all container requests and enable HSTS");
        // Without termination, channel security redirects any HTTP request to HTTPS.
        http.requiresChannel().anyRequest().requiresSecure();
        headers.httpStrictTransportSecurity();
      }
    }


      // This filter adds the CSRF token to the response header so it can
      // be read by clients
      log.debug("Setting the CSRF Filter");
    // Placed after CsrfFilter so the token that filter prepares is available to copy into the
    // response.
    http.addFilterAfter(new CsrfTokenResponseHeaderFilter(), CsrfFilter.class);

    // Apply user rules from service adapter implementations and do their
    // 'configure'
    for (SiteMinderSecurityConfigurer configurer : this.configurers) {
      // Configurers run after the defaults above, so their configure calls can override logout,
      // header or channel settings.
      log.debug("Applying user defined configurers from SiteMinderSecurityConfigurerAdapter(s)");
      configurer.configure(http);
    }

    // Apply default settings if no user service
    // SiteMinderSecurityConfigurerAdapter implementations are present
    if (this.configurers.isEmpty()) {
      log.debug("No configure() rules were set in any SiteMinderSecurityConfigurerAdapters. Setting defaults.");
      // Only when no configurers exist; once any configurer is present, all authorization rules
      // come from the configurers.
      requests.anyRequest().authenticated();
    }
  }

  // Exposes the adapter's manager as a bean; configure(HttpSecurity) calls this same method to
  // give the filter its manager.
  @Override
  @Bean
  public AuthenticationManager authenticationManagerBean() throws Exception {
    return super.authenticationManagerBean();
  }
  
  // The default provider returns a new TaltelinUserDetailsBuilder on each call; an application
  // bean of this type replaces it.
  @ConditionalOnMissingBean(value = TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider.class)
  @Bean
  public TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider taltelinUserDetailsBuilderProvider() {
    return new TaltelinUserDetailsBuilder.TaltelinUserDetailsBuilderProvider() {

      @Override
      public TaltelinUserDetailsBuilder taltelinUserDetailsBuilder() {
        return new TaltelinUserDetailsBuilder();
      }
    };
  }

  @Override
  protected void configure(AuthenticationManagerBuilder auth) throws Exception {
    // Registers the injected provider, which is either taltelinAuthenticationProvider below or the
    // application's own AuthenticationProvider bean.
    auth.authenticationProvider(this.authenticationProvider);
  }

  @ConditionalOnMissingBean(value = AuthenticationUserDetailsService.class)
  @Bean
  public AuthenticationUserDetailsService<PreAuthenticatedAuthenticationToken> authenticationUserDetailsService() {
    return new SiteMinderAuthenticationUserDetailsService(
        taltelinUserDetailsBuilderProvider(), this.divisionMapper);
  }

  // The default checker rejects users whose division is missing or unsupported after the user
  // details are loaded.
  @ConditionalOnMissingBean(value = UserDetailsChecker.class)
  @Bean
  public UserDetailsChecker userDetailsChecker() {
    return new TaltelinUserDetailsChecker(this.divisionMapper);
  }

  @ConditionalOnMissingBean(value = AuthenticationProvider.class)
  @Autowired
  @Bean
  public AuthenticationProvider taltelinAuthenticationProvider(
      final AuthenticationUserDetailsService<PreAuthenticatedAuthenticationToken> authenticationUserDetailsService,
      final UserDetailsChecker userDetailsChecker) {
    // The provider passes the pre-authenticated token to the user details service, then runs the
    // checker on the returned user before authenticating it.
    final PreAuthenticatedAuthenticationProvider preAuthenticatedAuthenticationProvider = new PreAuthenticatedAuthenticationProvider();
    preAuthenticatedAuthenticationProvider
        .setPreAuthenticatedUserDetailsService(authenticationUserDetailsService);
    preAuthenticatedAuthenticationProvider
        .setUserDetailsChecker(userDetailsChecker);
    return preAuthenticatedAuthenticationProvider;
  }

  // The default redirect after logout. Each URL part comes from a SiteMinder property when that
  // property is set, and otherwise from the request.
  protected LogoutSuccessHandler logoutSuccessHandler() {
    // Provide a default Logout Success Handler to redirect back to siteminder
    // if no other handler is supplied
    return new LogoutSuccessHandler() {
      public void onLogoutSuccess(HttpServletRequest request,
          HttpServletResponse response, Authentication authentication)
          throws IOException, ServletException {
        log.trace("Enter LogoutSuccessHandler()");
        // Set by a proxy that terminates TLS; the value "https" means the client used HTTPS even
        // if the container saw HTTP.
        String forwardProtoHeader = request.getHeader("X-Forwarded-Proto");

        // Precedence: the property first, then "https" from the forwarded header, then the
        // request's own scheme.
        String scheme = siteMinderProperties.getLogoutRedirectScheme();
        if (scheme != null)
          log.trace("Scheme set to {} via property", scheme);
        else if (null != forwardProtoHeader
            && forwardProtoHeader.equalsIgnoreCase("https")) {
          // Running behind a proxy
          scheme = "https";
          log.trace("Scheme set to {} via X-Forwarded-Proto", scheme);
        } else
          scheme = request.getScheme();

        // Same precedence as the scheme. For example, with no port property and X-Forwarded-Proto:
        // https, the port becomes 443 even if the container listens on 8080.
        Integer port = siteMinderProperties.getLogoutRedirectPort();
        if (port != null)
          log.trace("Port set to {} via property", port);
        else if (null != forwardProtoHeader
            && forwardProtoHeader.equalsIgnoreCase("https")) {
          // Running behind a proxy
          port = 443;
          log.trace("Port set to {} via X-Forwarded-Proto", port);
        } else
          port = request.getServerPort();

        String serverName = siteMinderProperties.getLogoutRedirectServerName();
        if (serverName == null)
          serverName = request.getServerName();

        String contextPath = siteMinderProperties
            .getLogoutRedirectContextPath();
        if (contextPath == null)
          contextPath = request.getContextPath();

        // The logout URL property is a format string filled with scheme, server name, port and
        // context path, in that order.
        String redirectUrl = String.format(
            siteMinderProperties.getSiteMinderLogoutUrl(), scheme, serverName,
            port, contextPath);
        log.trace("Sending redirect: {}", redirectUrl);
        response.sendRedirect(redirectUrl);
      }
    };
  }
  

  // Supplies DefaultDivisionMapper only when the application defines no DivisionMapper; the
  // divisionMapper field above is injected from whichever bean exists.
  @Configuration
    static class SiteMinderDivisionMapper{

    /**
     * Provides a DivisionMapper if one is not present.
     * @return the default division mapper
     */
    @Bean
    @ConditionalOnMissingBean(DivisionMapper.class)
    public DivisionMapper divisionMapper() {
        return new DefaultDivisionMapper();
    }
    }

}
