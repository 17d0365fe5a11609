/*
 * Wraps the rest of the servlet filter chain so that any exception escaping it is passed to Spring
 * MVC's HandlerExceptionResolver instead of going straight to the container. Before resolving, it
 * finds the handler this request maps to by asking each HandlerMapping in list order. The resolver
 * and mapping list are set once at construction and only read afterwards.
 */
package com.taltelin.commons.error;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.HandlerMapping;

public class GlobalExceptionHandlingFilter implements Filter {
    private final Logger log = LoggerFactory.getLogger(GlobalExceptionHandlingFilter.class);

    private List<HandlerMapping> handlerMappings;
    private HandlerExceptionResolver handlerExceptionResolver;

    public GlobalExceptionHandlingFilter(HandlerExceptionResolver handlerExceptionResolver, List<HandlerMapping> handlerMappings) {
        this.handlerExceptionResolver = handlerExceptionResolver;
        this.handlerMappings = handlerMappings;
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // Nothing
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        // Precondition: the filter only serves HTTP requests, since a non-HTTP request fails this
        // cast with a ClassCastException.
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        try {
            // The original request and response objects are passed on, so later filters see
            // exactly what this filter received.
            filterChain.doFilter(servletRequest, servletResponse);
        } catch (Exception e) {
            // Hand the exception to the resolver, along with the handler mapped to this request if any;
            // one that no resolver handles goes on to the container
            HandlerExecutionChain handlerExecutionChain = getHandler(request);
            // The handler stays null when no mapping matched, and the resolver is still consulted
            // with that null handler.
            Object handler = (handlerExecutionChain != null) ? handlerExecutionChain.getHandler() : null;

            // A non-null result means some resolver handled the exception, so it is swallowed here
            // and the resolver's response stands.
            if (handlerExceptionResolver.resolveException(request, (HttpServletResponse) servletResponse, handler, e) == null) {
                throw e;
            }
        }
    }

    /**
     * Returns the first non-null chain in list order, or null if the list is empty or nothing
     * matches. For example, with mappings [A, B] where A throws and B matches, A's error is logged
     * and B's chain is returned.
     */
    protected HandlerExecutionChain getHandler(HttpServletRequest request) {
        for (HandlerMapping hm : this.handlerMappings) {
            HandlerExecutionChain handler = null;
            try {
                handler = hm.getHandler(request);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            if (handler != null) {
                return handler;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        // Nothing
    }
}
