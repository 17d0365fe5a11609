/*
 * Registers four report-rendering servlets with the embedded servlet container. Each one gets its
 * own ServletRegistrationBean, which carries a fixed servlet name and a single URL mapping under
 * /render. The whole configuration applies when ReportHtmlServlet is on the classpath and
 * taltelin.reporting.auto is "true" or absent. The four bean methods share no state.
 */
package com.taltelin.commons.boot.autoconfigure.reporting;

import com.taltelin.commons.reporting.servlets.BinaryDataCacheServlet;
import com.taltelin.commons.reporting.servlets.ReportExcelServlet;
import com.taltelin.commons.reporting.servlets.ReportHtmlServlet;
import com.taltelin.commons.reporting.servlets.ReportPdfServlet;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.embedded.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(ReportHtmlServlet.class)
@ConditionalOnProperty(prefix = "taltelin.reporting", name = "auto", havingValue = "true", matchIfMissing = true)
public class ReportingAutoConfiguration {

    @Bean
    public ServletRegistrationBean binaryDataCacheServlet() {
        // Each bean method creates its own servlet instance, so each registration owns a separate
        // servlet object.
        ServletRegistrationBean servletRegistrationBean =  new ServletRegistrationBean();
        servletRegistrationBean.setName("binaryDataCache");
        servletRegistrationBean.setServlet( new BinaryDataCacheServlet() );
        // A mapping without a wildcard is an exact-path match, so only /render/binary reaches this
        // servlet and subpaths do not.
        servletRegistrationBean.addUrlMappings("/render/binary");
        return servletRegistrationBean;
    }

    @Bean
    public ServletRegistrationBean reportHtmlServlet() {
        ServletRegistrationBean servletRegistrationBean =  new ServletRegistrationBean();
        servletRegistrationBean.setName("reportHtml");
        servletRegistrationBean.setServlet( new ReportHtmlServlet() );
        // Servlet path matching is case-sensitive, so /render/html would not reach this servlet;
        // the capitalized forms used for Html, Excel and Pdf must be requested exactly.
        servletRegistrationBean.addUrlMappings("/render/Html");
        return servletRegistrationBean;
    }

    @Bean
    public ServletRegistrationBean reportExcelServlet() {
        ServletRegistrationBean servletRegistrationBean =  new ServletRegistrationBean();
        servletRegistrationBean.setName("reportExcel");
        servletRegistrationBean.setServlet( new ReportExcelServlet() );
        servletRegistrationBean.addUrlMappings("/render/Excel");
        return servletRegistrationBean;
    }

    @Bean
    public ServletRegistrationBean reportPdfServlet() {
        ServletRegistrationBean servletRegistrationBean =  new ServletRegistrationBean();
        servletRegistrationBean.setName("reportPdf");
        servletRegistrationBean.setServlet( new ReportPdfServlet() );
        servletRegistrationBean.addUrlMappings("/render/Pdf");
        return servletRegistrationBean;
    }

}
