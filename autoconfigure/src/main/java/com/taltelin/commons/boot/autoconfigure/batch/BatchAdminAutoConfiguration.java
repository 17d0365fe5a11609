package com.taltelin.commons.boot.autoconfigure.batch;

import java.util.ArrayList;
import java.util.List;

import org.springframework.batch.admin.web.HomeMenu;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.embedded.FilterRegistrationBean;
import org.springframework.boot.context.embedded.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.filter.HiddenHttpMethodFilter;
import org.springframework.web.filter.ShallowEtagHeaderFilter;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Auto Configuration for the Spring Batch Admin console.
 * 
 * <p>
 * Will enable the batch jobs administration servlet by default at the /batch url.
 * </p>
 * 
 * <p>
 * You can disable by setting the "taltelin.batch.admin.auto" configuration property to false.
 * </p>
 */
@Configuration
@ConditionalOnClass(HomeMenu.class)
@ConditionalOnProperty(prefix = "taltelin.batch.admin", name = "auto", havingValue = "true", matchIfMissing = true)
public class BatchAdminAutoConfiguration {

	/**
	 * Configures the servlet to serve the batch console.
	 * 
	 * <p>
	 * It requires a file called applicationContext-batchDispatcher.xml on the classpath that provides the
	 * additional Spring DispatcherServlet context as required by Spring Batch Admin.
	 * </p>
	 * 
	 * @return Spring Batch Admin DispatcherServlet.
	 */
	@Bean
	public ServletRegistrationBean batchServlet() {
		// The servlet gets its own XML context built from these three files.
		XmlWebApplicationContext context = new XmlWebApplicationContext();
		// Files load in this order, so beans in applicationContext-batchDispatcher.xml replace
		// same-named beans from the two Batch Admin files. If that file is absent, the context
		// fails when the servlet starts.
		context.setConfigLocations(
				"classpath:/org/springframework/batch/admin/web/resources/servlet-config.xml",
				"classpath:/org/springframework/batch/admin/web/resources/webapp-config.xml",
				"classpath:/applicationContext-batchDispatcher.xml");
		ServletRegistrationBean servletRegistrationBean = new ServletRegistrationBean();

		servletRegistrationBean.setName("batchServlet");
		// DispatcherServlet refreshes the given context when it initializes and makes the root web
		// context its parent, so the batch XML can use the application's beans.
		servletRegistrationBean.setServlet(new DispatcherServlet(context));
		// Must stay equal to the filters' pattern, so that both filters apply to every console
		// request and to nothing else.
		servletRegistrationBean.addUrlMappings("/batch/*");
		return servletRegistrationBean;
	}

	/**
	 * Registers the ETag header filter for the batch console urls.
	 * 
	 * @return ETAG Filter
	 */
	@Bean
	public FilterRegistrationBean shallowEtagHeaderFilter() {
		FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();

		filterRegistrationBean.setName("shallowEtagHeaderFilter");
		filterRegistrationBean.setFilter(new ShallowEtagHeaderFilter());
		// The ETag filter computes a hash of each response body and answers with 304 Not Modified
		// when it matches the request's If-None-Match header.
		List<String> urlPatterns = new ArrayList<String>();
		urlPatterns.add("/batch/*");
		filterRegistrationBean.setUrlPatterns(urlPatterns);

		return filterRegistrationBean;
	}

	/**
	 * Registers the hidden HTTP method filter for the batch console urls, letting forms emulate HTTP methods such as
	 * PUT or DELETE.
	 * 
	 * @return HiddenHttpMethodFilter
	 */
	@Bean
	public FilterRegistrationBean hiddenHttpMethodFilter() {
		FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();

		filterRegistrationBean.setName("hiddenHttpMethodFilter");
		filterRegistrationBean.setFilter(new HiddenHttpMethodFilter());
		// Limits method emulation to the console; other urls see the HTTP method as sent.
		List<String> urlPatterns = new ArrayList<String>();
		urlPatterns.add("/batch/*");
		filterRegistrationBean.setUrlPatterns(urlPatterns);

		return filterRegistrationBean;
	}

}
